/*
 * Binds second-level town rows (view type 1). Binding and payloads are handled as for top rows. A
 * click collapses an expanded town, or expands it and collapses the other nodes through
 * expandAndCollapseOther. The arrow turns to 90 degrees when expanded and back to 0 when
 * collapsed.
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

public class TownProvider extends CheckBaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_town;
    }

    @Override
    public void convert(@NonNull final BaseViewHolder holder, BaseNode item) {
        final DeviceTree town = (DeviceTree) item;
        holder.setText(R.id.iv_check, town.getTitle());
        if (town.isExpanded()) {
            // The full bind only swaps the image and leaves the rotation from any earlier spin.
            holder.setImageResource(R.id.ic_more, R.mipmap.arrow_b);
        } else {
            holder.setImageResource(R.id.ic_more, R.mipmap.arrow_r);
        }
        CheckBox checkBox=holder.getView(R.id.iv_check);
        check(checkBox,town);

    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data, List<?> payloads) {
        // Each payload in the list is handled separately, so one refresh can both spin the arrow
        // and resync the box.
        for (Object payload : payloads) {
            // The same tag that TopProvider passes to expandOrCollapse as its parent payload.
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
        DeviceTree deviceTree = (DeviceTree) data;
        // The node's expanded flag is read before the call that changes it, so it picks which way
        // to switch.
        if (deviceTree.isExpanded()) {
            getAdapter().collapse(position);
        } else {
            getAdapter().expandAndCollapseOther(position);

        }
    }

    /**
     * Expanded turns the arrow to 90 degrees and collapsed turns it to 0, over 200 ms with
     * deceleration, or at once when isAnimate is false.
     */
    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        DeviceTree entity = (DeviceTree) data;
        ImageView imageView = helper.getView(R.id.ic_more);
        if (entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(90f)
                        .start();
            } else {
                imageView.setRotation(90f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(0f)
                        .start();
            } else {
                imageView.setRotation(0f);
            }
        }
    }
}
