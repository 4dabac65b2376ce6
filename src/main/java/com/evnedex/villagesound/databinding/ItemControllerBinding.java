// Binding for layout/item_controller, written by hand in place of the data binding compiler.
package com.evnedex.villagesound.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.evnedex.villagesound.R;

/**
 * Holds the four views of one item_controller row; ControllerAdapter casts a row's binding to this
 * type and writes the name, state and volume texts.
 */
public class ItemControllerBinding extends ViewDataBinding {
    public final TextView tvName;
    public final TextView tvState;
    public final TextView tvVolume;
    public final ImageView ivIsCheck;

    /**
     * Looks each view up once under root; findViewById gives null for an id missing from the
     * layout, and the field then stays null.
     */
    public ItemControllerBinding(View root) {
        super(root);
        tvName = root.findViewById(R.id.tv_name);
        tvState = root.findViewById(R.id.tv_state);
        tvVolume = root.findViewById(R.id.tv_volume);
        ivIsCheck = root.findViewById(R.id.iv_is_check);
    }
}
