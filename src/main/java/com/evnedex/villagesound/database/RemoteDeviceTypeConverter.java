package com.evnedex.villagesound.database;

import androidx.room.TypeConverter;

import com.alibaba.fastjson.JSON;
import com.evnedex.villagesound.bean.RemoteDevice;

import java.util.List;

/**
 * Stores a device list as one JSON text column; null stays null both ways.
 */
public class RemoteDeviceTypeConverter {
    @TypeConverter
    public String someObjectListToString(List<RemoteDevice> list) {
        return list == null ? null : JSON.toJSONString(list);
    }

    @TypeConverter
    public List<RemoteDevice> stringToSomeObjectList(String data) {
        return data == null ? null : JSON.parseArray(data, RemoteDevice.class);
    }
}
