/*
 * Serves as the home screen shown after login. It restores a custom background from the "bgUri"
 * value kept by SPUtils and wires the menu entries to open other activities. Logging out stops the
 * SignalManager heartbeat and returns to LoginActivity. A long press on the background opens a
 * dialog that launches a single-image gallery picker. The picked image's compressed path is shown
 * at once and saved under the same "bgUri" key, so the next call to init reloads it.
 */
package com.evnedex.villagesound.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.evnedex.villagesound.R;
import com.evnedex.villagesound.databinding.FragmentLoginBinding;
import com.evnedex.villagesound.netty.SignalManager;
import com.evnedex.villagesound.ui.detail.ActivityDetail;
import com.evnedex.villagesound.ui.dialog.SettingBgDialog;
import com.evnedex.villagesound.ui.home.StatusActivity;
import com.evnedex.villagesound.ui.music.MusicActivity;
import com.evnedex.villagesound.ui.text.TextActivity;
import com.evnedex.villagesound.utils.GlideEngine;
import com.evnedex.villagesound.utils.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class LoginFragment extends Fragment {

    /**
     * Assigned in onCreateView before init runs; the listeners and the picker callback all reach
     * views through it.
     */
    FragmentLoginBinding binding;
    LoginViewModel loginViewModel;

    /**
     * Background image path read from "bgUri" in init; null means the user has never picked one.
     */
    String uri;

    public LoginFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        initViewModel();
        // setStatusBarColor only takes effect when translucent status is cleared and system bar
        // backgrounds are drawn, so both flag changes must come first; they apply to the host
        // activity's whole window.
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.toolbarColor));
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        View view = binding.getRoot();
        // Must run after inflation because every statement in init touches binding views.
        init();
        return view;
    }

    private void initViewModel() {
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
    }

    public void init() {
        // Passing null as the default lets a missing key be told apart from a stored path.
        uri = SPUtils.getInstance().getString("bgUri", null);
        //查看图片的uri,更换背景图片
        if (uri != null) {//不为null,说明有更换背景图
            // The default image is hidden so it doesn't cover ivBg; the else branch shows it again
            // when no path is stored.
            binding.ivDefaultBg.setVisibility(View.GONE);
            Glide.with(getActivity()).load(uri).centerCrop().into(binding.ivBg);
        } else {
            binding.ivDefaultBg.setVisibility(View.VISIBLE);
        }
        //控制中心
        binding.tvController.setOnClickListener(v -> {
            Intent ctrIntent = new Intent(getActivity(), StatusActivity.class);
            getActivity().startActivity(ctrIntent);
        });
        //推流
        binding.tvPush.setOnClickListener(v -> {
            Intent pushIntent = new Intent(getActivity(), ActivityDetail.class);
            getActivity().startActivity(pushIntent);
        });
        //文本转语音
        binding.tTpush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent textToSpeech = new Intent(getActivity(), TextActivity.class);
                getActivity().startActivity(textToSpeech);
            }
        });
        //播放音乐
        binding.tvDemand.setOnClickListener(v -> {
            MusicActivity.start(getActivity());
        });
        //退出登录
        binding.tvRightText.setOnClickListener(v -> {
            //停止心跳
            SignalManager.getInstance().stopHeat();
            // Starting LoginActivity and then finishing the host activity means Back does not
            // return to this screen.
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        });
        //长按更换背景图
        binding.ivBg.setOnLongClickListener(v -> {
            SettingBgDialog settingBg = new SettingBgDialog(getActivity());
            settingBg.setOnClick(new SettingBgDialog.OnClick() {
                @Override
                public void onClick() {
                    // Because compress(true) is set, each result carries a compressed copy, and
                    // the callback reads that path.
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_WeChat_style)
                            .selectionMode(PictureConfig.SINGLE)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .compress(true)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    // With single selection mode the chosen image is the first
                                    // list entry.
                                    binding.ivDefaultBg.setVisibility(View.GONE);
                                    Glide.with(getActivity()).load(result.get(0).getCompressPath()).centerCrop().into(binding.ivBg);
                                    // Stored under the same key that init reads, so the picked
                                    // image survives leaving and recreating the fragment.
                                    SPUtils.getInstance().put("bgUri", result.get(0).getCompressPath());
                                }

                                // Cancelling leaves the current background and the stored path
                                // unchanged.
                                @Override
                                public void onCancel() {
                                }
                            });
                    // The dialog closes as soon as the picker opens, without waiting for a result.
                    settingBg.dismiss();
                }
            });
            settingBg.showPopupWindow();
            // Returning true consumes the long press, so no click is also dispatched on ivBg.
            return true;
        });

    }

}
