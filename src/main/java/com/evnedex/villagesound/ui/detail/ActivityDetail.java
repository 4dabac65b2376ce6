/*
 * Broadcasts recorded audio to the devices the user has selected. Selected devices are read from
 * the database into the adapter and an id array. The push button sends a volume and a start
 * request through SignalViewModel. A push_stream reply links to the stream server the reply names,
 * and a media reply of stream type 5 starts recording on a worker thread, whose packets are handed
 * back to the view model. A push_stream_stop reply stops recording and resets state, and each
 * SelectDeviceEvent on RxBus reloads the device list.
 */
package com.evnedex.villagesound.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.evnedex.villagesound.Audio.AudioRecordThread;
import com.evnedex.villagesound.Audio.OnAudioFrameListener;
import com.evnedex.villagesound.R;
import com.evnedex.villagesound.bean.RemoteDevice;
import com.evnedex.villagesound.database.AppDatabase;
import com.evnedex.villagesound.databinding.DetailActivityBinding;
import com.evnedex.villagesound.event.SelectDeviceEvent;
import com.evnedex.villagesound.netty.SignalMessageEvent;
import com.evnedex.villagesound.rxjava.RxBus;
import com.evnedex.villagesound.service.bean.MediaResponse;
import com.evnedex.villagesound.service.bean.PushResponse;
import com.evnedex.villagesound.ui.home.HomeActivity;
import com.evnedex.villagesound.utils.SPUtils;
import com.evnedex.villagesound.utils.Utils;
import com.evnedex.villagesound.viewmodel.SignalViewModel;
import com.socks.library.KLog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivityDetail extends AppCompatActivity implements OnAudioFrameListener {
    private static final String TAG = ActivityDetail.class.getName();
    DetailActivityBinding binding;
    private SignalViewModel mSignalViewModel;
    private Disposable disposable;
    CheckAdapter adapter;
    List<RemoteDevice> deviceList = new ArrayList<>();
    private PushResponse pushResponse;
    private boolean isPush;
    private long[] pushDeviceId;
    /**
     * A single recording runnable is reused for every push. It is submitted to the executor to
     * start and stopped directly.
     */
    private AudioRecordThread audioRecordThread = new AudioRecordThread();
    private ExecutorService executors = Executors.newFixedThreadPool(2);
    /**
     * This is the port of the stream server last linked, with -1 meaning none. A real port in a
     * push_stream reply therefore counts as new after start or after a stop.
     */
    private int lastPort = -1;
    private PowerManager pm;
    private PowerManager.WakeLock wakeLock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
// 沉浸式状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(getResources().getColor(R.color.toolbarColor));
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off so that recording and
        // sending can go on. It is acquired once here and released in onDestroy.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "MusicPlay");
        wakeLock.acquire();

        setContentView(R.layout.detail_activity);
        // DataBindingUtil sets the content view and returns the binding that every view access
        // below uses.
        binding = DataBindingUtil.setContentView(this, R.layout.detail_activity);
        initViewModel();
        initData();
        init();

        binding.toolbar.ivBack.setOnClickListener(v -> {
            finish();
        });
        binding.toolbar.tvTitle.setText(R.string.push_stream_title_str);

    }

    private void initViewModel() {
        mSignalViewModel = ViewModelProviders.of(this).get(SignalViewModel.class);
        // Signal replies drive the push state through onSignalResponse, and stream replies reach
        // onMediaResponse, which starts recording.
        mSignalViewModel.getSignalMessageEventLiveData().observe(this, this::onSignalResponse);

        mSignalViewModel.getStreamLiveData().observe(this, this::onMediaResponse);
    }

    private void initData() {
        // This only obtains the database instance; nothing is kept from the call.
        AppDatabase.getInstance(this);
    }

    private void init() {

        audioRecordThread.setListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new CheckAdapter();
        adapter.setOnDeleteDeviceListener(device -> {
            // The check reads the view model's push flag, not this activity's isPush.
            if (mSignalViewModel.isPush) {
                Toast.makeText(this, "请停止推流再添加或删除设备", Toast.LENGTH_SHORT).show();
                return;
            }
            device.setCheck(false);
            AppDatabase.getInstance(this).deviceInfoDao().update(device);
            // The posted event makes the subscriber at the end of init reload the list and the id
            // array from the database.
            RxBus.getDefault().post(new SelectDeviceEvent());
        });
        binding.recyclerView.setAdapter(adapter);

        deviceList = AppDatabase.getInstance(this).deviceInfoDao().getSelectHorn();
        adapter.setNewData(deviceList);
        // This fills pushDeviceId from the loaded list. The push button and the volume slider both
        // send to these ids.
        getCheckedId(deviceList);
        binding.tvAdd.setOnClickListener(v -> {
            if (mSignalViewModel.isPush) {
                Toast.makeText(this, "请停止推流再添加或删除设备", Toast.LENGTH_SHORT).show();
                return;
            }
            // After HomeActivity opens, this list refreshes only when a SelectDeviceEvent is
            // posted.
            startActivity(new Intent(this, HomeActivity.class));
        });
        binding.pushStreamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty selection returns before isPush is toggled, so a rejected tap leaves
                // the flag unchanged.
                if (pushDeviceId == null || pushDeviceId.length <= 0) {
                    Utils.toast(ActivityDetail.this, "未选中设备");
                    return;
                }

                // The local flag flips on every tap and push_stream_stop clears it; the button look
                // follows server replies only.
                // Volume is sent before the start request, with 50 when none is stored.
                isPush = !isPush;
                if (isPush) {
                    mSignalViewModel.changeTerminalVolume(SPUtils.getInstance().getInt("volume",50), pushDeviceId);
                    // The start request carries 2 as its first argument. Recording waits for the
                    // push_stream and media replies, not for this call.
                    mSignalViewModel.pushStreamBroadcast(2, pushDeviceId);
                } else {
                    // This branch runs on a tap while isPush is true. A push_stream_stop reply
                    // resets isPush, so the next tap after that reply starts a push again.
                    mSignalViewModel.stopPushStreamBroadcast(pushDeviceId);
                }
            }
        });
        // The slider and its label start from the stored volume, or 50 if none is stored.
        binding.progressBar.setProgress(SPUtils.getInstance().getInt("volume",50));
        binding.tvVolume.setText(SPUtils.getInstance().getInt("volume",50) + "%");
        //Slider滑动监听
        binding.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {//停止滑动
                // The volume is sent only when a drag ends, to the ids selected at that moment,
                // whether or not a push is running.
                mSignalViewModel.changeTerminalVolume(seekBar.getProgress(), pushDeviceId);
                Log.i(TAG, "onStopTrackingTouch: ===" + "停止滑动");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {//开始滑动

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.tvVolume.setText(progress + "%");
                // Each progress change is stored at once, so the next push start sends the latest
                // value.
                SPUtils.getInstance().put("volume",progress);
            }
        });

        // This runs for each SelectDeviceEvent posted, including the one from the delete listener
        // above. The subscription is disposed in onDestroy.
        disposable = RxBus.getDefault().toObservable(SelectDeviceEvent.class).subscribe(selectDeviceEvent -> {
            deviceList = AppDatabase.getInstance(ActivityDetail.this).deviceInfoDao().getSelectHorn();
            getCheckedId(deviceList);
            adapter.setNewData(deviceList);
        });
    }

    @Override
    public void onAudioReceive(int sequence, byte[] data) {
        // Called from the recording thread with each packet and its sequence number.
        mSignalViewModel.pushStream(sequence, data);
    }

    private void onSignalResponse(SignalMessageEvent messageEvent) {
        // A null event is ignored.
        if (messageEvent == null) {
            return;
        }

        switch (messageEvent.getOperate()) {
            case push_stream:
                binding.tvPushTips.setText(R.string.str_pushing_stream);
                binding.pushStreamBtn.setSelected(true);
                // The reply body names the stream server's ip and port.
                pushResponse = JSON.parseObject(messageEvent.getData(), PushResponse.class);

                // The link is made only when the port differs from the last linked one and devices
                // are selected. A repeated reply with the same port, such as 5000 after 5000, only
                // refreshes the text and the button.
                boolean isPushPort = lastPort != pushResponse.getServer_port();
                boolean isCheckDevice = pushDeviceId != null && pushDeviceId.length > 0;
                if (isPushPort && isCheckDevice) {
                    KLog.e(TAG, "linkStreamServer:" + pushResponse.toString());
                    mSignalViewModel.linkStreamServer(pushResponse, 4000);
                    // The port is stored so that later push_stream replies naming the same port do
                    // not link again.
                    lastPort = pushResponse.getServer_port();
                    Glide.with(this).asGif().load(R.mipmap.bg_recovery_voice_g).into(binding.ivAnimation);
                }
                break;
            case push_stream_stop:
                binding.tvPushTips.setText(R.string.str_stop_push_stream);
                KLog.e(TAG, "停止推流");
                // Recording stops first. lastPort is then cleared, so the next push_stream reply
                // links again even on the same port.
                audioRecordThread.stopThread();//推流停止录音
                isPush = false;
                binding.pushStreamBtn.setSelected(false);
                lastPort = -1;
                // This replaces the Glide-loaded animation with the plain resource.
                binding.ivAnimation.setImageResource(R.mipmap.bg_recovery_voice_g);
                break;
        }
    }

    private void onMediaResponse(MediaResponse response) {
        KLog.d(TAG, "MediaResponse:" + response.getStreamType());
        // Only stream type 5 starts recording, and the same runnable is submitted again on each
        // such reply.
        if (response.getStreamType() == 5) {
            executors.execute(audioRecordThread);
        }
    }

    @Override
    protected void onDestroy() {
        // disposable is set in init, which onCreate always runs, so it is not null here.
        if (!disposable.isDisposed())
            disposable.dispose();

        audioRecordThread.stopThread();
        executors.shutdown();
        // A stop request goes to the selected ids even when no push is running.
        mSignalViewModel.stopPushStreamBroadcast(pushDeviceId);
        // This releases the lock taken by the single acquire in onCreate.
        wakeLock.release();
        super.onDestroy();
    }

    /**
     * pushDeviceId is rebuilt to the list's size. An empty list gives a zero-length array, which
     * the push button rejects. For example, devices with ids 7 and 9 give {7, 9}.
     */
    private void getCheckedId(List<RemoteDevice> selectHorn) {
        pushDeviceId = new long[selectHorn.size()];
        for (int i = 0; i < selectHorn.size(); i++) {
            pushDeviceId[i] = selectHorn.get(i).getId();

        }
    }
}
