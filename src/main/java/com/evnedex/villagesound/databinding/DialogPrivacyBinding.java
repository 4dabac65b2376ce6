// Binding for layout/dialog_privacy, written by hand in place of the data binding compiler.
package com.evnedex.villagesound.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.evnedex.villagesound.R;

/**
 * Holds the dialog_privacy views: one TextView and the btNoAgree and btYesAgree buttons, each
 * found once from the root. textView105 keeps the layout's own id name.
 */
public class DialogPrivacyBinding extends ViewDataBinding {
    public final TextView textView105;
    public final Button btNoAgree;
    public final Button btYesAgree;

    public DialogPrivacyBinding(View root) {
        super(root);
        textView105 = root.findViewById(R.id.textView105);
        btNoAgree = root.findViewById(R.id.bt_no_agree);
        btYesAgree = root.findViewById(R.id.bt_yes_agree);
    }
}
