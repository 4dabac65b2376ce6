/*
 * Shows a music list in a popup anchored to the bottom of the screen, which slides up on show and
 * down on dismiss. The constructor binds the layout built by onCreateContentView, stores the list
 * and fills a MusicAdapter. Item clicks are forwarded to a listener the caller sets through
 * setOnItemClick.
 */
package com.evnedex.villagesound.ui.detail;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnedex.villagesound.R;
import com.evnedex.villagesound.bean.MusicBean;
import com.evnedex.villagesound.databinding.DialogMusicBinding;
import com.evnedex.villagesound.ui.music.MusicAdapter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class MusicListPop extends BasePopupWindow {
    DialogMusicBinding binding;
    List<MusicBean> list;
    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public MusicListPop(Context context, List<MusicBean> list) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        // The binding is attached to the popup's content view, which comes from the layout
        // onCreateContentView inflates.
        binding = DataBindingUtil.bind(getContentView());
        this.list = list;
        init();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_music);
    }

    public void init() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MusicAdapter adapter = new MusicAdapter();
        binding.recyclerView.setAdapter(adapter);
        adapter.setList(list);
        // This marks the selected entry. If several items are selected, the highest index wins; if
        // none is, setLastPosition is not called.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                adapter.setLastPosition(i);
            }
        }
        adapter.setOnItemClick((position, data) -> {
            // The adapter reports position then data, and the listener takes them as data then
            // position.
            onItemClick.OnItemClick(data,position);
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The values are fractions of the popup's height: from fully below (1) to in place (0)
        // over 200 ms.
        return getTranslateVerticalAnimation(1, 0.f, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // This is the reverse of the show animation: from in place (0) to fully below (1) over 200
        // ms.
        return getTranslateVerticalAnimation(0.f, 1, 200);
    }


    public interface OnItemClick{
        void OnItemClick(List<MusicBean> list,int position);
    }
}
