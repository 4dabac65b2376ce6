/*
 * Lists selected devices in row layouts, each showing the device name and a delete icon. Taps on
 * the icon go to the one listener the host sets; the adapter itself removes nothing from its data.
 */
package com.evnedex.villagesound.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evnedex.villagesound.R;
import com.evnedex.villagesound.bean.RemoteDevice;

public class CheckAdapter extends BaseQuickAdapter<RemoteDevice, BaseViewHolder> {
    public void setOnDeleteDeviceListener(OnDeleteDeviceListener onDeleteDeviceListener) {
        this.onDeleteDeviceListener = onDeleteDeviceListener;
    }

    private OnDeleteDeviceListener  onDeleteDeviceListener;
    public CheckAdapter() {
        super(R.layout.item_check);
    }

    @Override
    protected void convert(BaseViewHolder helper, RemoteDevice item) {

        TextView textView = helper.findView(R.id.tv_name);
        ImageView imageView = helper.findView(R.id.imageView);
        textView.setText(item.getName());
        ImageView ivDelete=helper.getView(R.id.iv_delete);
        // Rows are recycled, so the icon's handler is replaced on each bind. A tap then reports
        // the device the row shows now, not the one it showed before.
        ivDelete.setOnClickListener(null);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no listener is set.
                if (onDeleteDeviceListener!=null)
                    onDeleteDeviceListener.onDeleteDevice(item);
            }
        });

    }
    /**
     * The callback receives the device whose delete icon was tapped.
     */
    public interface OnDeleteDeviceListener{
        void onDeleteDevice(RemoteDevice device);
    }
}
