/*
 * Runs the registration screen. The phone, password and username are checked locally before
 * RegisterViewModel sends the request. The server's reply arrives later as a SignalMessageEvent
 * through the view model's LiveData. Only user_registration events are parsed, and their outcome
 * is shown as a toast. initViewModel runs before init, so the observer is in place before the
 * register button can send anything.
 */
package com.evnedex.villagesound.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.evnedex.villagesound.R;
import com.evnedex.villagesound.databinding.ActivityRegisterBinding;
import com.evnedex.villagesound.netty.SignalMessageEvent;
import com.evnedex.villagesound.service.bean.LoginRegResult;
import com.evnedex.villagesound.utils.RegexUtils;
import com.evnedex.villagesound.utils.ResUtil;
import com.evnedex.villagesound.utils.Utils;
import com.socks.library.KLog;

public class RegisterActivity extends AppCompatActivity {

    ActivityRegisterBinding binding;
    RegisterViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.toolbarColor));
        setContentView(R.layout.activity_register);
        // The binding's views are the ones init wires, so this content view is the one the user
        // interacts with.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        initViewModel();
        init();
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
        // Using the activity as lifecycle owner means events are delivered only while it is
        // started and the observer is removed on destroy.
        viewModel.getSignalMessageEventLiveData().observe(this, new Observer<SignalMessageEvent>() {
            @Override
            public void onChanged(SignalMessageEvent signalMessageEvent) {
                // The LiveData forwards every bus event, so replies to other operations fall
                // through to default and are ignored here.
                switch (signalMessageEvent.getOperate()) {
                    case user_registration:
                        // The event's data is JSON text deserialized into the result bean.
                        LoginRegResult res = JSON.parseObject(signalMessageEvent.getData(), LoginRegResult.class);
                        registerResult(res);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //注册结果
    private void registerResult(LoginRegResult res) {
        KLog.e("Not yet implemented");
        KLog.e(res.isResult());
        // On failure the server's code is mapped to a user-facing message by
        // ResUtil.getRegOrLoginStr.
        if (res.isResult() == false) {
            Utils.toast(getApplicationContext(), ResUtil.getRegOrLoginStr(res.getCode()));
        } else {
            Utils.toast(getApplicationContext(), "注册成功");
        }
    }

    public void init() {
        binding.btRegister.setOnClickListener(v -> {
            // Checks run in order: phone format, then password length of at least 6, then username
            // length of at least 2, and only the first failing check shows its toast. For example,
            // a valid phone with password "12345" (5 characters) shows the password toast, and the
            // username is never checked.
            if (RegexUtils.isMobileSimple(binding.etPhone.getText())) {
                if (!TextUtils.isEmpty(binding.etPw.getText()) && binding.etPw.getText().length() >= 6) {
                    if (!TextUtils.isEmpty(binding.etUsername.getText()) && binding.etUsername.getText().length() >= 2) {
                        // Arguments follow userRegister's order (userName, userPwd, phoneNum,
                        // otherContact, explain); the explain field is sent without validation.
                        viewModel.userRegister(binding.etUsername.getText().toString(),binding.etPw.getText().toString(),
                                binding.etPhone.getText().toString(),"",binding.etExplain.getText().toString());
                        // This is logged once the request is sent, not when the server confirms;
                        // the real outcome comes through registerResult.
                        KLog.e("注册成功");
                    } else {
                        Toast.makeText(this, "用户名长度必须大于等于2位", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "密码长度必须大于等于6位数", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }
        });
        binding.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever activity launched registration.
                finish();
            }
        });

    }
}
