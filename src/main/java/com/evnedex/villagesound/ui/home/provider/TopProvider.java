/*
 * Binds the top-level tree rows (view type 0). A full bind puts the title on the check box, picks
 * the arrow image from the expanded state and wires the box through check(). A payload bind spins
 * the arrow for the expand/collapse payload and resyncs the box for a node payload. A click
 * expands or collapses the row with animation and tags this row's own refresh, so only the arrow
 * moves.
 */
package com.evnedex.villagesound.ui.home.provider;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evnedex.villagesound.R;
import com.evnedex.villagesound.bean.DeviceTree;
import com.evnedex.villagesound.bean.ICheckBaseExpandNode;
import com.evnedex.villagesound.ui.home.NodeAdapter;

import java.util.List;

public class TopProvider extends CheckBaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.top_item;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode item) {
        DeviceTree deviceTree = (DeviceTree) item;
        // The title is the check box's own text, so tapping the label toggles the box.
        holder.setText(R.id.iv_check, deviceTree.getTitle());
        // Only the image is swapped here. Any rotation left by setArrowSpin stays on the view.
        if (deviceTree.isExpanded()) {
            holder.setImageResource(R.id.ic_more, R.mipmap.arrow_b);

        } else {
            holder.setImageResource(R.id.ic_more, R.mipmap.arrow_r);
        }
        CheckBox checkBox=holder.getView(R.id.iv_check);
        check(checkBox,deviceTree);
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data, List<?> payloads) {
        // One refresh can carry several payloads, and each is handled in turn.
        for (Object payload : payloads) {
            // The parent payload that onClick passes to expandOrCollapse.
            if (payload instanceof Integer && (int) payload == NodeAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                //增量刷新，使用动画更新箭头
                setArrowSpin(holder, data, true);
            }
            if (payload instanceof ICheckBaseExpandNode) {
                //增量刷新，更新选中状态
                CheckBox checkBox=holder.getView(R.id.iv_check);
                check(checkBox,(ICheckBaseExpandNode)data);
            }
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        // Animates, notifies, and tags this row's own refresh with EXPAND_COLLAPSE_PAYLOAD, so it
        // spins the arrow instead of fully rebinding.
        getAdapter().expandOrCollapse(position, true, true, NodeAdapter.EXPAND_COLLAPSE_PAYLOAD);
    }

    /**
     * Rotates the arrow to 0 degrees when expanded and to -90 when collapsed, over 200 ms with
     * deceleration. With isAnimate false it jumps there at once.
     */
    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        DeviceTree entity = (DeviceTree) data;
        ImageView imageView = helper.getView(R.id.ic_more);
        if (entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                imageView.setRotation(0f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(-90f)
                        .start();
            } else {
                imageView.setRotation(-90f);
            }
        }
    }
}
