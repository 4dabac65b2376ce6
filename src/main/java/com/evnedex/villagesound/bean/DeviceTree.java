package com.evnedex.villagesound.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Top, town or village row of the device tree; its view type is the row's device type.
 */
public class DeviceTree extends ICheckBaseExpandNode {
    private final String title;
    private final int viewType;
    private final List<BaseNode> childNode;
    private boolean check;

    public DeviceTree(String title, int viewType, List<BaseNode> childNode) {
        this.title = title;
        this.viewType = viewType;
        this.childNode = childNode;
    }

    public String getTitle() {
        return title;
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    @Override
    public boolean isCheck() {
        return check;
    }

    /**
     * Sets this node only, leaving the children as they are.
     */
    public void setSelfCheck(boolean check) {
        this.check = check;
    }

    /**
     * Sets this node and every node below it.
     */
    @Override
    public void setCheck(boolean check) {
        this.check = check;
        if (childNode != null) {
            for (BaseNode node : childNode) {
                ((ICheckBaseExpandNode) node).setCheck(check);
            }
        }
    }
}
