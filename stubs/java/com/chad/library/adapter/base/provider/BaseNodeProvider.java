// Stand-in for BaseRecyclerViewAdapterHelper 3.x: only the members this app calls.
package com.chad.library.adapter.base.provider;

import android.view.View;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseNodeProvider {
    /**
     * The adapter is held strongly here, while the library's provider keeps it through a weak
     * reference.
     */
    private BaseNodeAdapter adapter;

    public abstract int getItemViewType();

    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder helper, BaseNode item);

    public void convert(BaseViewHolder helper, BaseNode item, List<?> payloads) {
    }

    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
    }

    public BaseNodeAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseNodeAdapter adapter) {
        this.adapter = adapter;
    }
}
