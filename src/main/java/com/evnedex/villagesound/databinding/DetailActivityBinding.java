// Binding for layout/detail_activity, written by hand in place of the data binding compiler.
package com.evnedex.villagesound.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.evnedex.villagesound.R;

/**
 * Looks up each detail_activity view once, by id, in the constructor. A field stays null if its id
 * is missing from the inflated layout.
 */
public class DetailActivityBinding extends ViewDataBinding {
    public final LayoutToolbarBinding toolbar;
    public final RecyclerView recyclerView;
    public final TextView tvAdd;
    public final ImageView ivAnimation;
    public final TextView tvPushTips;
    /**
     * Declared as an ImageView, so the view under R.id.push_stream_btn must be an ImageView or the
     * constructor throws ClassCastException.
     */
    public final ImageView pushStreamBtn;
    public final SeekBar progressBar;
    public final TextView tvVolume;

    public DetailActivityBinding(View root) {
        super(root);
        // The included toolbar gets its own nested binding, so its child views are reached through
        // toolbar.
        toolbar = new LayoutToolbarBinding(root.findViewById(R.id.toolbar));
        recyclerView = root.findViewById(R.id.recyclerView);
        tvAdd = root.findViewById(R.id.tv_add);
        ivAnimation = root.findViewById(R.id.iv_animation);
        tvPushTips = root.findViewById(R.id.tv_push_tips);
        pushStreamBtn = root.findViewById(R.id.push_stream_btn);
        progressBar = root.findViewById(R.id.progressBar);
        tvVolume = root.findViewById(R.id.tv_volume);
    }
}
