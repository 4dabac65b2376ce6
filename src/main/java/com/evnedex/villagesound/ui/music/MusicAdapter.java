/*
 * Binds each MusicBean to an item_music row showing its title and artist. The row at lastPosition
 * is drawn in blue and all others in grey, and the same choice is written into each bean's select
 * flag. A row click, unless it comes within 200 ms of the previous click, redraws the old and new
 * highlighted rows and passes the position and the data list to the listener.
 */
package com.evnedex.villagesound.ui.music;

import android.graphics.Color;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evnedex.villagesound.R;
import com.evnedex.villagesound.bean.MusicBean;
import com.evnedex.villagesound.databinding.ItemMusicBinding;

import java.util.List;

public class MusicAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    OnItemClickListener onItemClick;

    public MusicAdapter() {
        super(R.layout.item_music);
    }

    public void setOnItemClick(OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Adapter position of the highlighted row; -1 means no row is highlighted.
     */
    int lastPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(int position, List<MusicBean> list);
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        super.onItemViewHolderCreated(viewHolder, viewType);
        // Attaches data binding to each new row so that convert can fetch ItemMusicBinding from
        // the holder.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    /**
     * Time of the last row click in ms, shared by all rows.
     */
    long lastClickTime = 0;

    @Override
    protected void convert(BaseViewHolder holder, MusicBean bean) {
        if (null == bean) {
            return;
        }
        ItemMusicBinding binding = (ItemMusicBinding) holder.getBinding();
        // The highlight follows lastPosition, not the bean's earlier flag, which this method
        // overwrites.
        if (holder.getLayoutPosition() == lastPosition) {
            bean.setSelect(true);
            binding.tvName.setTextColor(Color.parseColor("#379DFF"));
            binding.textView4.setTextColor(Color.parseColor("#379DFF"));
            binding.tvSinger.setTextColor(Color.parseColor("#379DFF"));
        } else {
            bean.setSelect(false);
            binding.tvName.setTextColor(Color.parseColor("#444444"));
            binding.textView4.setTextColor(Color.parseColor("#444444"));
            binding.tvSinger.setTextColor(Color.parseColor("#444444"));
        }
        binding.tvName.setText(bean.getTitle());
        binding.tvSinger.setText(bean.getArtist());
        holder.itemView.setOnClickListener(null);
        holder.itemView.setOnClickListener(v -> {
            long currentTimeMillis = System.currentTimeMillis();
            // Clicks within 200 ms of the last one are dropped. Every click, dropped or not,
            // resets the timer, so continuous rapid tapping stays ignored.
            if (currentTimeMillis - lastClickTime > 200) {
                //重置上一个item的状态
                notifyItemChanged(lastPosition);
                setLastPosition(holder.getAdapterPosition());
                notifyItemChanged(holder.getAdapterPosition());
                onItemClick.onItemClick(holder.getAdapterPosition(), getData());
            }
            lastClickTime = currentTimeMillis;
        });
    }

    public void setLastPosition(int position) {
        lastPosition = position;
    }
}
