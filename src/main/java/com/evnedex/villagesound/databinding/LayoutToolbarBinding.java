// Binding for layout/layout_toolbar, written by hand in place of the data binding compiler.
package com.evnedex.villagesound.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.evnedex.villagesound.R;

public class LayoutToolbarBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final ImageView ivRightIcon;

    public LayoutToolbarBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.iv_back);
        tvTitle = root.findViewById(R.id.tv_title);
        ivRightIcon = root.findViewById(R.id.iv_right_icon);
    }
}
