/*
 * List adapter showing each RemoteDevice in an item_controller row with its name, a Chinese status
 * label and its volume followed by a percent sign.
 */
package com.evnedex.villagesound.ui.home;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evnedex.villagesound.R;
import com.evnedex.villagesound.bean.RemoteDevice;
import com.evnedex.villagesound.databinding.ItemControllerBinding;

public class ControllerAdapter extends BaseQuickAdapter<RemoteDevice, BaseViewHolder> {
    public ControllerAdapter() {
        super(R.layout.item_controller);
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onItemViewHolderCreated(viewHolder, viewType);
        // Creates the data binding for the row's view when its holder is made, so getBinding in
        // convert finds one to cast.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder helper, RemoteDevice item) {
        if (item == null) return;
        ItemControllerBinding binding = (ItemControllerBinding) helper.getBinding();
        binding.tvName.setText(item.getName());
        // Status 0 reads offline and 1 online; every other value, negative ones too, shows the
        // streaming label.
        switch (item.getStatus()) {
            case 0:
                binding.tvState.setText("离线");
                break;
            case 1:
                binding.tvState.setText("在线");
                break;
            default:
                binding.tvState.setText("推流");
        }
        binding.tvVolume.setText(item.getVolume() + "%");
    }
}
