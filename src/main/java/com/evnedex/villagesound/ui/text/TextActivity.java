/*
 * Screen for broadcasting typed text as speech to the selected remote devices, with voice, speed,
 * intonation, volume and repeat count kept in preferences under keys starting with "t_". The
 * device strip is loaded from the database and reloaded whenever a SelectDeviceEvent arrives on
 * RxBus, and each reload rebuilds the id array that push, stop and volume calls target. Pressing
 * push reads the saved settings and the text, sends them through SignalViewModel and locks the
 * controls. The controls stay locked until a push_stream_stop signal comes back through the view
 * model's LiveData. The repeat count is chosen in a bottom popup wheel whose options are rotated
 * so the current count comes first.
 */
package com.evnedex.villagesound.ui.text;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnedex.villagesound.Audio.OnAudioFrameListener;
import com.evnedex.villagesound.R;
import com.evnedex.villagesound.bean.RemoteDevice;
import com.evnedex.villagesound.database.AppDatabase;
import com.evnedex.villagesound.databinding.ActivityTextBinding;
import com.evnedex.villagesound.event.SelectDeviceEvent;
import com.evnedex.villagesound.netty.SignalMessageEvent;
import com.evnedex.villagesound.rxjava.RxBus;
import com.evnedex.villagesound.service.bean.MediaResponse;
import com.evnedex.villagesound.ui.detail.CheckAdapter;
import com.evnedex.villagesound.ui.home.HomeActivity;
import com.evnedex.villagesound.utils.SPUtils;
import com.evnedex.villagesound.utils.Utils;
import com.evnedex.villagesound.viewmodel.SignalViewModel;
import com.socks.library.KLog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener three ways: audio frames are forwarded to the view model, the popup
 * builder calls getChildView to fill the wheel layout, and onClick opens that popup from the
 * repeat-count view.
 */
public class TextActivity extends AppCompatActivity implements OnAudioFrameListener, CommonPopWindow.ViewClickListener, View.OnClickListener {
    private static final String TAG = "TextActivity";
    ActivityTextBinding binding;
    CheckAdapter adapter;
    List<RemoteDevice> deviceList = new ArrayList<>();
    private SignalViewModel mSignalViewModel;
    private Disposable disposable;
    private int number = 0;
    /**
     * Ids of the devices shown in the strip, in list order, rebuilt by getCheckedId on every
     * reload; an empty array makes the push button refuse to broadcast.
     */
    private long[] pushDeviceId;
    private int seekvolume;
    private int speed;
    private int intonation;
    private int times;
    private int voiceName;
    /**
     * Voice sent with the push, read from preferences at push time rather than taken from
     * voiceName.
     */
    private int pushVoiceName;
    /**
     * Character count the text will have after the pending edit, shown in the counter view.
     */
    private int maxText;
    private String text;
    private int male_init;
    private int female_init;
    /**
     * Wheel options built by initDatas; cleared and refilled on each popup open.
     */
    private List<GetConfigReq.DatasBean> pushData = new ArrayList<>();
    private List<GetConfigReq.DatasBean> datasBeanList;
    private List<String> list = new ArrayList<>();
    private String vname;
    /**
     * Repeat count last picked in the wheel, saved when the wheel's finish button is pressed.
     */
    private int voicetimes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_text);
        // The view model comes first so its LiveData observers are registered before any push can
        // be started; initDatas(1) prepares the options 1 to 99 before the wheel is first opened.
        initViewModel();
        initData();
        initDatas(1);
        init();
        binding.toolbar.ivBack.setOnClickListener(v -> {
            finish();
        });
        binding.toolbar.tvTitle.setText(R.string.push_text_title_str);
    }

    /**
     * Wires the device strip, the voice choice, the add, push and stop buttons and the settings
     * controls, restoring each from preferences.
     */
    private void init() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new CheckAdapter();
        // Removing a device is refused while a push is running; otherwise the device is unchecked
        // in the database and a SelectDeviceEvent is posted, which the subscription below catches
        // to reload the strip and the id array.
        adapter.setOnDeleteDeviceListener(remoteDevice -> {
            if (mSignalViewModel.isPush) {
                Toast.makeText(this, "请停止推流再添加或删除设备", Toast.LENGTH_SHORT).show();
                return;
            }
            remoteDevice.setCheck(false);
            AppDatabase.getInstance(this).deviceInfoDao().update(remoteDevice);
            RxBus.getDefault().post(new SelectDeviceEvent());
        });
        binding.recyclerView.setAdapter(adapter);
        // The strip and pushDeviceId are built from the same query result, so index i of each
        // refers to the same device.
        deviceList = AppDatabase.getInstance(this).deviceInfoDao().getSelectHorn();
        adapter.setNewData(deviceList);
        getCheckedId(deviceList);
        // Stored voice 1 is shown as female and 2 as male; any other stored value falls back to
        // female and writes 1 back, so later preference reads agree with what is shown.
        if (SPUtils.getInstance().getInt("t_voiceName") == 1) {
            binding.imageFemale.setImageResource(R.mipmap.female3);
            male_init = 3;
            female_init = 1;
        } else if (SPUtils.getInstance().getInt("t_voiceName") == 2) {
            binding.imageMale.setImageResource(R.mipmap.male3);
            binding.imageFemale.setClickable(false);
            female_init = 3;
            male_init = 1;
        } else {
            binding.imageFemale.setImageResource(R.mipmap.female3);
            voiceName = 1;
            binding.imageMale.setClickable(false);
            male_init = 3;
            female_init = 1;
            SPUtils.getInstance().put("t_voiceName", voiceName);
        }
        // Only the stored preference matters for the broadcast: the push and stop-signal handlers
        // read t_voiceName, not this field.
        binding.imageFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.imageFemale.setImageResource(R.mipmap.female3);
                binding.imageMale.setImageResource(R.mipmap.male);
                voiceName = 1;
                SPUtils.getInstance().put("t_voiceName", voiceName);
                female_init = 1;
            }
        });
        binding.imageMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.imageMale.setImageResource(R.mipmap.male3);
                binding.imageFemale.setImageResource(R.mipmap.female);
                voiceName = 2;
                SPUtils.getInstance().put("t_voiceName", voiceName);
            }
        });
        // Devices are picked on HomeActivity; changing the selection is blocked while a push is
        // running, for the same reason as removal.
        binding.tvAdd.setOnClickListener(v -> {
            if (mSignalViewModel.isPush) {
                Toast.makeText(this, "请停止推流再添加或删除设备", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(new Intent(this, HomeActivity.class));
        });
        // Kept in a field so onDestroy can dispose it and stop database reloads into a destroyed
        // screen.
        disposable = RxBus.getDefault().toObservable(SelectDeviceEvent.class)
                .subscribe(selectDeviceEvent -> {
                    deviceList = AppDatabase.getInstance(this).deviceInfoDao().getSelectHorn();
                    getCheckedId(deviceList);
                    adapter.setNewData(deviceList);
                });
        initMax();
        // A push needs at least one selected device. Settings are snapshotted from preferences
        // just before sending, then every control that would change them is locked until the stop
        // signal arrives.
        binding.ivPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pushDeviceId != null && pushDeviceId.length > 0) {
                    initTextData();
                    // Arguments go as text, voice, speed, intonation, repeat count, the constant
                    // 2, and the target ids.
                    mSignalViewModel.TextPush(text, pushVoiceName, speed, intonation, times, 2, pushDeviceId);
                    Utils.toast(TextActivity.this, "正在广播");
                    binding.ivPush.setTextColor(Color.parseColor("#ffffff"));
                    binding.ivPush2.setTextColor(Color.parseColor("#99ffffff"));
                    binding.imageMale.setClickable(false);
                    binding.imageFemale.setClickable(false);
                    // The chosen voice's image switches to its paused form while broadcasting; the
                    // stop signal restores it.
                    if (SPUtils.getInstance().getInt("t_voiceName") == 1) {
                        binding.imageFemale.setImageResource(R.mipmap.female3_pause);
                    } else if (SPUtils.getInstance().getInt("t_voiceName") == 2) {
                        binding.imageMale.setImageResource(R.mipmap.male3_pause);
                    }
                    binding.voiceText.setEnabled(false);
                    binding.voiceTimes.setClickable(false);
                    binding.progressBarSpeed.setEnabled(false);
                    binding.progressBarSpeed.setThumb(getDrawable(R.mipmap.media_ic_not_seek_thumb));
                    binding.progressBarIntonation.setEnabled(false);
                    binding.progressBarIntonation.setThumb(getDrawable(R.mipmap.media_ic_not_seek_thumb));
                } else {
                    Utils.toast(TextActivity.this, "未选中设备");
                }

            }
        });

        // Only requests the stop; the controls are unlocked later, when push_stream_stop reaches
        // onSignalResponse.
        binding.ivPush2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignalViewModel.stopPushStreamBroadcast(pushDeviceId);
                binding.ivPush2.setTextColor(Color.parseColor("#ffffff"));
                binding.ivPush.setTextColor(Color.parseColor("#99ffffff"));
            }
        });
        // Handled by onClick(View), which opens the repeat-count wheel.
        binding.voiceTimes.setOnClickListener(this);
    }

    /**
     * Restores speed, intonation and volume with a default of 50 and the repeat count with a
     * default of 1. Each bar gets its progress before its listener is attached, so restoring a
     * value does not write it back to preferences.
     */
    private void initMax() {
        binding.tSpeed.setText("" + SPUtils.getInstance().getInt("t_speed", 50));
        binding.progressBarSpeed.setProgress(SPUtils.getInstance().getInt("t_speed", 50));
        binding.progressBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every step is saved at once, so initTextData always reads the latest position
                // even though the speed field itself stays 0 until the bar moves.
                speed = progress;
                SPUtils.getInstance().put("t_speed", speed);
                binding.tSpeed.setText(String.valueOf(speed));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.tIntonation.setText("" + SPUtils.getInstance().getInt("t_Intonation", 50));
        binding.progressBarIntonation.setProgress(SPUtils.getInstance().getInt("t_Intonation", 50));
        binding.progressBarIntonation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                intonation = progress;
                SPUtils.getInstance().put("t_Intonation", intonation);
                binding.tIntonation.setText(String.valueOf(intonation));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The repeat count is only shown here; it changes through the wheel popup.
        binding.voiceTimes.setText(String.valueOf(SPUtils.getInstance().getInt("t_voicetimes", 1)));
        binding.tVulume.setText("" + SPUtils.getInstance().getInt("t_volume", 50));
        binding.progressBarVolume.setProgress(SPUtils.getInstance().getInt("t_volume", 50));
        binding.progressBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stored on every step; devices receive the new volume only when the drag ends.
                seekvolume = progress;
                Log.i(TAG, "onStopTrackingTouch: progress ==== " + progress);
                Log.i(TAG, "onStopTrackingTouch: fromUser ==== " + fromUser);
                binding.tVulume.setText("" + progress);
                SPUtils.getInstance().put("t_volume", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.i(TAG, "onStopTrackingTouch: ====停止滑动" + seekvolume);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Volume is sent to the devices only when the drag ends, while the stored value
                // follows every intermediate step. The bar's own value also covers a touch
                // without a move.
                mSignalViewModel.changeTerminalVolume(seekBar.getProgress(),pushDeviceId);
            }
        });
        // Updates the counter before the edit is applied, using the length the text will have.
        binding.voiceText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The length once the change is made: count characters are replaced by after.
                // Typing one character anywhere in "abc" gives 3 - 0 + 1 = 4.
                maxText = s.length() - count + after;
                Log.i(TAG, "beforeTextChanged:  start " + maxText);
                binding.tTNumber.setText(String.valueOf(maxText));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, "onTextChanged: count == " + count + " s = " + s + " start " + start + " before " + before);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "afterTextChanged:  s = " + s);
            }
        });
    }

    /**
     * Reads the values the push sends. The defaults match those initMax shows, and a missing voice
     * counts as female (1).
     */
    private void initTextData() {
        speed = SPUtils.getInstance().getInt("t_speed", 50);
        intonation = SPUtils.getInstance().getInt("t_Intonation", 50);
        times = SPUtils.getInstance().getInt("t_voicetimes", 1);
        pushVoiceName = SPUtils.getInstance().getInt("t_voiceName", 1);
        text = String.valueOf(binding.voiceText.getText());
    }

    private void initData() {
        AppDatabase.getInstance(this);
    }

    /**
     * The view model is scoped to this activity, and both observers follow its lifecycle, so
     * responses arrive only while the screen is active.
     */
    private void initViewModel() {
        mSignalViewModel = ViewModelProviders.of(this).get(SignalViewModel.class);
        mSignalViewModel.getSignalMessageEventLiveData().observe(this, signalMessageEvent -> onSignalResponse(signalMessageEvent));
        mSignalViewModel.getStreamLiveData().observe(this, mediaResponse -> onMediaResponse(mediaResponse));
    }

    /**
     * A null event is logged and dropped. Only push_stream_stop is acted on: it reverses every
     * lock set by the push button, restores the thumbs and shows the chosen voice's normal image.
     */
    private void onSignalResponse(SignalMessageEvent event) {
        if (event == null) {
            KLog.e(TAG, "event is null");
            return;
        }
        switch (event.getOperate()) {
            case push_stream_stop:
                Utils.toast(TextActivity.this, "广播结束");
                binding.ivPush2.setTextColor(Color.parseColor("#ffffff"));
                binding.ivPush.setTextColor(Color.parseColor("#99ffffff"));
                binding.voiceText.setEnabled(true);
                binding.voiceTimes.setClickable(true);
                binding.imageMale.setClickable(true);
                binding.imageFemale.setClickable(true);
                binding.progressBarSpeed.setEnabled(true);
                binding.progressBarSpeed.setThumb(getDrawable(R.mipmap.media_ic_seek_thumb));
                binding.progressBarIntonation.setEnabled(true);
                binding.progressBarIntonation.setThumb(getDrawable(R.mipmap.media_ic_seek_thumb));
                // The voice image follows the stored preference, matching the push handler's
                // choice of paused image.
                if (SPUtils.getInstance().getInt("t_voiceName") == 1) {
                    binding.imageFemale.setImageResource(R.mipmap.female3);
                } else if (SPUtils.getInstance().getInt("t_voiceName") == 2) {
                    binding.imageMale.setImageResource(R.mipmap.male3);
                }
                break;
        }
    }

    /**
     * Frames pass to pushStream together with their sequence number, without being buffered here.
     */
    @Override
    public void onAudioReceive(int sequence, byte[] data) {
        // Packets are forwarded unchanged, together with their sequence number.
        mSignalViewModel.pushStream(sequence, data);
    }

    /**
     * One id per device in list order; an empty list gives an empty array, which the push handler
     * treats as no device selected.
     */
    private void getCheckedId(List<RemoteDevice> infoList) {
        pushDeviceId = new long[infoList.size()];
        for (int i = 0; i < infoList.size(); i++) {
            pushDeviceId[i] = infoList.get(i).getId();
        }
    }

    /**
     * Stream responses are only logged.
     */
    private void onMediaResponse(MediaResponse mediaResponse) {
        KLog.d(TAG, "MediaResponse:" + mediaResponse.getStreamType());
    }

    @Override
    protected void onDestroy() {
        // Stops any broadcast to the current devices before the screen goes away, then drops the
        // RxBus subscription.
        mSignalViewModel.stopPushStreamBroadcast(pushDeviceId);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 构建播放次数选项列表：从 vName 到 99，再接上 1 到 vName - 1
     */
    private void initDatas(int vName) {
        // Clearing first keeps repeated opens from stacking entries. For vName 5 the list is 5 to
        // 99 then 1 to 4, 99 entries in all; for vName 1 the second loop adds nothing.
        pushData.clear();
        for (int i = vName; i <= 99; i++) {
            GetConfigReq.DatasBean datasBean = new GetConfigReq.DatasBean(i);
            pushData.add(datasBean);
        }
        // Runs zero times when vName is 1 or less; for vName above 99 the first loop adds nothing
        // and this one alone adds 1 to 99.
        for (int i = 1; i <= vName - 1; i++) {
            GetConfigReq.DatasBean datasBean = new GetConfigReq.DatasBean(i);
            pushData.add(datasBean);
        }
        // Built with ret 0, so the check below passes and datasBeanList takes the wheel options
        // from it.
        GetConfigReq configBeanReq = new GetConfigReq(0, "succes", pushData);
        if (configBeanReq.getRet() == 0) {
            datasBeanList = configBeanReq.getDatas();
        }
    }

    /**
     * Called by the popup builder with the inflated layout; only the wheel layout is filled here.
     */
    @Override
    public void getChildView(PopupWindow popupWindow, View view, int layoutResId) {
        if (layoutResId == R.layout.dialog_wheel) {
            TextView tvFinish = view.findViewById(R.id.t_v_finish);
            PickerScrollView pickerScrollView = view.findViewById(R.id.wheel);
            pickerScrollView.setData(datasBeanList);
            // Index 0 is the current count because initDatas rotated the list to start there, so
            // the wheel opens on the saved value.
            pickerScrollView.setSelected(0);
            // Pre-setting the pick means pressing finish without scrolling saves the unchanged
            // count.
            voicetimes = datasBeanList.get(0).getVoicenumber();
            pickerScrollView.setOnSelectListener(new PickerScrollView.onSelectListener() {
                @Override
                public void onSelect(GetConfigReq.DatasBean pickers) {
                    // voicetimes starts at the current count when the wheel opens, so the finish
                    // button saves whatever value was last picked in the wheel.
                    voicetimes = pickers.getVoicenumber();
                    Log.i(TAG, "onSelect: voicetimes " + voicetimes);
                }
            });
            // The saved count is what initTextData sends on the next push and what initDatas
            // rotates to on the next open.
            tvFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    binding.voiceTimes.setText(String.valueOf(voicetimes));
                    SPUtils.getInstance().put("t_voicetimes", voicetimes);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.voice_times:
                Log.i(TAG, "onClick: 11111 " + SPUtils.getInstance().getInt("t_voicetimes", 1));
                // Rotates the options so the saved count is first; a saved 3 gives 3, 4, ... 99,
                // 1, 2.
                initDatas(SPUtils.getInstance().getInt("t_voicetimes", 1));
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int height = dm.heightPixels;
                // The popup spans the full width and 30% of the screen height, rounded: a 2000 px
                // tall screen gives 600 px. Passing this as the click listener makes the builder
                // call getChildView to fill the wheel.
                CommonPopWindow.newBuilder()
                        .setView(R.layout.dialog_wheel)
                        .setAnimationStyle(R.style.AnimUp)
                        .setBackgroundDrawable(new BitmapDrawable())
                        .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(height * 0.3f))
                        .setViewOnClickListener(this)
                        .setBackgroundDarkEnable(true)
                        .setBackgroundAlpha(0.7f)
                        .setBackgroundDrawable(new ColorDrawable(999999))
                        .build(this)
                        .showAsBottom(view);
                break;
        }
    }
}
