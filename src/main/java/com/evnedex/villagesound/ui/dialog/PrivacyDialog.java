/*
 * Centered popup showing the privacy notice. A styled paragraph holds two tappable titles that
 * open the user agreement and privacy statement pages in WebViewActivity, then lists the
 * permissions requested: reading device files to play local audio, and the microphone to record
 * broadcasts. The agree and disagree buttons only forward to the listener set through
 * setOnDialogClick, which must be registered before either is tapped; the dialog never dismisses
 * itself.
 */
package com.evnedex.villagesound.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.evnedex.villagesound.R;
import com.evnedex.villagesound.databinding.DialogPrivacyBinding;
import com.evnedex.villagesound.ui.webView.WebViewActivity;
import com.evnedex.villagesound.utils.SpannableStringUtils;
import com.socks.library.KLog;

import razerdp.basepopup.BasePopupWindow;

/**
 * 隐私协议
 */
public class PrivacyDialog extends BasePopupWindow {
    DialogPrivacyBinding binding;
    onDialogClick onDialogClick;
    public interface onDialogClick {
        void onAgree();
        void onNoAgree();
    }

    public void setOnDialogClick(PrivacyDialog.onDialogClick onDialogClick) {
        this.onDialogClick = onDialogClick;
    }

    public PrivacyDialog(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        binding= DataBindingUtil.bind(getContentView());

        // Each span opens its page inside the app's WebViewActivity and logs the title; without an
        // underline, only the colour marks the text as a link.
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebViewActivity.Companion.start(getContext(),"http://203.0.113.10:8088/user-agreement.html");
                KLog.e("配音APP使用协议和版权声明");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);// 去除超链接的下划线
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebViewActivity.Companion.start(getContext(),"http://203.0.113.10:8088/privacy-statement.html");
                KLog.e("隐私保护指引");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);// 去除超链接的下划线
            }
        };
        // Built as one chain: the intro, the two coloured clickable titles, then a bulleted
        // permission list whose explanation lines are sized with setSize(35); create() produces
        // the text shown.
        binding.textView105.setText(SpannableStringUtils.getBuilder("欢迎使用云广播APP，您可使用本应用对设备进行广播、播放音乐等服务功能。请充分阅读并理解").
                append("《用户协议》").setForegroundColor(Color.parseColor("#32d1ff")).setClickSpan(agreementSpan)
                .append("和").append("《隐私声明》") .setForegroundColor(Color.parseColor("#32d1ff")).setClickSpan(privacySpan)
                .append("。在使用本应用的过程中，我们将联网并向您申请以下权限：\n")
                .append(" ● 读取设备文件\n")
                .append("    播放本地音频文件\n").setSize(35)
                .append(" ● 麦克风权限\n")
                .append("    录制音频进行广播\n").setSize(35)
                .create());
        // What happens after either choice is left entirely to the caller's listener.
        binding.btNoAgree.setOnClickListener(view -> {
            onDialogClick.onNoAgree();
        });
        binding.textView105.setMovementMethod(ScrollingMovementMethod.getInstance());
        // LinkMovementMethod forwards taps inside the text to the ClickableSpan objects; without
        // it neither title would react.
        binding.textView105.setMovementMethod(LinkMovementMethod.getInstance());
        binding.btYesAgree.setOnClickListener(view -> {
         onDialogClick.onAgree();
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_privacy);
    }
}
