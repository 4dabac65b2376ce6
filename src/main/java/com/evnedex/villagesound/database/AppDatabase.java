/*
 * Builds the Room database in the file village_sound.db once, on first use, and returns that same
 * instance on every later call. DeviceInfoDao is its only DAO.
 */
package com.evnedex.villagesound.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.evnedex.villagesound.bean.RemoteDevice;
import com.evnedex.villagesound.database.dao.DeviceInfoDao;

/**
 * The app's one database. Screens query it on the main thread.
 */
@Database(entities = RemoteDevice.class, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;

    public abstract DeviceInfoDao deviceInfoDao();

    public static AppDatabase getInstance(Context context) {
        // The volatile field and the second null check inside the lock stop two threads from each
        // building a database.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Uses the application context, so the database never keeps the caller's
                    // Activity alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "village_sound.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
