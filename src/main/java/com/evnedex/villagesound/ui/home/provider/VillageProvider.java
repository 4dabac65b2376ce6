/*
 * Binds third-level village rows (view type 2) as a title on the check box with an arrow image
 * chosen by expanded state. The box is wired through the base check(). The payload bind handles
 * only node payloads by resyncing the box. A click toggles expansion using the adapter's default
 * arguments.
 */
package com.evnedex.villagesound.ui.home.provider;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evnedex.villagesound.R;
import com.evnedex.villagesound.bean.DeviceTree;
import com.evnedex.villagesound.bean.ICheckBaseExpandNode;

import java.util.List;

public class VillageProvider extends CheckBaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_village;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        DeviceTree village = (DeviceTree) item;
        helper.setText(R.id.iv_check, village.getTitle());
        // The arrow image follows the expanded state only when the row is fully bound, because the
        // payload bind below has no expand/collapse case.
        if (village.isExpanded()) {
            helper.setImageResource(R.id.ic_more, R.mipmap.arrow_b);
        } else {
            helper.setImageResource(R.id.ic_more, R.mipmap.arrow_r);
        }
        CheckBox checkBox=helper.getView(R.id.iv_check);
        check(checkBox,village);

    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data, List<?> payloads) {
        // Payloads other than a node are ignored, so such refreshes leave the row unchanged.
        for (Object payload : payloads) {

            if (payload instanceof ICheckBaseExpandNode) {
                //增量刷新，更新选中状态
                CheckBox checkBox=holder.getView(R.id.iv_check);
                check(checkBox,(ICheckBaseExpandNode)data);
            }
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        // Uses the single-argument form, with no parent payload, unlike TopProvider's call.
        getAdapter().expandOrCollapse(position);
    }
}
