/*
 * Runs the local music playback and stream-push screen: it loads device audio from the media store
 * and hands it to MusicPlayViewModel for playback, and it shows the checked speaker devices from
 * AppDatabase, whose ids it keeps in pushDeviceId. The push button goes through SignalViewModel to
 * start or stop a stream broadcast to those ids. A signal reply with a new server port triggers
 * linkStreamServer, a media reply of stream type 5 turns the push flag on, and a stop reply or any
 * network change turns it off. Observers on both view models redraw play state, track info and
 * push state, and RxBus events refresh the device list. onCreate must run initViewModel before
 * initData and initView, because both call into the view models.
 */
package com.evnedex.villagesound.ui.music;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Outline;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evnedex.villagesound.R;
import com.evnedex.villagesound.bean.MusicBean;
import com.evnedex.villagesound.bean.RemoteDevice;
import com.evnedex.villagesound.database.AppDatabase;
import com.evnedex.villagesound.databinding.ActivityMusicBinding;
import com.evnedex.villagesound.event.EventMessage;
import com.evnedex.villagesound.event.SelectDeviceEvent;
import com.evnedex.villagesound.music.PlayMode;
import com.evnedex.villagesound.netty.SignalMessageEvent;
import com.evnedex.villagesound.rxjava.RxBus;
import com.evnedex.villagesound.service.bean.MediaResponse;
import com.evnedex.villagesound.service.bean.PushResponse;
import com.evnedex.villagesound.ui.detail.CheckAdapter;
import com.evnedex.villagesound.ui.detail.MusicListPop;
import com.evnedex.villagesound.ui.home.HomeActivity;
import com.evnedex.villagesound.utils.SPUtils;
import com.evnedex.villagesound.utils.TDevice;
import com.evnedex.villagesound.utils.Utils;
import com.evnedex.villagesound.viewmodel.MusicPlayViewModel;
import com.evnedex.villagesound.viewmodel.SignalViewModel;
import com.socks.library.KLog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MusicActivity extends AppCompatActivity {
    private static final String TAG = MusicActivity.class.getName();
    String path = Environment.getExternalStorageDirectory().getPath() + "/output.pcm";
    ActivityMusicBinding binding;
    List<MusicBean> musicBeanList;
    List<RemoteDevice> deviceList = new ArrayList<>();
    /**
     * Last progress seen by onProgressChanged; it is only logged when touch ends.
     */
    private int seekbarpro;
    private ExecutorService executor = Executors.newCachedThreadPool();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Stored under the "MusicType" key; the mode button cycles it 0 to 4 and wraps back to 0.
     */
    private int playerType = 0;// 播放模式：0列表循环，1列表播放，2随机播放，3单曲循环，4单曲播放
    public boolean pushStreamQuit = false;
    private SignalViewModel mSignalViewModel;
    private MusicPlayViewModel mMusicPlayViewModel;
    /**
     * Server port of the last stream link, starting at 0. A push_stream reply links only when its
     * port differs from this one, and push_stream_stop resets it to -1 so the next reply links
     * again.
     */
    private int lastPort;
    /**
     * Ids of the checked devices, rebuilt by getCheckedId each time the list is read. An empty
     * array means nothing is selected, and the push button refuses to act on it.
     */
    private long[] pushDeviceId;


    public static void start(Context context) {
        Intent intent = new Intent(context, MusicActivity.class);
        context.startActivity(intent);
    }

    private PowerManager pm;
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //部分机型的statusbar会有半透明的黑色背景
        window.setStatusBarColor(getResources().getColor(R.color.toolbarColor));

        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        //获取wake lock
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MusicPlay");
        // The partial wake lock keeps the CPU running while the screen is off; it is held until
        // onDestroy releases it.
        wakeLock.acquire();

        setContentView(R.layout.activity_music);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_music);
        // The view models must exist first: initData passes the music list to MusicPlayViewModel,
        // and switchType in initView sets its play mode.
        initViewModel();
        initData();
        initView();

        // 0：网络连接，1：网络断开
        Disposable disposable = RxBus.getDefault().toObservable(EventMessage.class)
                .subscribe(eventMessage -> {
                    // Other event codes are ignored; both handled codes end any running push.
                    switch (eventMessage.getEventCode()) {
                        case EventMessage.NET_CONNECT:
                            handleNetConnect();
                            break;
                        case EventMessage.NET_DISCONNECT:
                            handleNetDisConnect();
                            break;
                    }
                });
        // Kept in compositeDisposable so that onDestroy ends the subscription.
        compositeDisposable.add(disposable);

    }

    private void initViewModel() {
        // The null checks stop the observers from being registered twice if this method runs
        // again; all observers are bound to this activity's lifecycle.
        if (mSignalViewModel == null) {
            mSignalViewModel = ViewModelProviders.of(this).get(SignalViewModel.class);
            //广播消息返回结果
            mSignalViewModel.getSignalMessageEventLiveData().observe(this, signalMessageEvent -> {
                // Replies go to onSignalResponse, which either links the stream server or clears
                // the push flag.
                onSignalResponse(signalMessageEvent);
            });
            //推流接口返回消息
            mSignalViewModel.getStreamLiveData().observe(this, mediaResponse -> {
                onMediaResponse(mediaResponse);
            });
        }
        if (mMusicPlayViewModel == null) {
            mMusicPlayViewModel = ViewModelProviders.of(this).get(MusicPlayViewModel.class);
            //播放状态监听
            mMusicPlayViewModel.getMusicPlayStateLiveData().observe(this, isPlay -> {
                onPlayStateChanged(isPlay);
            });
            //正在播放的音乐信息
            mMusicPlayViewModel.getMusicInfoLiveData().observe(this, musicBean -> {
                onPlayMusicInfoChanged(musicBean);
            });
            //推流状态监听
            mMusicPlayViewModel.getMusicPushStateLiveData().observe(this, isPush -> {
                onMusicPushStateChanged(isPush);
            });
        }
    }

    /**
     * 推流状态更新
     *
     * @param isPush
     */
    private void onMusicPushStateChanged(boolean isPush) {
        KLog.e("是否正在推流" + isPush);
        // The button label and the status text both follow the push flag; while pushing, the
        // button is drawn in translucent white and left unselected.
        binding.ivPush.setText(isPush ? R.string.str_stop_push_stream : R.string.str_start_push_stream);
        binding.tvPushStr.setText(isPush ? R.string.str_pushing_stream : R.string.str_stop_push_stream);
        binding.ivPush.setTextColor(Color.parseColor(isPush ? "#99ffffff" : "#ffffff"));
        binding.ivPush.setSelected(!isPush);
    }

    /**
     * 正在播放的音乐信息
     */
    private void onPlayMusicInfoChanged(MusicBean musicBean) {
        loadingMusic(musicBean);
        // Only the bean whose id matches the playing track is marked selected, and every other
        // bean is cleared.
        for (MusicBean bean : musicBeanList) {
            bean.setSelect(bean.getId() == musicBean.getId());
        }
    }


    /**
     * 播放状态更新
     *
     * @param isPlay
     */
    private void onPlayStateChanged(boolean isPlay) {
        // The play button's selected state mirrors playback. The animation view runs the GIF while
        // playing and otherwise shows the same resource as a still image.
        binding.ivPlayer.setSelected(isPlay);
        if (isPlay) {
            Glide.with(this)
                    .asGif()
                    .load(R.mipmap.bg_recovery_voice_g)
                    .into(binding.ivAnimation);
        } else {
            binding.ivAnimation.setImageResource(R.mipmap.bg_recovery_voice_g);
        }
    }

    public void initData() {
        AppDatabase mDb = AppDatabase.getInstance(this);
        // Reads the filtered audio list and hands it to the view model for playback.
        musicBeanList = getMusicList(this);
        mMusicPlayViewModel.setMusicList(musicBeanList);
        // Devices the DAO returns as selected become the horizontal list's data and, through
        // getCheckedId, the target ids for push and volume.
        List<RemoteDevice> horn = mDb.deviceInfoDao().getSelectHorn();
        deviceList = horn;
        getCheckedId(horn);
        KLog.e(AppDatabase.getInstance(this).deviceInfoDao().getTreeDevice());
    }

    public void initView() {
        binding.toolbar.ivBack.setOnClickListener(v -> finish());
        binding.toolbar.tvTitle.setText("点播服务");
        // Gives the cover view a rounded-rectangle outline with a 10dp radius, recomputed from the
        // view's current size each time the outline is requested.
        binding.pushStreamBtn.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int radius = TDevice.dipToPx(binding.pushStreamBtn.getResources(), 10);//数值可自定义
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        CheckAdapter adapter = new CheckAdapter();
        // Unchecking a device is refused while pushing. Otherwise the device is saved as
        // unchecked, and a SelectDeviceEvent makes the subscriber at the end of initView reload
        // the list and the ids.
        adapter.setOnDeleteDeviceListener(deviceInfo -> {
            if (!mMusicPlayViewModel.isPush()) {
                deviceInfo.setCheck(false);
                AppDatabase.getInstance(this).deviceInfoDao().update(deviceInfo);
                RxBus.getDefault().post(new SelectDeviceEvent());
            } else {
                Toast.makeText(this, "请停止推流再添加或删除设备", Toast.LENGTH_SHORT).show();
            }
        });
        binding.recyclerView.setAdapter(adapter);
        adapter.setList(deviceList);

        // Restores the saved mode (default 0, list loop); switchType applies it to the view model
        // and saves it again.
        playerType = SPUtils.getInstance().getInt("MusicType", 0);
        switchType();
        binding.ivPlayType.setOnClickListener(v -> {
            // Example: from 4 (single play) a click gives 5, which wraps to 0 (list loop).
            playerType++;
            if (playerType > 4) {
                playerType = 0;
            }
            switchType();
        });

        binding.ivNext.setOnClickListener(v -> {
            mMusicPlayViewModel.next();
        });
        binding.ivLast.setOnClickListener(v -> {
            mMusicPlayViewModel.previous();
        });

        binding.ivMenu.setOnClickListener(v -> {
            // A click that Utils treats as a rapid repeat is dropped, so only one popup opens.
            if (Utils.isFastDoubleClick()) {
                KLog.e("点击了两次");
                return;
            } else {
                MusicListPop musicListPop = new MusicListPop(this, musicBeanList);
                musicListPop.setOnItemClick((list, position) -> {
                    // Plays the picked position and marks that bean; the other beans keep their
                    // flags until onPlayMusicInfoChanged runs.
                    mMusicPlayViewModel.playByPosition(position);
                    musicBeanList.get(position).setSelect(true);
                });
                musicListPop.showPopupWindow();
            }
        });

        // 添加
        binding.tvAdd.setOnClickListener(v -> {
            // Devices can be added only while no push is running, the same rule the delete handler
            // applies.
            if (mMusicPlayViewModel.isPush()) {
                Utils.toast(this, "请先暂停广播后添加设备");
            } else {
                startActivity(new Intent(this, HomeActivity.class));
            }
        });
        binding.ivPlayer.setOnClickListener(view -> {
            //判断是否选择了歌曲了。没有选择不让播放，
            if (binding.tvMusicName.getText().equals("暂无歌曲")) {
                Utils.toast(this, "请选择要播放的歌曲");
            } else {
                mMusicPlayViewModel.pauseOrPlay();
            }

        });

        binding.ivPush.setOnClickListener(view -> {
            // Toggles the broadcast by the view model's push flag. The flag itself changes only
            // when replies or events arrive: onMediaResponse sets it, and a stop reply or a
            // network event clears it.
            if (pushDeviceId != null && pushDeviceId.length > 0) {
                if (mMusicPlayViewModel.isPush()) {
                    mSignalViewModel.stopPushStreamBroadcast(pushDeviceId);
                } else {
                    mSignalViewModel.pushStreamBroadcast(2, pushDeviceId);
                }
            } else {
                Utils.toast(this, "未选中设备");
            }
        });

        // Volume is restored from "volume" (default 50) into both the label and the bar before the
        // listener is attached.
        binding.tvVolume.setText(SPUtils.getInstance().getInt("volume", 50) + "%");
        binding.progressBar.setProgress(SPUtils.getInstance().getInt("volume", 50));
        binding.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { //声音调节
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change updates the label and saves the value at once. The devices are told
                // only when touch ends, so one drag sends one command.
                seekbarpro = progress;
                Log.i(TAG, "onStopTrackingTouch: progress ==== " + progress);
                Log.i(TAG, "onStopTrackingTouch: fromUser ==== " + fromUser);
                binding.tvVolume.setText(progress + "%");
                SPUtils.getInstance().put("volume", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's own value, as a touch without a move calls no onProgressChanged.
                mSignalViewModel.changeTerminalVolume(seekBar.getProgress(), pushDeviceId);
                Log.i(TAG, "onStopTrackingTouch: ====停止滑动" + seekbarpro);
            }
        });

        // Reloads the checked devices whenever a SelectDeviceEvent is posted, such as by the
        // delete handler above, keeping pushDeviceId and the adapter in step.
        Disposable disposable = RxBus.getDefault().toObservable(SelectDeviceEvent.class).subscribe(deviceSelectEvent -> {
            List<RemoteDevice> horn = AppDatabase.getInstance(this).deviceInfoDao().getSelectHorn();
            deviceList = horn;
            getCheckedId(horn);
            adapter.setNewData(deviceList);
        });
        compositeDisposable.add(disposable);
    }

    /**
     * 信令信息回调
     */
    private void onSignalResponse(SignalMessageEvent event) {
        if (event == null) {
            KLog.e(TAG, "event is null");
            return;
        }
        switch (event.getOperate()) {
            case push_stream:
                // The reply's JSON data is parsed into PushResponse to read the server port.
                PushResponse response = JSON.parseObject(event.getData(), PushResponse.class);
                KLog.e(TAG, "lastPort:" + lastPort);
                // Links only for a new port while at least one device is checked. Example: with
                // lastPort 0, a reply on port 9000 links and stores 9000, and a repeated 9000
                // reply is ignored. The 4000 is passed to linkStreamServer unchanged.
                boolean isPushPort = lastPort != response.getServer_port();
                boolean isCheckDevice = pushDeviceId != null && pushDeviceId.length > 0;
                if (isPushPort && isCheckDevice) {
                    KLog.e(TAG, "linkStreamServer:" + lastPort);
                    mSignalViewModel.linkStreamServer(response, 4000);
                    lastPort = response.getServer_port();
                }
                break;
            case push_stream_stop:
                KLog.e(TAG, "停止推流");
                // Setting -1 lets the next push_stream reply link again, even on the same port.
                lastPort = -1;
                mMusicPlayViewModel.setPush(false);
                break;
        }
    }

    /**
     * 媒体请求传回
     *
     * @param response
     */
    private void onMediaResponse(MediaResponse response) {
        KLog.d(TAG, "MediaResponse:" + response.getStreamType());
        // Only stream type 5 turns the push flag on; other types are logged and ignored.
        if (response.getStreamType() == 5) {
            mMusicPlayViewModel.setPush(true);
        }
    }

    /***
     * 切换播放模式
     */
    public void switchType() {
        // Each mode sets its label, icon and matching PlayMode. A value outside 0 to 4 changes
        // nothing on screen but is still saved.
        switch (playerType) {
            case 0:
                //列表循环
                binding.tvPlayMode.setText("列表循环");
                binding.ivPlayType.setImageResource(R.mipmap.ic_xunhuan);
                mMusicPlayViewModel.setPlayMode(PlayMode.LOOP);
                break;
            case 1:
                //列表播放
                binding.tvPlayMode.setText("列表播放");
                binding.ivPlayType.setImageResource(R.mipmap.ic_liebiao);
                mMusicPlayViewModel.setPlayMode(PlayMode.SEQ);
                break;
            case 2:
                //随机播放
                binding.tvPlayMode.setText("随机播放");
                binding.ivPlayType.setImageResource(R.mipmap.ic_random);
                mMusicPlayViewModel.setPlayMode(PlayMode.RANDOM);
                break;
            case 3:
                //单曲循环
                binding.tvPlayMode.setText("单曲循环");
                binding.ivPlayType.setImageResource(R.mipmap.ic_danqu);
                mMusicPlayViewModel.setPlayMode(PlayMode.SINGLE_LOOP);
                break;
            case 4:
                //单曲播放
                binding.tvPlayMode.setText("单曲播放");
                binding.ivPlayType.setImageResource(R.mipmap.ic_sing_play);
                mMusicPlayViewModel.setPlayMode(PlayMode.SINGLE);
                break;
        }
        SPUtils.getInstance().put("MusicType", playerType);
    }

    /**
     * 获取本地所有音频文件
     */
    public static List<MusicBean> getMusicList(Context context) {
        // The null projection fetches all columns, and rows come back sorted by TITLE_KEY.
        Cursor audioCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY);
        List<MusicBean> musicFileList = new ArrayList<>();
        // An empty result skips the loop. Otherwise there is one pass per row in getCount, with
        // moveToNext at the end of each pass.
        if (audioCursor.moveToFirst()) {
            for (int i = 0; i < audioCursor.getCount(); i++) {
                MusicBean mediaBean = new MusicBean();
                long id = audioCursor.getLong(audioCursor.getColumnIndex(MediaStore.Audio.Media._ID));
                // 音乐标题
                String title = audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                // 歌手
                String artist = audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                // 时长
                long duration = audioCursor.getLong(audioCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                // 文件大小
                long size = audioCursor.getLong(audioCursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                // 文件路径
                String url = audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                // 专辑名
                String album = audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                // 专辑id（用来获得专辑图片的）
                long album_id = audioCursor.getLong(audioCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                int isMusic = audioCursor.getInt(audioCursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));

                // 至少30秒的音乐才添加到list
                if (isMusic != 0 && (duration / (1000 * 30) >= 1)) {
                    mediaBean.setId(id);
                    mediaBean.setTitle(title);
                    mediaBean.setArtist(artist);
                    mediaBean.setDuration(duration);
                    mediaBean.setSize(size);
                    mediaBean.setUrl(url);
                    mediaBean.setAlbum(album);
                    mediaBean.setAlbum_id(album_id);
                    musicFileList.add(mediaBean);
                }
                audioCursor.moveToNext();
            }
        }
        // Closed on both the empty and the filled path before the list is returned.
        audioCursor.close();
        return musicFileList;
    }

    /**
     * 加载音乐信息
     */
    private void loadingMusic(MusicBean musicBean) {
        loadingCover(musicBean.getUrl());
        // The artist is wrapped in dashes, e.g. "- Name -".
        binding.tvSingerName.setText("- " + musicBean.getArtist() + " -");
        binding.tvMusicName.setText(musicBean.getTitle());
    }


    // 加载音乐封面
    private void loadingCover(String path) {
        // Reads the embedded cover art from the audio file; the retriever is released before
        // decoding because only the byte array is needed.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        byte[] embedPic = retriever.getEmbeddedPicture();
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bmp = null;
        // With art, the decoded bitmap is drawn into the cover view with 16dp rounded corners, and
        // the placeholder is shown on error. Without art, the placeholder is loaded plainly. Disk
        // caching is off in both cases.
        if (embedPic != null) {
            bmp = BitmapFactory.decodeByteArray(embedPic, 0, embedPic.length);
            Glide.with(this).load(bmp)
                    .error(R.mipmap.ic_placeholder)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(TDevice.dipToPx(getResources(), 16))))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.pushStreamBtn);
        } else {
            // 解析不到图片设置默认图片
            Glide.with(this).load(R.mipmap.ic_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.pushStreamBtn);
        }
    }

    @Override
    protected void onDestroy() {
        // 释放资源
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        pushStreamQuit = true;
        executor.shutdown();
        // Sends a stop for the checked devices whether or not a push is running, then releases the
        // wake lock taken in onCreate.
        mSignalViewModel.stopPushStreamBroadcast(pushDeviceId);
        wakeLock.release();
        super.onDestroy();
    }

    private void getCheckedId(List<RemoteDevice> deviceList) {
        // Copies each device id in list order. An empty list yields an empty array, which the push
        // button treats as nothing selected.
        pushDeviceId = new long[deviceList.size()];
        for (int i = 0; i < deviceList.size(); i++) {
            pushDeviceId[i] = deviceList.get(i).getId();
        }
    }

    /**
     * 网络连接
     */
    private void handleNetConnect() {
        KLog.e(TAG, "网络连接");
        // A reconnect also ends the push: the flag is cleared locally and a stop is sent, so the
        // user must start the push again.
        mMusicPlayViewModel.setPush(false);
        mSignalViewModel.stopPushStreamBroadcast(pushDeviceId);
    }

    /**
     * 网络断开
     */
    private void handleNetDisConnect() {
        KLog.e(TAG, "网络连接断开");
        // Same steps as on connect; the flag is cleared and a stop is sent.
        mMusicPlayViewModel.setPush(false);
        mSignalViewModel.stopPushStreamBroadcast(pushDeviceId);
    }


}
