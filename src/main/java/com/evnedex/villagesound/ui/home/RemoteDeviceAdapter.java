/*
 * Paged list adapter for remote devices. Rows are diffed by id and content, and each shows name,
 * online state and volume. Tapping a row toggles its checked state and reports the change through
 * OnItemClick as either a selection or a removal.
 */
package com.evnedex.villagesound.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evnedex.villagesound.R;
import com.evnedex.villagesound.bean.RemoteDevice;
import com.evnedex.villagesound.databinding.ItemControllerBinding;

public class RemoteDeviceAdapter extends PagedListAdapter<RemoteDevice, RemoteDeviceAdapter.RemoteDeviceViewHolder> {
    /**
     * Taken from the RecyclerView in onAttachedToRecyclerView and used to inflate rows, so view
     * holders can only be created after attachment.
     */
    private Context context;

    private static DiffUtil.ItemCallback<RemoteDevice> DIFF_CALLBACK = new DiffUtil.ItemCallback<RemoteDevice>() {
        // Device details may change when reloaded from the database,
        // but the ID is fixed.
        @Override
        public boolean areItemsTheSame(RemoteDevice oldItem, RemoteDevice newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(RemoteDevice oldItem, RemoteDevice newItem) {
            // Relies on RemoteDevice.equals to detect changed fields; rows judged equal are not
            // rebound.
            return oldItem.equals(newItem);
        }
    };

    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    interface OnItemClick {
        void onItemClick(RemoteDevice remoteDevice);

        void deleteClick(RemoteDevice remoteDevice);
    }

    public RemoteDeviceAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public RemoteDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_controller, parent, false);
        return new RemoteDeviceViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RemoteDeviceViewHolder holder, int position) {
        // getItem returns null for a placeholder whose page has not loaded yet; such a row is left
        // unbound.
        RemoteDevice item = getItem(position);
        if (item != null) {
            holder.bind(item);
        }
        holder.itemView.setOnClickListener((view) -> {
            // A placeholder row has no item until its page loads.
            if (item == null) {
                return;
            }
            // The check flag becomes the opposite of the row's current selected state. Example:
            // tapping an unselected row sets check to true, calls onItemClick and shows the tick;
            // tapping it again sets check to false, calls deleteClick and hides the tick.
            // onItemClick must be set before any tap.
            item.setCheck(!view.isSelected());
            if (!view.isSelected()) {
                onItemClick.onItemClick(item);
                holder.view.ivIsCheck.setVisibility(View.VISIBLE);
            } else {
                onItemClick.deleteClick(item);
                holder.view.ivIsCheck.setVisibility(View.INVISIBLE);
            }
            // Setting the selection from the flag keeps the next tap's test in step with the
            // stored check state.
            view.setSelected(item.isCheck());

        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    public static class RemoteDeviceViewHolder extends RecyclerView.ViewHolder {
        public final ItemControllerBinding view;


        public RemoteDeviceViewHolder(View itemView) {
            super(itemView);
            view = DataBindingUtil.bind(itemView);
        }

        public void bind(RemoteDevice item) {
            view.tvName.setText(item.getName());
            // Visibility and selected state are both set on every bind because holders are
            // recycled and may still carry a previous row's state.
            if (item.isCheck()) {
                view.ivIsCheck.setVisibility(View.VISIBLE);
                view.getRoot().setSelected(true);
            } else {
                view.ivIsCheck.setVisibility(View.INVISIBLE);
                view.getRoot().setSelected(false);
            }

            // Status 0 shows offline (离线) and 1 shows online (在线); only these two values set the
            // label.
            switch (item.getStatus()) {
                case 0:
                    view.tvState.setText("离线");
                    break;
                case 1:
                    view.tvState.setText("在线");
                    break;
            }

            // Volume is shown as a percentage; for example, 75 becomes "75%".
            view.tvVolume.setText(String.format("%d%%", item.getVolume()));
        }
    }
}
