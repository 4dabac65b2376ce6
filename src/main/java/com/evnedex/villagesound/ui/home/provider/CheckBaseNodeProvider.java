/*
 * Base class for tree row providers that carry a check box. It binds the box to the node's check
 * flag and spreads a user change down to the node's rows and up through its ancestors. check()
 * syncs the box without firing its listener and then installs one that calls refreshCheckBox.
 * refreshCheckBox sets the flag, notifies the node's row and the rows after it with the node as
 * payload, and then walks up through refreshParent. Subclasses call check() from convert and again
 * from their payload convert.
 */
package com.evnedex.villagesound.ui.home.provider;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.evnedex.villagesound.bean.DeviceTree;
import com.evnedex.villagesound.bean.ICheckBaseExpandNode;
import com.socks.library.KLog;

public abstract class CheckBaseNodeProvider extends BaseNodeProvider {

    /**
     * The listener looks the node's row up when the box changes, as rows above it may have been
     * expanded or collapsed since this bind.
     */
    public void check(CheckBox checkBox, final ICheckBaseExpandNode checkImp) {
        //先移除监听，避免setChecked触发回调
        checkBox.setOnCheckedChangeListener(null);
        // Runs while no listener is attached, so syncing a recycled box with this node does not
        // count as a user change.
        checkBox.setChecked(checkImp.isCheck());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                KLog.e(checkImp.toString());
                // If the node is no longer in the adapter's data, indexOf gives -1 and that
                // position is passed on.
                refreshCheckBox(checkImp, getAdapter().getData().indexOf(checkImp), isChecked);
            }
        });
    }

    protected void refreshCheckBox(ICheckBaseExpandNode checkImp, int position, boolean isChecked) {
        //更新BaseAdapter中的Item选中状态
        checkImp.setCheck(isChecked);
        if (getAdapter() != null) {
            if (checkImp.getChildNode()!=null) {
                // The range counts only direct children: a node at position 4 with 3 children
                // refreshes rows 4 to 7. The node is the payload that the providers' payload
                // convert checks for.
                getAdapter().notifyItemRangeChanged(position, checkImp.getChildNode().size()+1, checkImp);
            }
        }
        refreshParent(checkImp, isChecked);
    }

    /**
     * Climbs one level per call and stops where findParentNode returns -1. Each ancestor, cast to
     * DeviceTree, gets the same checked value as the changed child and is notified with itself as
     * payload.
     */
    private void refreshParent(BaseNode baseNode, boolean isChecked){
        int parentPos = getAdapter().findParentNode(baseNode);
        if (parentPos!=-1) {
            DeviceTree p = (DeviceTree) getAdapter().getData().get(parentPos);
            p.setSelfCheck(isChecked);
            getAdapter().notifyItemChanged(parentPos, p);

            refreshParent(p, isChecked);
        }
    }

}
