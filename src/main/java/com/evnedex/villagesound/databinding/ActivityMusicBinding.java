// Binding for layout/activity_music, written by hand in place of the data binding compiler.
package com.evnedex.villagesound.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.evnedex.villagesound.R;

/**
 * Looks up each music-screen view once, in the constructor, from the given root. A field whose id
 * is missing from the inflated layout stays null.
 */
public class ActivityMusicBinding extends ViewDataBinding {
    /**
     * Wraps the included toolbar view in its own binding, so the toolbar's child views are reached
     * through this field.
     */
    public final LayoutToolbarBinding toolbar;
    public final RecyclerView recyclerView;
    public final TextView tvAdd;
    public final ImageView pushStreamBtn;
    public final TextView tvMusicName;
    public final TextView tvSingerName;
    public final ImageView ivAnimation;
    public final ImageView ivPlayType;
    public final ImageView ivLast;
    public final ImageView ivPlayer;
    public final ImageView ivNext;
    public final ImageView ivMenu;
    public final TextView tvPlayMode;
    /**
     * Declared as a SeekBar, so the view under R.id.progressBar must be one, and it accepts user
     * drags as well as showing a position.
     */
    public final SeekBar progressBar;
    public final TextView tvVolume;
    public final TextView tvPushStr;
    public final TextView ivPush;

    public ActivityMusicBinding(View root) {
        super(root);
        toolbar = new LayoutToolbarBinding(root.findViewById(R.id.toolbar));
        recyclerView = root.findViewById(R.id.recyclerView);
        tvAdd = root.findViewById(R.id.tv_add);
        pushStreamBtn = root.findViewById(R.id.push_stream_btn);
        tvMusicName = root.findViewById(R.id.tv_music_name);
        tvSingerName = root.findViewById(R.id.tv_singer_name);
        ivAnimation = root.findViewById(R.id.iv_animation);
        ivPlayType = root.findViewById(R.id.iv_play_type);
        ivLast = root.findViewById(R.id.iv_last);
        ivPlayer = root.findViewById(R.id.iv_player);
        ivNext = root.findViewById(R.id.iv_next);
        ivMenu = root.findViewById(R.id.iv_menu);
        tvPlayMode = root.findViewById(R.id.tv_play_mode);
        progressBar = root.findViewById(R.id.progressBar);
        tvVolume = root.findViewById(R.id.tv_volume);
        tvPushStr = root.findViewById(R.id.tv_push_str);
        // ivPush and tvPushStr are TextViews. findViewById's result is cast on assignment, so a
        // different view type under those ids throws ClassCastException when the binding is built.
        ivPush = root.findViewById(R.id.iv_push);
    }
}
