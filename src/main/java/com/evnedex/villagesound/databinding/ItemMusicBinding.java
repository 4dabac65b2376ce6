// Binding for layout/item_music, written by hand in place of the data binding compiler.
package com.evnedex.villagesound.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.evnedex.villagesound.R;

public class ItemMusicBinding extends ViewDataBinding {
    public final TextView tvName;
    public final TextView textView4;
    public final TextView tvSinger;

    public ItemMusicBinding(View root) {
        super(root);
        tvName = root.findViewById(R.id.tv_name);
        textView4 = root.findViewById(R.id.textView4);
        tvSinger = root.findViewById(R.id.tv_singer);
    }
}
