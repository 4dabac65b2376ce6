/*
 * Serves three roles at once: fastjson maps server JSON onto it, Room stores every field as a
 * column of the RemoteDevice table, and the device tree shows it as a leaf. The two fields marked
 * serialize = false and deserialize = false are never read from or written to JSON. A device
 * freshly parsed from the server therefore has isCheck false and a null child list, while Room
 * still saves both fields.
 */
package com.evnedex.villagesound.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.evnedex.villagesound.database.RemoteDeviceTypeConverter;

import java.util.List;
import java.util.Objects;

/**
 * A device row from the server (type 0 top, 1 town, 2 village, 3 speaker), stored in Room and
 * shown as a speaker leaf of the device tree. Status 0 offline, 1 online, above 1 pushing.
 */
@Entity
public class RemoteDevice extends ICheckBaseExpandNode {
    /**
     * This is the Room key. With the DAO's REPLACE inserts, a device whose id already exists
     * overwrites the stored row. The id also places the device in the tree, because DeviceInfoDao
     * finds children by id ranges.
     */
    @PrimaryKey
    private long id;
    private String local_ip;
    private String name;
    private int status;
    private int type;
    private int volume;
    private String chip_id;
    /**
     * Picked by the user; kept only on this device.
     */
    @JSONField(serialize = false, deserialize = false)
    private boolean isCheck;
    /**
     * Stored through RemoteDeviceTypeConverter as one JSON text column.
     */
    @JSONField(serialize = false, deserialize = false)
    @TypeConverters(RemoteDeviceTypeConverter.class)
    private List<RemoteDevice> remoteDeviceList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLocal_ip() {
        return local_ip;
    }

    public void setLocal_ip(String local_ip) {
        this.local_ip = local_ip;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getChip_id() {
        return chip_id;
    }

    public void setChip_id(String chip_id) {
        this.chip_id = chip_id;
    }

    @Override
    public boolean isCheck() {
        return isCheck;
    }

    @Override
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public List<RemoteDevice> getRemoteDeviceList() {
        return remoteDeviceList;
    }

    public void setRemoteDeviceList(List<RemoteDevice> remoteDeviceList) {
        this.remoteDeviceList = remoteDeviceList;
    }

    /**
     * The adapter's view type is the raw device type, so a speaker row has view type 3.
     */
    public int getViewType() {
        return type;
    }

    /**
     * A leaf: no children.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    /**
     * Compares only id, name, status, volume and the check flag. Two copies that differ just in
     * local_ip, type, chip_id or the child list are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RemoteDevice that = (RemoteDevice) o;
        return id == that.id && status == that.status && volume == that.volume
                && isCheck == that.isCheck && Objects.equals(name, that.name);
    }

    /**
     * Hashes the same five fields that equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, name, status, volume, isCheck);
    }

    @Override
    public String toString() {
        // Leaves out local_ip, chip_id and the child list.
        return "RemoteDevice{id=" + id + ", name=" + name + ", type=" + type + ", status=" + status
                + ", volume=" + volume + ", isCheck=" + isCheck + "}";
    }
}
