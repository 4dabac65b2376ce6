/*
 * Binds the leaf speaker rows (view type 3), showing name, volume as a percentage and online
 * state. The check box is enabled only when status is 1. A user change to the box runs the base
 * class's refreshCheckBox and then tells an optional HornSelectedListener. A full bind rebuilds
 * the box listener, while a payload bind only resyncs the checked state. A row click toggles the
 * box, which runs the same listener path.
 */
package com.evnedex.villagesound.ui.home.provider;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evnedex.villagesound.R;
import com.evnedex.villagesound.bean.ICheckBaseExpandNode;
import com.evnedex.villagesound.bean.RemoteDevice;
import com.socks.library.KLog;

import java.lang.ref.WeakReference;
import java.util.List;

public class HornProvider extends CheckBaseNodeProvider {

    private static final String TAG = HornProvider.class.getName();


    /**
     * Held weakly, so get() can return null once the listener is gone. Every call site checks for
     * that.
     */
    private WeakReference<HornSelectedListener> mHornSelectedListener;

    public void setHornSelectedListener(HornSelectedListener listener) {
        mHornSelectedListener = new WeakReference<>(listener);
    }

    public interface HornSelectedListener {
        void onHornSelected(RemoteDevice remoteDevice);
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_speaker;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        KLog.e(TAG, "普通更新");
        RemoteDevice remoteDevice = (RemoteDevice) baseNode;
        baseViewHolder.setText(R.id.tv_name, remoteDevice.getName());
        // Leaf rows hide the expand icon.
        baseViewHolder.setVisible(R.id.ic_more, false);
        // The doubled percent sign is a literal, so a volume of 35 shows as "35%".
        baseViewHolder.setText(R.id.tv_volume, String.format("%d%%", remoteDevice.getVolume()));
        CheckBox checkBox = baseViewHolder.getView(R.id.iv_check);
        // A recycled box still holds the listener and state of the row it showed before, so the
        // listener is removed before the box is synced with this node.
        checkBox.setOnCheckedChangeListener(null);

        // Any status other than 1 or 0 matches no case. The box then keeps whatever enabled and
        // checked state it had from its previous row, and has no listener.
        switch (remoteDevice.getStatus()) {
            case 1:
                checkBox.setEnabled(true);
                // Set before the listener is attached, so binding does not count as a toggle.
                checkBox.setChecked(remoteDevice.isCheck());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        RecyclerView rcRecyclerView = getAdapter().getWeakRecyclerView().get();
                        //避免RecyclerView正在布局，防止IllegalStateException，设置Checkbox当前选中状态
                        if (rcRecyclerView.isComputingLayout()) {
                            // Defers the update until the current layout pass finishes. The
                            // adapter position is read when the runnable runs, not when the box
                            // changed.
                            rcRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Uses the holder's adapter position, whereas the listener
                                    // installed by the base check() finds the node with indexOf.
                                    refreshCheckBox(remoteDevice, baseViewHolder.getAdapterPosition(), isChecked);
                                    // Called only after the tree and its rows are updated, so the
                                    // listener sees the device's new check flag.
                                    if (mHornSelectedListener != null) {
                                        HornSelectedListener selectedListener = mHornSelectedListener.get();
                                        if (selectedListener != null) {
                                            selectedListener.onHornSelected(remoteDevice);
                                        }
                                    }
                                }
                            });
                        } else {
                            refreshCheckBox(remoteDevice, baseViewHolder.getAdapterPosition(), isChecked);
                            if (mHornSelectedListener != null) {
                                HornSelectedListener selectedListener = mHornSelectedListener.get();
                                if (selectedListener != null) {
                                    selectedListener.onHornSelected(remoteDevice);
                                }
                            }
                        }
                    }
                });
                baseViewHolder.setText(R.id.tv_state, "在线");
                break;
            case 0:
                // The listener was already removed above, so unchecking an offline box here does
                // not reach refreshCheckBox or the selection listener.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(false);
                checkBox.setEnabled(false);
                baseViewHolder.setText(R.id.tv_state, "离线");
                break;

        }
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode baseNode, List<?> payloads) {
        KLog.e(TAG, "增量更新");
        for (Object payload : payloads) {
            if (payload instanceof ICheckBaseExpandNode) {

                RemoteDevice remoteDevice = (RemoteDevice) baseNode;
                CheckBox checkBox = holder.getView(R.id.iv_check);
                switch (remoteDevice.getStatus()) {
                    case 1:
                        checkBox.setChecked(remoteDevice.isCheck());
                        break;
                    case 0:
                        checkBox.setChecked(false);
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder baseViewHolder, @NonNull View view, BaseNode baseNode, int position) {
        KLog.e(TAG, view.toString());
        RemoteDevice remoteDevice = (RemoteDevice) baseNode;
        CheckBox checkBox = baseViewHolder.getView(R.id.iv_check);
        switch (remoteDevice.getStatus()) {
            case 1:
                KLog.e(TAG, remoteDevice.toString());
                // Changes only the box. The listener set in convert then updates the device and
                // the tree. An offline row's box has no listener, so setting it to false changes
                // nothing else.
                checkBox.setChecked(!remoteDevice.isCheck());
                break;
            case 0:
                checkBox.setChecked(false);
                break;
        }

    }

}
