package com.evnedex.villagesound.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;

/**
 * A tree node with a check box.
 */
public abstract class ICheckBaseExpandNode extends BaseExpandNode {
    public abstract boolean isCheck();

    public abstract void setCheck(boolean check);
}
