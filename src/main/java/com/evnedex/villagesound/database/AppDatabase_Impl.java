// Written by hand in place of Room's generated class, which Room.databaseBuilder loads by name.
package com.evnedex.villagesound.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evnedex.villagesound.database.dao.DeviceInfoDao;
import com.evnedex.villagesound.database.dao.DeviceInfoDao_AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Schema version 1; change it with the table.
     */
    private static final String IDENTITY_HASH = "8e4f2c6a1b3d5e7f9a0c2e4b6d8f1a3c";
    /**
     * Must list exactly the columns that createAllTables creates. onValidateSchema requires the
     * two sets to be equal, so adding a column to the SQL alone makes validation fail.
     */
    private static final Set<String> COLUMNS = new HashSet<>(Arrays.asList("id", "local_ip", "name",
            "status", "type", "volume", "chip_id", "isCheck", "remoteDeviceList"));

    /**
     * Built lazily in deviceInfoDao; the field is volatile so other threads see the finished
     * object.
     */
    private volatile DeviceInfoDao _deviceInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 must match the @Database version. RoomOpenHelper also compares
        // IDENTITY_HASH with the hash stored in an existing database file.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // Booleans are stored as INTEGER. The child list is TEXT holding the converter's
                // JSON, and null is allowed there.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RemoteDevice` (`id` INTEGER NOT NULL, `local_ip` TEXT, `name` TEXT, "
                        + "`status` INTEGER NOT NULL, `type` INTEGER NOT NULL, `volume` INTEGER NOT NULL, `chip_id` TEXT, "
                        + "`isCheck` INTEGER NOT NULL, `remoteDeviceList` TEXT, PRIMARY KEY(`id`))");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                // Room calls this when it rebuilds the schema from scratch, dropping every stored
                // device.
                db.execSQL("DROP TABLE IF EXISTS `RemoteDevice`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Storing the handle and starting the invalidation tracker here lets LiveData
                // queries such as getStatusDataView re-run after writes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Only column names are compared, not their types, nullability or the primary key.
                Set<String> found = TableInfo.read(db, "RemoteDevice").columns.keySet();
                return found.equals(COLUMNS) ? new RoomOpenHelper.ValidationResult(true, null)
                        : new RoomOpenHelper.ValidationResult(false, "RemoteDevice: expected " + COLUMNS + ", found " + found);
            }
        }, IDENTITY_HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers are notified of changes to the RemoteDevice table only.
        return new InvalidationTracker(this, "RemoteDevice");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Because endTransaction sits in finally, the delete is rolled back if it throws before
        // setTransactionSuccessful.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `RemoteDevice`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public DeviceInfoDao deviceInfoDao() {
        // Same double-checked pattern as AppDatabase.getInstance, so at most one DAO is created
        // per database.
        if (_deviceInfoDao == null) {
            synchronized (this) {
                if (_deviceInfoDao == null) {
                    _deviceInfoDao = new DeviceInfoDao_AppDatabase_Impl(this);
                }
            }
        }
        return _deviceInfoDao;
    }
}
