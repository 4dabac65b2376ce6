// Binding for layout/fragment_login, written by hand in place of the data binding compiler.
package com.evnedex.villagesound.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.evnedex.villagesound.R;

/**
 * Holds the fragment_login views: two background ImageViews and five TextViews, each found once by
 * id from the root. A field stays null if the layout lacks its id.
 */
public class FragmentLoginBinding extends ViewDataBinding {
    public final ImageView ivBg;
    public final ImageView ivDefaultBg;
    public final TextView tvRightText;
    public final TextView tvController;
    public final TextView tvPush;
    public final TextView tTpush;
    public final TextView tvDemand;

    public FragmentLoginBinding(View root) {
        super(root);
        ivBg = root.findViewById(R.id.iv_bg);
        ivDefaultBg = root.findViewById(R.id.iv_default_bg);
        tvRightText = root.findViewById(R.id.tv_right_text);
        tvController = root.findViewById(R.id.tv_controller);
        tvPush = root.findViewById(R.id.tv_push);
        // tTpush follows the id t_tpush; it is a different view from tvPush and is looked up under
        // its own id.
        tTpush = root.findViewById(R.id.t_tpush);
        tvDemand = root.findViewById(R.id.tv_demand);
    }
}
