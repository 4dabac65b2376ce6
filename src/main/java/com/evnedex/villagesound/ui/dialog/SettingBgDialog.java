/*
 * Popup built from dialog_setting_bg whose single text option forwards a tap to the OnClick
 * listener.
 */
package com.evnedex.villagesound.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evnedex.villagesound.R;

import razerdp.basepopup.BasePopupWindow;

public class SettingBgDialog extends BasePopupWindow {
    OnClick onClick;

    public interface OnClick {
        void onClick();
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public SettingBgDialog(Context context) {
        super(context);
        // The listener is read when the tap happens, so setOnClick may be called after
        // construction but must come before any tap.
        TextView textView = getContentView().findViewById(R.id.tv_setting_bg);
        textView.setOnClickListener(view -> {
            onClick.onClick();
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_setting_bg);
    }
}
