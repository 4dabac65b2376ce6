// Stand-in for BaseRecyclerViewAdapterHelper 3.x: only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private WeakReference<RecyclerView> weakRecyclerView;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(VH holder, T item);

    protected void convert(VH holder, T item, List<?> payloads) {
    }

    protected void onItemViewHolderCreated(VH viewHolder, int viewType) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is always a plain BaseViewHolder cast to VH, while the library builds the VH
        // subclass by reflection, so a subclassed holder type fails with ClassCastException where
        // it is used.
        VH holder = (VH) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        onItemViewHolderCreated(holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            convert(holder, data.get(position));
        } else {
            convert(holder, data.get(position), payloads);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        weakRecyclerView = new WeakReference<>(recyclerView);
    }

    public WeakReference<RecyclerView> getWeakRecyclerView() {
        return weakRecyclerView;
    }

    public Context getContext() {
        return weakRecyclerView.get().getContext();
    }

    public List<T> getData() {
        return data;
    }

    public void setList(Collection<? extends T> list) {
        // A null list throws here, while the library's setList treats null as an empty list.
        data = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /** Keeps the given list itself as the adapter's data. */
    public void setNewData(List<T> list) {
        data = list;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyItemRangeInserted(data.size() - newData.size(), newData.size());
    }
}
