/*
 * Screen for choosing terminals. It colours the status bar, shows a loading state, clears the
 * stored device table and asks SignalViewModel for the control terminal list. When a
 * ControllerTerminal event arrives on RxBus, the device tree is reread from the Room database and
 * handed to NodeAdapter, replacing the loading view. The toolbar refresh icon repeats the
 * clear-and-request cycle, and a horn picked in the list is written back to the database and
 * announced with a SelectDeviceEvent.
 */
package com.evnedex.villagesound.ui.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnedex.villagesound.App;
import com.evnedex.villagesound.R;
import com.evnedex.villagesound.bean.RemoteDevice;
import com.evnedex.villagesound.database.AppDatabase;
import com.evnedex.villagesound.databinding.FragmentHomeBinding;
import com.evnedex.villagesound.event.SelectDeviceEvent;
import com.evnedex.villagesound.rxjava.RxBus;
import com.evnedex.villagesound.service.bean.ControllerTerminal;
import com.evnedex.villagesound.ui.home.provider.HornProvider;
import com.evnedex.villagesound.utils.SPUtils;
import com.evnedex.villagesound.utils.ShareUtil;
import com.evnedex.villagesound.viewmodel.RemoteDeviceViewModel;
import com.evnedex.villagesound.viewmodel.SignalViewModel;
import com.socks.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 主页.
 */

public class HomeActivity extends AppCompatActivity implements HornProvider.HornSelectedListener {
    private static final String TAG = HomeActivity.class.getName();
    private Disposable disposable;
    FragmentHomeBinding binding;

    private ShareUtil mShare;


    private SignalViewModel mSignalViewModel;

    private RemoteDeviceViewModel mRemoteDeviceViewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.e(TAG,"页面重建");
        mShare = ShareUtil.getInstance(App.getInstance());
        Window window = getWindow();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // setStatusBarColor below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 此参数使窗口将为状态栏背景绘制透明背景，并且内容可以延伸到状态栏后面。
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.toolbarColor));
        // 设置要显示的视图
        setContentView(R.layout.fragment_home);
        // The ViewModels are fetched before init, which calls getControlTerminal on
        // mSignalViewModel.
        mSignalViewModel=ViewModelProviders.of(this).get(SignalViewModel.class);
        mRemoteDeviceViewModel=ViewModelProviders.of(this).get(RemoteDeviceViewModel.class);
        // The data-binding layout set here is the content view in effect, and binding must exist
        // before init touches the list and the loading layout.
        binding= DataBindingUtil.setContentView(this,R.layout.fragment_home);
        init();
        binding.toolbar.ivBack.setOnClickListener(view -> {
            finish();
        });
        binding.toolbar.tvTitle.setText("终端选择");
        binding.toolbar.ivRightIcon.setVisibility(View.VISIBLE);
        binding.toolbar.ivRightIcon.setImageResource(R.drawable.ic_baseline_refresh_24);
        binding.toolbar.ivRightIcon.setOnClickListener(view -> {
            // Same sequence as init: show loading, empty the device table, then request again; the
            // subscription made in init fills the list when the reply event arrives.
            binding.loadingLayout.showLoading();
            AppDatabase.getInstance(this).deviceInfoDao().deleteAll();
            mSignalViewModel.getControlTerminal();
        });

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        KLog.e(TAG,"页面重建");
    }

    private void init() {
        binding.loadingLayout.showLoading();
        AppDatabase.getInstance(this).deviceInfoDao().deleteAll();
        NodeAdapter adapter = new NodeAdapter();
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.mRecyclerView.setAdapter(adapter);
        adapter.setHornSelectedListener(this);
        mSignalViewModel.getControlTerminal();

        // The event payload is ignored, and its arrival only triggers a reread of getTreeDevice().
        // Observing on the main thread is required because the callback changes views.
        disposable = RxBus.getDefault().toObservable(ControllerTerminal.class)
                .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(controllerTerminal -> {
                            adapter.setList(AppDatabase.getInstance(App.getInstance()).deviceInfoDao().getTreeDevice());
                            binding.loadingLayout.showContent();
                        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // disposable is assigned in init during onCreate, so it is non-null here; disposing stops
        // events from reaching a destroyed screen.
        if (!disposable.isDisposed()) disposable.dispose();
    }

    @Override
    public void onHornSelected(RemoteDevice device) {
        // Saved before the event is posted, so a subscriber that reads the database on
        // SelectDeviceEvent finds the updated row.
        AppDatabase.getInstance(this).deviceInfoDao().update(device);
        RxBus.getDefault().post(new SelectDeviceEvent());
         // A volume of 0 leaves the previously saved "volume" preference untouched; any other
         // value, such as 60, replaces it.
         if (device.getVolume()!=0){
             SPUtils.getInstance().put("volume",device.getVolume());
         }
    }
}
