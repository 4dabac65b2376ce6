// Stand-in for BaseRecyclerViewAdapterHelper 3.x: only the members this app calls.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Shows a tree as a flat list: each node, then (when expanded) its visible descendants. */
public abstract class BaseNodeAdapter extends BaseQuickAdapter<BaseNode, BaseViewHolder> {
    private final SparseArray<BaseNodeProvider> providers = new SparseArray<>();

    public BaseNodeAdapter() {
        super(0);
    }

    protected abstract int getItemType(List<? extends BaseNode> data, int position);

    /** Rows are always full width here (the app lays the tree out in a LinearLayoutManager). */
    public void addFullSpanNodeProvider(BaseNodeProvider provider) {
        addItemProvider(provider);
    }

    public void addItemProvider(BaseNodeProvider provider) {
        provider.setAdapter(this);
        providers.put(provider.getItemViewType(), provider);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(getData(), position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseNodeProvider provider = providers.get(viewType);
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(provider.getLayoutId(), parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) provider.onClick(holder, v, getData().get(position), position);
        });
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseNode item) {
        providers.get(holder.getItemViewType()).convert(holder, item);
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseNode item, List<?> payloads) {
        providers.get(holder.getItemViewType()).convert(holder, item, payloads);
    }

    @Override
    public void setList(Collection<? extends BaseNode> list) {
        // A null list throws here, while the library treats it as empty. Node footers are also not
        // added to the rows, as the library adds them.
        super.setList(flatten(list));
    }

    private static List<BaseNode> flatten(Collection<? extends BaseNode> nodes) {
        List<BaseNode> rows = new ArrayList<>();
        for (BaseNode node : nodes) {
            rows.add(node);
            if (node.getChildNode() != null && (!(node instanceof BaseExpandNode) || ((BaseExpandNode) node).isExpanded())) {
                rows.addAll(flatten(node.getChildNode()));
            }
        }
        return rows;
    }

    public void expandOrCollapse(int position) {
        expandOrCollapse(position, true, true, null);
    }

    public void expandOrCollapse(int position, boolean animate, boolean notify, Object parentPayload) {
        if (((BaseExpandNode) getData().get(position)).isExpanded()) {
            collapse(position, animate, notify, parentPayload);
        } else {
            expand(position, animate, notify, parentPayload);
        }
    }

    public void collapse(int position) {
        collapse(position, true, true, null);
    }

    private void expand(int position, boolean animate, boolean notify, Object parentPayload) {
        BaseExpandNode node = (BaseExpandNode) getData().get(position);
        if (node.isExpanded()) return;
        node.setExpanded(true);
        List<BaseNode> rows = flatten(node.getChildNode());
        getData().addAll(position + 1, rows);
        if (notify && animate) {
            notifyItemChanged(position, parentPayload);
            notifyItemRangeInserted(position + 1, rows.size());
        } else if (notify) {
            notifyDataSetChanged();
        }
    }

    private void collapse(int position, boolean animate, boolean notify, Object parentPayload) {
        BaseExpandNode node = (BaseExpandNode) getData().get(position);
        if (!node.isExpanded()) return;
        int count = flatten(node.getChildNode()).size();
        node.setExpanded(false);
        getData().subList(position + 1, position + 1 + count).clear();
        if (notify && animate) {
            notifyItemChanged(position, parentPayload);
            notifyItemRangeRemoved(position + 1, count);
        } else if (notify) {
            notifyDataSetChanged();
        }
    }

    /** Expands the node and collapses its expanded siblings. */
    public void expandAndCollapseOther(int position) {
        BaseNode node = getData().get(position);
        expand(position, true, true, null);
        int parentPos = findParentNode(node);
        List<BaseNode> siblings = parentPos == -1 ? new ArrayList<>(getData()) : getData().get(parentPos).getChildNode();
        for (BaseNode sibling : siblings) {
            int pos = getData().indexOf(sibling);
            if (sibling != node && pos != -1 && sibling instanceof BaseExpandNode
                    && ((BaseExpandNode) sibling).isExpanded() && findParentNode(sibling) == parentPos) {
                collapse(pos);
            }
        }
    }

    /** Position of the row whose children contain the node, or -1. */
    public int findParentNode(BaseNode node) {
        for (int i = getData().indexOf(node) - 1; i >= 0; i--) {
            List<BaseNode> children = getData().get(i).getChildNode();
            if (children != null && children.contains(node)) return i;
        }
        return -1;
    }
}
