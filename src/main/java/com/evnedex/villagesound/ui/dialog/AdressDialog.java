/*
 * Popup dialog for editing a server address and port: it opens centered, fills both fields from
 * the constructor values, closes on the close icon, and reports the edited text to the registered
 * listener when confirmed.
 */
package com.evnedex.villagesound.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.evnedex.villagesound.R;
import com.evnedex.villagesound.databinding.DialogAdressBinding;

import razerdp.basepopup.BasePopupWindow;

/**
 * 修改服务器地址
 */
public class AdressDialog extends BasePopupWindow {
    DialogAdressBinding binding;
    private String address;
    private String port;
    onDialogClick onDialogClick;

    public interface onDialogClick {
      void onAdress(String address ,String port);
    }

    public void setOnDialogClick(AdressDialog.onDialogClick onDialogClick) {
        this.onDialogClick = onDialogClick;
    }

    public AdressDialog(Context context,String address,String port) {
        super(context);
        // Stored before init runs, because init copies these values into the edit fields.
        this.address = address;
        this.port = port;
        setPopupGravity(Gravity.CENTER);
        binding= DataBindingUtil.bind(getContentView());
        init();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_adress);
    }

    private void init() {
        binding.etAdress.setText(address);
        binding.etPort.setText(port);
        binding.ivClose.setOnClickListener(view ->{
            dismiss();
        });
        binding.btSure.setOnClickListener(view -> {
            // Hands back the raw field text with no trimming or checks, and the dialog stays open,
            // so the listener decides whether to dismiss it; the listener must be set before the
            // button is pressed.
            onDialogClick.onAdress(binding.etAdress.getText().toString(),binding.etPort.getText().toString());
        });

    }
}
