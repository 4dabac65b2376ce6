/*
 * Room DAO over the RemoteDevice table, covering REPLACE inserts, updates and deletes. It also
 * provides speaker lists by status, a paged speaker list, live status counts and a nested device
 * tree assembled from id ranges. In the speaker queries, type 3 marks a speaker, and status 0, 1
 * and above 1 mean offline, online and pushing.
 */
package com.evnedex.villagesound.database.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.evnedex.villagesound.bean.DeviceTree;
import com.evnedex.villagesound.bean.RemoteDevice;
import com.evnedex.villagesound.bean.StatusDataView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Dao
public interface DeviceInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRemoteDevice(Collection<RemoteDevice> remoteDevice);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RemoteDevice remoteDevice);

    @Delete
    void remove(RemoteDevice remoteDevice);

    @Update
    void update(RemoteDevice remoteDevice);

    @Update
    void update(Collection<RemoteDevice> remoteDevice);

    @Query("DELETE  FROM RemoteDevice")
    void deleteAll();

    /**
     * The expression status = 1 is 1 for online rows, so sorting it descending lists online
     * speakers first, then the rest, each group by ascending id. For example, ids 5, 6 and 7 with
     * statuses 0, 1 and 2 come out as 6, 5, 7.
     */
    @Query("SELECT * FROM RemoteDevice WHERE type = 3 ORDER BY status = 1 desc , id ASC")
    DataSource.Factory<Integer, RemoteDevice> queryRemoteDevice();

    /**
     * Returns rows of every type, not only speakers.
     */
    @Query("SELECT*FROM RemoteDevice")
    List<RemoteDevice> getRemoteDevice();

    @Query("SELECT * FROM RemoteDevice WHERE type=3")
    List<RemoteDevice> getAllRemoteDevice();

    @Query("SELECT * FROM RemoteDevice WHERE type=3 and status=0")
    List<RemoteDevice> getOffRemoteDevice();

    @Query("SELECT * FROM RemoteDevice WHERE type=3 and status=1")
    List<RemoteDevice> getOnLineRemoteDevice();

    @Query("SELECT * FROM RemoteDevice WHERE type=3 and status>1")
    List<RemoteDevice> getPushRemoteDevice();

    @Query("SELECT * FROM RemoteDevice where isCheck = 1 and type = 3")
    List<RemoteDevice> getSelectHorn();

    /**
     * Returns rows whose id is a multiple of value, plus the type-0 row with id 0 when value is 0
     * or less. UNION ALL keeps duplicates. For example, value 1000000 returns ids 0, 1000000,
     * 2000000 and so on.
     */
    @Query("SELECT * from  RemoteDevice WHERE  id % :value = 0 union all select * from RemoteDevice where id = 0 and id >= :value and type = 0")
    List<RemoteDevice> getTownInfo(long value);

    /**
     * BETWEEN includes both startId and endId.
     */
    @Query("SELECT * from  RemoteDevice WHERE id BETWEEN :startId and :endId and type = :type")
    List<RemoteDevice> getBetweenInfoByType(long startId, long endId, int type);

    @Query("SELECT * from  RemoteDevice WHERE id BETWEEN :startId and :endId")
    List<RemoteDevice> getBetweenInfo(long startId, long endId);

    /**
     * Four subqueries produce one row of counts. As LiveData, it emits again whenever the table
     * changes.
     */
    @Query("select (select count(id) from RemoteDevice WHERE type = 3) as allNum"
            + " , (select count(id) from RemoteDevice WHERE type = 3 and status = 0) as offNum"
            + " , (select count(id) from RemoteDevice WHERE type = 3 and status = 1) as onNum"
            + " , (select count(id) from RemoteDevice WHERE type = 3 and status > 1) as pushNum")
    LiveData<StatusDataView> getStatusDataView();

    /**
     * Room returns null when no row has this id.
     */
    @Query("SELECT * FROM RemoteDevice where id = :id")
    RemoteDevice findById(long id);

    /**
     * The stored rows as a tree: tops, their towns, villages and speakers (the speakers are the
     * stored rows themselves).
     */
    default List<BaseNode> getTreeDevice() {
        // The range starts at 0 and runs to Long.MAX_VALUE, so every type-0 row becomes a root.
        return getTreeLevel(0, Long.MAX_VALUE, 0);
    }

    /**
     * Children's ids lie within the parent id plus 999999 (towns), 9999 (villages) or 99 (speakers).
     */
    private List<BaseNode> getTreeLevel(long startId, long endId, int type) {
        List<BaseNode> nodes = new ArrayList<>();
        // Each parent costs one query. A top with id 0 gets the towns in 0..999999, a town with id
        // 10000 gets the villages in 10000..19999, and a village with id 10100 gets the speakers
        // in 10100..10199.
        long span = type == 0 ? 999999 : type == 1 ? 9999 : 99;
        for (RemoteDevice device : getBetweenInfoByType(startId, endId, type)) {
            // Speakers are added as they are; only the chosen branch of the conditional runs, so
            // nothing is queried below type 3 and span is unused at that level.
            nodes.add(type == 3 ? device : new DeviceTree(device.getName(), type,
                    getTreeLevel(device.getId(), device.getId() + span, type + 1)));
        }
        return nodes;
    }
}
