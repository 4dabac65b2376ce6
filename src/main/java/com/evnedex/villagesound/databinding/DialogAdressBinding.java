// Binding for layout/dialog_adress, written by hand in place of the data binding compiler.
package com.evnedex.villagesound.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import com.evnedex.villagesound.R;

/**
 * Holds the dialog_adress views: an address field, a port field, a confirm button and a close
 * image, each found once by id. The port is a plain EditText, so text read from it still needs
 * converting to a number.
 */
public class DialogAdressBinding extends ViewDataBinding {
    public final ImageView ivClose;
    public final EditText etAdress;
    public final EditText etPort;
    public final Button btSure;

    public DialogAdressBinding(View root) {
        super(root);
        ivClose = root.findViewById(R.id.iv_close);
        etAdress = root.findViewById(R.id.et_adress);
        etPort = root.findViewById(R.id.et_port);
        btSure = root.findViewById(R.id.bt_sure);
    }
}
