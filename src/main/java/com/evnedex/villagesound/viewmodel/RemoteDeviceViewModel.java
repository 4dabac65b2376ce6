/*
 * Gives the device screen two LiveData streams read from the app database through DeviceInfoDao: a
 * paged list of remote devices and a StatusDataView summary. Both are built once in the
 * constructor, and the getters return those same instances.
 */
package com.evnedex.villagesound.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.evnedex.villagesound.App;
import com.evnedex.villagesound.bean.RemoteDevice;
import com.evnedex.villagesound.bean.StatusDataView;
import com.evnedex.villagesound.database.AppDatabase;
import com.evnedex.villagesound.database.dao.DeviceInfoDao;

public class RemoteDeviceViewModel extends ViewModel {
    private LiveData<PagedList<RemoteDevice>> mRemoteDevice;
    private LiveData<StatusDataView> mStatusDataView;



    public RemoteDeviceViewModel() {
        DeviceInfoDao deviceInfoDao = AppDatabase.getInstance(App.getContext()).deviceInfoDao();
        // Wraps the DAO's data source in paged LiveData that loads 20 rows per page, so a long
        // device list is loaded a page at a time.
        mRemoteDevice = new LivePagedListBuilder<>(deviceInfoDao.queryRemoteDevice(), 20).build();

        mStatusDataView = deviceInfoDao.getStatusDataView();


    }

    public LiveData<PagedList<RemoteDevice>> getRemoteDeviceLiveData() {
        return mRemoteDevice;
    }
    public LiveData<StatusDataView> getStatusDataView() {
        return mStatusDataView;
    }

}
