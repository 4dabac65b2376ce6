// Binding for layout/activity_text, written by hand in place of the data binding compiler.
package com.evnedex.villagesound.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.evnedex.villagesound.R;

/**
 * Gathers the activity_text views once, by id, from the root: a text field, two ImageViews, three
 * SeekBars each with a TextView beside it, two push TextViews, a list and the toolbar. A field
 * whose id is missing stays null.
 */
public class ActivityTextBinding extends ViewDataBinding {
    public final LayoutToolbarBinding toolbar;
    public final RecyclerView recyclerView;
    public final TextView tvAdd;
    public final EditText voiceText;
    public final TextView tTNumber;
    public final ImageView imageFemale;
    public final ImageView imageMale;
    /**
     * The binding does not link tSpeed, tIntonation or tVulume to their SeekBars, so callers must
     * keep each label in step with its bar.
     */
    public final SeekBar progressBarSpeed;
    public final TextView tSpeed;
    public final SeekBar progressBarIntonation;
    public final TextView tIntonation;
    public final SeekBar progressBarVolume;
    public final TextView tVulume;
    public final TextView voiceTimes;
    /**
     * ivPush and ivPush2 are TextViews, and the cast happens on assignment, so any other view type
     * under those ids throws ClassCastException in the constructor.
     */
    public final TextView ivPush;
    public final TextView ivPush2;

    public ActivityTextBinding(View root) {
        super(root);
        // The included toolbar gets its own nested binding built from that view.
        toolbar = new LayoutToolbarBinding(root.findViewById(R.id.toolbar));
        recyclerView = root.findViewById(R.id.recyclerView);
        tvAdd = root.findViewById(R.id.tv_add);
        voiceText = root.findViewById(R.id.voice_text);
        tTNumber = root.findViewById(R.id.t_t_number);
        imageFemale = root.findViewById(R.id.image_female);
        imageMale = root.findViewById(R.id.image_male);
        progressBarSpeed = root.findViewById(R.id.progress_bar_speed);
        tSpeed = root.findViewById(R.id.t_speed);
        progressBarIntonation = root.findViewById(R.id.progress_bar_intonation);
        tIntonation = root.findViewById(R.id.t_intonation);
        progressBarVolume = root.findViewById(R.id.progress_bar_volume);
        tVulume = root.findViewById(R.id.t_vulume);
        voiceTimes = root.findViewById(R.id.voice_times);
        ivPush = root.findViewById(R.id.iv_push);
        ivPush2 = root.findViewById(R.id.iv_push2);
    }
}
