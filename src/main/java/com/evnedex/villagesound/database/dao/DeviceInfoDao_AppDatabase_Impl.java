/*
 * Maps rows of the RemoteDevice SQLite table to RemoteDevice objects and back for the
 * DeviceInfoDao interface, using the RoomDatabase passed to the constructor. Writes go through
 * three prepared adapters and one shared DELETE statement. Each write runs in its own transaction,
 * which commits only if setTransactionSuccessful is reached. Reads build a RoomSQLiteQuery, run it
 * through DBUtil.query, copy each cursor row field by field into a new RemoteDevice, and release
 * the cursor and statement in finally blocks. The nested remoteDeviceList column is stored as text
 * through one shared RemoteDeviceTypeConverter. The paged list and the status counts re-run when
 * the RemoteDevice table changes.
 */
package com.evnedex.villagesound.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evnedex.villagesound.bean.RemoteDevice;
import com.evnedex.villagesound.bean.StatusDataView;
import com.evnedex.villagesound.database.RemoteDeviceTypeConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each instance holds prepared adapters and statements bound to the one database passed in, so it
 * must only be used with that database.
 */
public final class DeviceInfoDao_AppDatabase_Impl implements DeviceInfoDao{
  /**
   * Database that every adapter, statement and query in this class runs against; it also supplies
   * the transactions and the invalidation tracking used by the observable reads.
   */
  private final RoomDatabase __db;

  /**
   * Shared by both insert overloads; the order of its bind calls must match the nine placeholders
   * in its query.
   */
  private final EntityInsertionAdapter<RemoteDevice> __insertionAdapterOfRemoteDevice;

  /**
   * One converter instance serves every write and read, so the text stored in remoteDeviceList is
   * exactly what this converter produces and later parses.
   */
  private final RemoteDeviceTypeConverter __remoteDeviceTypeConverter = new RemoteDeviceTypeConverter();

  /**
   * Deletes by id alone, so the other fields of the object passed to remove do not affect which
   * row goes.
   */
  private final EntityDeletionOrUpdateAdapter<RemoteDevice> __deletionAdapterOfRemoteDevice;

  /**
   * Binds the object's id twice: once as a SET value and once in the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<RemoteDevice> __updateAdapterOfRemoteDevice;

  /**
   * Reusable statement for deleteAll; it must be acquired before each use and released afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only creates the adapter objects; no SQL is compiled or run until one of the DAO methods uses
   * them.
   */
  public DeviceInfoDao_AppDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column order in this query fixes bind positions 1 to 9 below. OR REPLACE means that a
    // new row clashing with an existing one on a unique constraint removes the old row, so
    // inserting an object whose key already exists overwrites that row instead of throwing.
    this.__insertionAdapterOfRemoteDevice = new EntityInsertionAdapter<RemoteDevice>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RemoteDevice` (`id`,`local_ip`,`name`,`status`,`type`,`volume`,`chip_id`,`isCheck`,`remoteDeviceList`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteDevice value) {
        // The id and the int fields status, type and volume come from primitive getters, so a
        // number is always bound, zero included.
        stmt.bindLong(1, value.getId());
        // Nullable strings are bound as SQL NULL instead of being passed to bindString, which
        // rejects null.
        if (value.getLocal_ip() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocal_ip());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getStatus());
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getVolume());
        if (value.getChip_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChip_id());
        }
        // SQLite has no boolean type, so isCheck is stored as 1 or 0. The readers below turn any
        // nonzero value back into true.
        final int _tmp;
        _tmp = value.isCheck() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final String _tmp_1;
        // The list is flattened to one string by the converter. If the converter returns null, the
        // column is stored as NULL, and on reading that null is passed back to the converter.
        _tmp_1 = __remoteDeviceTypeConverter.someObjectListToString(value.getRemoteDeviceList());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
      }
    };
    // Only the id is bound, so the row that currently has that id is removed even if the object's
    // other fields are out of date. An id with no matching row deletes nothing and raises no
    // error.
    this.__deletionAdapterOfRemoteDevice = new EntityDeletionOrUpdateAdapter<RemoteDevice>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RemoteDevice` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteDevice value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRemoteDevice = new EntityDeletionOrUpdateAdapter<RemoteDevice>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes any constraint violation fail the statement with an exception instead of
        // replacing rows. Positions 1 and 10 are both bound from getId, so the id column keeps its
        // value, and an object whose id has no row updates nothing.
        return "UPDATE OR ABORT `RemoteDevice` SET `id` = ?,`local_ip` = ?,`name` = ?,`status` = ?,`type` = ?,`volume` = ?,`chip_id` = ?,`isCheck` = ?,`remoteDeviceList` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RemoteDevice value) {
        // Positions 1 to 9 repeat the insert binding exactly; when a column is added, both bind
        // methods must change together.
        stmt.bindLong(1, value.getId());
        if (value.getLocal_ip() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocal_ip());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getStatus());
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getVolume());
        if (value.getChip_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChip_id());
        }
        final int _tmp;
        _tmp = value.isCheck() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final String _tmp_1;
        _tmp_1 = __remoteDeviceTypeConverter.someObjectListToString(value.getRemoteDeviceList());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        // Position 10 fills the WHERE clause and picks the row to overwrite by the object's id.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is deleted whatever its type or status.
        final String _query = "DELETE  FROM RemoteDevice";
        return _query;
      }
    };
  }

  /**
   * All items are written in a single transaction, so if one fails none are stored. An empty
   * collection commits a transaction that changes nothing.
   */
  @Override
  public void insertRemoteDevice(final Collection<RemoteDevice> remoteDevice) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // runs before any database work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRemoteDevice.insert(remoteDevice);
      // Marks the transaction for commit. If the insert throws, this line is skipped and
      // endTransaction rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and exception, so the transaction begun above is always closed.
      __db.endTransaction();
    }
  }

  /**
   * Single-object form with the same replace-on-conflict behaviour and transaction pattern as the
   * collection form.
   */
  @Override
  public void insert(final RemoteDevice remoteDevice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRemoteDevice.insert(remoteDevice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose id equals the object's id, inside its own transaction.
   */
  @Override
  public void remove(final RemoteDevice remoteDevice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this one object; if it throws, the commit mark is skipped and
      // the transaction rolls back.
      __deletionAdapterOfRemoteDevice.handle(remoteDevice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every stored column of the row that has this object's id. If no such row exists, it
   * returns quietly without inserting one.
   */
  @Override
  public void update(final RemoteDevice remoteDevice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRemoteDevice.handle(remoteDevice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the UPDATE once for each element inside this one transaction, so either
   * all the updates commit or none do.
   */
  @Override
  public void update(final Collection<RemoteDevice> remoteDevice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRemoteDevice.handleMultiple(remoteDevice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table in one transaction using the shared prepared statement.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released in the finally block after it ends, so
    // the shared statement is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows returned by executeUpdateDelete is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Builds a paging factory over type 3 rows. Each DataSource it creates loads pages on demand and
   * invalidates itself when the table changes.
   */
  @Override
  public DataSource.Factory<Integer, RemoteDevice> queryRemoteDevice() {
    // The sort key status = 1 evaluates to 1 for status 1 and to 0 for every other status, so rows
    // with status 1 come first and ties fall back to id ascending. For ids 5 (status 1), 2 (status
    // 0), 7 (status 1) and 3 (status 2), the order is 5, 7, 2, 3.
    final String _sql = "SELECT * FROM RemoteDevice WHERE type = 3 ORDER BY status = 1 desc , id ASC";
    // Acquired once per factory and shared by every DataSource the factory creates; it is not
    // released in this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, RemoteDevice>() {
      @Override
      public LimitOffsetDataSource<RemoteDevice> create() {
        // The false flag runs the page queries outside a transaction. The table name lets the data
        // source invalidate itself when RemoteDevice changes, so a new source with fresh rows is
        // created. LimitOffsetDataSource adds LIMIT and OFFSET to this query for each page.
        return new LimitOffsetDataSource<RemoteDevice>(__db, _statement, false, "RemoteDevice") {
          @Override
          protected List<RemoteDevice> convertRows(Cursor cursor) {
            // Columns are looked up by name, so the mapping does not depend on the column order
            // SELECT * returns. A missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfLocalIp = CursorUtil.getColumnIndexOrThrow(cursor, "local_ip");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(cursor, "volume");
            final int _cursorIndexOfChipId = CursorUtil.getColumnIndexOrThrow(cursor, "chip_id");
            final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(cursor, "isCheck");
            final int _cursorIndexOfRemoteDeviceList = CursorUtil.getColumnIndexOrThrow(cursor, "remoteDeviceList");
            // Sized to the page's row count so the list does not grow while it is filled.
            final List<RemoteDevice> _result = new ArrayList<RemoteDevice>(cursor.getCount());
            // The cursor starts before the first row, so an empty page gives an empty list, never
            // null.
            while(cursor.moveToNext()) {
              final RemoteDevice _item;
              _item = new RemoteDevice();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpLocal_ip;
              _tmpLocal_ip = cursor.getString(_cursorIndexOfLocalIp);
              _item.setLocal_ip(_tmpLocal_ip);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final int _tmpStatus;
              _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
              _item.setStatus(_tmpStatus);
              final int _tmpType;
              _tmpType = cursor.getInt(_cursorIndexOfType);
              _item.setType(_tmpType);
              final int _tmpVolume;
              _tmpVolume = cursor.getInt(_cursorIndexOfVolume);
              _item.setVolume(_tmpVolume);
              final String _tmpChip_id;
              _tmpChip_id = cursor.getString(_cursorIndexOfChipId);
              _item.setChip_id(_tmpChip_id);
              final boolean _tmpCheck;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfCheck);
              // Any nonzero stored value is read as true, and 0 as false.
              _tmpCheck = _tmp != 0;
              _item.setCheck(_tmpCheck);
              final List<RemoteDevice> _tmpRemoteDeviceList;
              final String _tmp_1;
              _tmp_1 = cursor.getString(_cursorIndexOfRemoteDeviceList);
              // The converter decides what a NULL or empty column becomes, and its result is set
              // on the item as is.
              _tmpRemoteDeviceList = __remoteDeviceTypeConverter.stringToSomeObjectList(_tmp_1);
              _item.setRemoteDeviceList(_tmpRemoteDeviceList);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public List<RemoteDevice> getRemoteDevice() {
    // SQLite reads * as its own token, so no spaces are needed around it.
    final String _sql = "SELECT*FROM RemoteDevice";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The null argument means no cancellation signal, so the query runs to completion on the
    // calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Name lookups are done once before the loop and reused for every row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ip");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfChipId = CursorUtil.getColumnIndexOrThrow(_cursor, "chip_id");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfRemoteDeviceList = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDeviceList");
      // Sized to the row count, so the list holds exactly the matched rows.
      final List<RemoteDevice> _result = new ArrayList<RemoteDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RemoteDevice _item;
        _item = new RemoteDevice();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLocal_ip;
        _tmpLocal_ip = _cursor.getString(_cursorIndexOfLocalIp);
        _item.setLocal_ip(_tmpLocal_ip);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        _item.setVolume(_tmpVolume);
        final String _tmpChip_id;
        _tmpChip_id = _cursor.getString(_cursorIndexOfChipId);
        _item.setChip_id(_tmpChip_id);
        final boolean _tmpCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmp != 0;
        _item.setCheck(_tmpCheck);
        final List<RemoteDevice> _tmpRemoteDeviceList;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRemoteDeviceList);
        _tmpRemoteDeviceList = __remoteDeviceTypeConverter.stringToSomeObjectList(_tmp_1);
        _item.setRemoteDeviceList(_tmpRemoteDeviceList);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. Both run even when the mapping
      // throws, for example when getColumnIndexOrThrow finds a column missing.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same row mapping as getRemoteDevice but keeps only type 3 rows. There is no ORDER BY
   * here, so unlike the paged list, status 1 rows are not put first.
   */
  @Override
  public List<RemoteDevice> getAllRemoteDevice() {
    // Same type filter as the paged list and as the allNum count in getStatusDataView.
    final String _sql = "SELECT * FROM RemoteDevice WHERE type=3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ip");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfChipId = CursorUtil.getColumnIndexOrThrow(_cursor, "chip_id");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfRemoteDeviceList = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDeviceList");
      // No matching rows gives an empty list.
      final List<RemoteDevice> _result = new ArrayList<RemoteDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RemoteDevice _item;
        _item = new RemoteDevice();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLocal_ip;
        _tmpLocal_ip = _cursor.getString(_cursorIndexOfLocalIp);
        _item.setLocal_ip(_tmpLocal_ip);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        _item.setVolume(_tmpVolume);
        final String _tmpChip_id;
        _tmpChip_id = _cursor.getString(_cursorIndexOfChipId);
        _item.setChip_id(_tmpChip_id);
        final boolean _tmpCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmp != 0;
        _item.setCheck(_tmpCheck);
        final List<RemoteDevice> _tmpRemoteDeviceList;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRemoteDeviceList);
        _tmpRemoteDeviceList = __remoteDeviceTypeConverter.stringToSomeObjectList(_tmp_1);
        _item.setRemoteDeviceList(_tmpRemoteDeviceList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns type 3 rows whose status is exactly 0. This matches the offNum count in
   * getStatusDataView, so the list size equals that count when both read the same data.
   */
  @Override
  public List<RemoteDevice> getOffRemoteDevice() {
    // The off, online and push queries split the type 3 rows with status 0 and above. A row with a
    // negative status appears in none of them but still appears in getAllRemoteDevice.
    final String _sql = "SELECT * FROM RemoteDevice WHERE type=3 and status=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ip");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfChipId = CursorUtil.getColumnIndexOrThrow(_cursor, "chip_id");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfRemoteDeviceList = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDeviceList");
      final List<RemoteDevice> _result = new ArrayList<RemoteDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RemoteDevice _item;
        _item = new RemoteDevice();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLocal_ip;
        _tmpLocal_ip = _cursor.getString(_cursorIndexOfLocalIp);
        _item.setLocal_ip(_tmpLocal_ip);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        _item.setVolume(_tmpVolume);
        final String _tmpChip_id;
        _tmpChip_id = _cursor.getString(_cursorIndexOfChipId);
        _item.setChip_id(_tmpChip_id);
        final boolean _tmpCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmp != 0;
        _item.setCheck(_tmpCheck);
        final List<RemoteDevice> _tmpRemoteDeviceList;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRemoteDeviceList);
        _tmpRemoteDeviceList = __remoteDeviceTypeConverter.stringToSomeObjectList(_tmp_1);
        _item.setRemoteDeviceList(_tmpRemoteDeviceList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns type 3 rows whose status is exactly 1; this matches the onNum count in
   * getStatusDataView.
   */
  @Override
  public List<RemoteDevice> getOnLineRemoteDevice() {
    // Status 1 is the same value the paged list puts first.
    final String _sql = "SELECT * FROM RemoteDevice WHERE type=3 and status=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ip");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfChipId = CursorUtil.getColumnIndexOrThrow(_cursor, "chip_id");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfRemoteDeviceList = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDeviceList");
      final List<RemoteDevice> _result = new ArrayList<RemoteDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RemoteDevice _item;
        _item = new RemoteDevice();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLocal_ip;
        _tmpLocal_ip = _cursor.getString(_cursorIndexOfLocalIp);
        _item.setLocal_ip(_tmpLocal_ip);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        _item.setVolume(_tmpVolume);
        final String _tmpChip_id;
        _tmpChip_id = _cursor.getString(_cursorIndexOfChipId);
        _item.setChip_id(_tmpChip_id);
        final boolean _tmpCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmp != 0;
        _item.setCheck(_tmpCheck);
        final List<RemoteDevice> _tmpRemoteDeviceList;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRemoteDeviceList);
        _tmpRemoteDeviceList = __remoteDeviceTypeConverter.stringToSomeObjectList(_tmp_1);
        _item.setRemoteDeviceList(_tmpRemoteDeviceList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns type 3 rows whose status is greater than 1, such as 2, 3 or higher; this matches the
   * pushNum count in getStatusDataView.
   */
  @Override
  public List<RemoteDevice> getPushRemoteDevice() {
    // Strictly greater, so status 1 rows are left to getOnLineRemoteDevice and no row is in both
    // lists.
    final String _sql = "SELECT * FROM RemoteDevice WHERE type=3 and status>1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ip");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfChipId = CursorUtil.getColumnIndexOrThrow(_cursor, "chip_id");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfRemoteDeviceList = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDeviceList");
      final List<RemoteDevice> _result = new ArrayList<RemoteDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RemoteDevice _item;
        _item = new RemoteDevice();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLocal_ip;
        _tmpLocal_ip = _cursor.getString(_cursorIndexOfLocalIp);
        _item.setLocal_ip(_tmpLocal_ip);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        _item.setVolume(_tmpVolume);
        final String _tmpChip_id;
        _tmpChip_id = _cursor.getString(_cursorIndexOfChipId);
        _item.setChip_id(_tmpChip_id);
        final boolean _tmpCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmp != 0;
        _item.setCheck(_tmpCheck);
        final List<RemoteDevice> _tmpRemoteDeviceList;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRemoteDeviceList);
        _tmpRemoteDeviceList = __remoteDeviceTypeConverter.stringToSomeObjectList(_tmp_1);
        _item.setRemoteDeviceList(_tmpRemoteDeviceList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns type 3 rows whose isCheck column holds exactly 1. The readers treat any nonzero value
   * as true, but the bind step only writes 0 or 1, so the two agree for rows written through this
   * class.
   */
  @Override
  public List<RemoteDevice> getSelectHorn() {
    // The two conditions are joined with and, so a checked row of another type is not returned.
    final String _sql = "SELECT * FROM RemoteDevice where isCheck = 1 and type = 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ip");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfChipId = CursorUtil.getColumnIndexOrThrow(_cursor, "chip_id");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfRemoteDeviceList = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDeviceList");
      final List<RemoteDevice> _result = new ArrayList<RemoteDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RemoteDevice _item;
        _item = new RemoteDevice();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLocal_ip;
        _tmpLocal_ip = _cursor.getString(_cursorIndexOfLocalIp);
        _item.setLocal_ip(_tmpLocal_ip);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        _item.setVolume(_tmpVolume);
        final String _tmpChip_id;
        _tmpChip_id = _cursor.getString(_cursorIndexOfChipId);
        _item.setChip_id(_tmpChip_id);
        final boolean _tmpCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmp != 0;
        _item.setCheck(_tmpCheck);
        final List<RemoteDevice> _tmpRemoteDeviceList;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRemoteDeviceList);
        _tmpRemoteDeviceList = __remoteDeviceTypeConverter.stringToSomeObjectList(_tmp_1);
        _item.setRemoteDeviceList(_tmpRemoteDeviceList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Combines two selections over the whole table with UNION ALL and maps every resulting row the
   * same way as the list queries.
   */
  @Override
  public List<RemoteDevice> getTownInfo(final long value) {
    // The first branch keeps rows whose id is a multiple of value; id 0 always qualifies when
    // value is nonzero. With value 100 and ids 0, 50, 100, 250 and 300, it returns 0, 100 and 300.
    // The second branch can only return the row with id 0 of type 0, when value is 0 or negative.
    // With value 0, SQLite makes id % 0 NULL, so only that second branch can match. UNION ALL
    // keeps duplicates, so with a negative value a type 0 row with id 0 appears twice.
    final String _sql = "SELECT * from  RemoteDevice WHERE  id % ? = 0 union all select * from RemoteDevice where id = 0 and id >= ? and type = 0";
    // Two placeholders, both bound to the same value below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, value);
    _argIndex = 2;
    _statement.bindLong(_argIndex, value);
    __db.assertNotSuspendingTransaction();
    // No ORDER BY, so rows from the first branch come back before those from the second in
    // whatever order SQLite produces.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ip");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfChipId = CursorUtil.getColumnIndexOrThrow(_cursor, "chip_id");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfRemoteDeviceList = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDeviceList");
      // Sized to the combined row count of both branches, duplicates included.
      final List<RemoteDevice> _result = new ArrayList<RemoteDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RemoteDevice _item;
        _item = new RemoteDevice();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLocal_ip;
        _tmpLocal_ip = _cursor.getString(_cursorIndexOfLocalIp);
        _item.setLocal_ip(_tmpLocal_ip);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        _item.setVolume(_tmpVolume);
        final String _tmpChip_id;
        _tmpChip_id = _cursor.getString(_cursorIndexOfChipId);
        _item.setChip_id(_tmpChip_id);
        final boolean _tmpCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmp != 0;
        _item.setCheck(_tmpCheck);
        final List<RemoteDevice> _tmpRemoteDeviceList;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRemoteDeviceList);
        _tmpRemoteDeviceList = __remoteDeviceTypeConverter.stringToSomeObjectList(_tmp_1);
        _item.setRemoteDeviceList(_tmpRemoteDeviceList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * BETWEEN includes both ends, so startId 10 and endId 20 return ids 10 through 20 that also have
   * the given type. If startId is greater than endId, nothing matches and the list is empty.
   */
  @Override
  public List<RemoteDevice> getBetweenInfoByType(final long startId, final long endId, final int type) {
    final String _sql = "SELECT * from  RemoteDevice WHERE id BETWEEN ? and ? and type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endId);
    _argIndex = 3;
    // The int type is widened to a long for binding; the comparison is unchanged.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ip");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfChipId = CursorUtil.getColumnIndexOrThrow(_cursor, "chip_id");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfRemoteDeviceList = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDeviceList");
      final List<RemoteDevice> _result = new ArrayList<RemoteDevice>(_cursor.getCount());
      // The row mapping is identical to the other list queries, so a change to RemoteDevice's
      // columns must be made in every copy.
      while(_cursor.moveToNext()) {
        final RemoteDevice _item;
        _item = new RemoteDevice();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLocal_ip;
        _tmpLocal_ip = _cursor.getString(_cursorIndexOfLocalIp);
        _item.setLocal_ip(_tmpLocal_ip);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        _item.setVolume(_tmpVolume);
        final String _tmpChip_id;
        _tmpChip_id = _cursor.getString(_cursorIndexOfChipId);
        _item.setChip_id(_tmpChip_id);
        final boolean _tmpCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmp != 0;
        _item.setCheck(_tmpCheck);
        final List<RemoteDevice> _tmpRemoteDeviceList;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRemoteDeviceList);
        _tmpRemoteDeviceList = __remoteDeviceTypeConverter.stringToSomeObjectList(_tmp_1);
        _item.setRemoteDeviceList(_tmpRemoteDeviceList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same inclusive id range as getBetweenInfoByType but without the type filter, so every type
   * within the range is returned.
   */
  @Override
  public List<RemoteDevice> getBetweenInfo(final long startId, final long endId) {
    final String _sql = "SELECT * from  RemoteDevice WHERE id BETWEEN ? and ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endId);
    __db.assertNotSuspendingTransaction();
    // No ORDER BY, so the results are not guaranteed to come back sorted by id.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ip");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfChipId = CursorUtil.getColumnIndexOrThrow(_cursor, "chip_id");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfRemoteDeviceList = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDeviceList");
      final List<RemoteDevice> _result = new ArrayList<RemoteDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RemoteDevice _item;
        _item = new RemoteDevice();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLocal_ip;
        _tmpLocal_ip = _cursor.getString(_cursorIndexOfLocalIp);
        _item.setLocal_ip(_tmpLocal_ip);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        _item.setVolume(_tmpVolume);
        final String _tmpChip_id;
        _tmpChip_id = _cursor.getString(_cursorIndexOfChipId);
        _item.setChip_id(_tmpChip_id);
        final boolean _tmpCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmp != 0;
        _item.setCheck(_tmpCheck);
        final List<RemoteDevice> _tmpRemoteDeviceList;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRemoteDeviceList);
        _tmpRemoteDeviceList = __remoteDeviceTypeConverter.stringToSomeObjectList(_tmp_1);
        _item.setRemoteDeviceList(_tmpRemoteDeviceList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one observable object holding four counts of type 3 rows, which is recomputed when the
   * RemoteDevice table changes.
   */
  @Override
  public LiveData<StatusDataView> getStatusDataView() {
    // Each subquery counts the type 3 rows in one status band, matching the list queries above.
    // Statuses 0, 1, 1, 3 and -1 give allNum 5, offNum 1, onNum 2 and pushNum 1. allNum exceeds
    // the sum of the other three by the number of rows with a negative or NULL status. count(id)
    // skips rows whose id is NULL.
    final String _sql = "select (select count(id) from RemoteDevice WHERE type = 3) as allNum" + 
        " , (select count(id) from RemoteDevice WHERE type = 3 and status = 0) as offNum" + 
        " , (select count(id) from RemoteDevice WHERE type = 3 and status = 1) as onNum" + 
        " , (select count(id) from RemoteDevice WHERE type = 3 and status > 1) as pushNum";
    // Acquired once and reused on every recomputation of the LiveData, so it cannot be released
    // inside call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While the LiveData is active, call runs on a background executor and runs again after the
    // RemoteDevice table is invalidated. The false flag runs it outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"RemoteDevice"}, false, new Callable<StatusDataView>() {
      @Override
      public StatusDataView call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAllNum = CursorUtil.getColumnIndexOrThrow(_cursor, "allNum");
          final int _cursorIndexOfOffNum = CursorUtil.getColumnIndexOrThrow(_cursor, "offNum");
          final int _cursorIndexOfOnNum = CursorUtil.getColumnIndexOrThrow(_cursor, "onNum");
          final int _cursorIndexOfPushNum = CursorUtil.getColumnIndexOrThrow(_cursor, "pushNum");
          final StatusDataView _result;
          // A SELECT made only of scalar subqueries with no FROM always yields one row, so on an
          // empty table every count is 0 rather than the result being null.
          if(_cursor.moveToFirst()) {
            _result = new StatusDataView();
            final int _tmpAllNum;
            _tmpAllNum = _cursor.getInt(_cursorIndexOfAllNum);
            _result.setAllNum(_tmpAllNum);
            final int _tmpOffNum;
            _tmpOffNum = _cursor.getInt(_cursorIndexOfOffNum);
            _result.setOffNum(_tmpOffNum);
            final int _tmpOnNum;
            _tmpOnNum = _cursor.getInt(_cursorIndexOfOnNum);
            _result.setOnNum(_tmpOnNum);
            final int _tmpPushNum;
            _tmpPushNum = _cursor.getInt(_cursorIndexOfPushNum);
            _result.setPushNum(_tmpPushNum);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must outlive this call for later
          // recomputations.
          _cursor.close();
        }
      }

      // Releases the shared statement only when the callable is garbage-collected, because no
      // further recomputation can use it after that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns null when no row has this id. If several rows did, moveToFirst would take whichever
   * one SQLite returns first.
   */
  @Override
  public RemoteDevice findById(final long id) {
    final String _sql = "SELECT * FROM RemoteDevice where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalIp = CursorUtil.getColumnIndexOrThrow(_cursor, "local_ip");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfChipId = CursorUtil.getColumnIndexOrThrow(_cursor, "chip_id");
      final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final int _cursorIndexOfRemoteDeviceList = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteDeviceList");
      final RemoteDevice _result;
      // Only the first row is read; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new RemoteDevice();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpLocal_ip;
        _tmpLocal_ip = _cursor.getString(_cursorIndexOfLocalIp);
        _result.setLocal_ip(_tmpLocal_ip);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        _result.setVolume(_tmpVolume);
        final String _tmpChip_id;
        _tmpChip_id = _cursor.getString(_cursorIndexOfChipId);
        _result.setChip_id(_tmpChip_id);
        final boolean _tmpCheck;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheck);
        _tmpCheck = _tmp != 0;
        _result.setCheck(_tmpCheck);
        final List<RemoteDevice> _tmpRemoteDeviceList;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfRemoteDeviceList);
        _tmpRemoteDeviceList = __remoteDeviceTypeConverter.stringToSomeObjectList(_tmp_1);
        _result.setRemoteDeviceList(_tmpRemoteDeviceList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and statement are released even if the mapping throws, so a failed lookup does
      // not leak the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }
}
