// Binding for layout/activity_register, written by hand in place of the data binding compiler.
package com.evnedex.villagesound.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.evnedex.villagesound.R;

/**
 * Holds the register screen's four EditTexts, the register button and the login TextView. Each is
 * found once by id under the root given to the constructor, and a missing id leaves its field
 * null.
 */
public class ActivityRegisterBinding extends ViewDataBinding {
    public final EditText etUsername;
    public final EditText etPw;
    public final EditText etPhone;
    public final EditText etExplain;
    public final Button btRegister;
    public final TextView tvLogin;

    /**
     * The root must be the inflated activity_register view, because every lookup searches only
     * beneath it.
     */
    public ActivityRegisterBinding(View root) {
        super(root);
        etUsername = root.findViewById(R.id.et_username);
        etPw = root.findViewById(R.id.et_pw);
        etPhone = root.findViewById(R.id.et_phone);
        etExplain = root.findViewById(R.id.et_explain);
        btRegister = root.findViewById(R.id.bt_register);
        tvLogin = root.findViewById(R.id.tv_login);
    }
}
