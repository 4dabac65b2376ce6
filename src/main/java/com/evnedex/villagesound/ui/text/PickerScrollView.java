/*
 * Draws a vertical wheel over a list of DatasBean from one selected index and maps a drag to a new
 * index. onDraw paints at most five centred labels one item height apart; onTouchEvent measures
 * each move from the point and index saved at ACTION_DOWN. setData and setSelected only store and
 * redraw, and the listener hears only when the finger lifts.
 */
package com.evnedex.villagesound.ui.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel: the selected item in the middle, two neighbours above and below. Dragging moves the
 * selection by one item per item height; lifting the finger reports the selected item.
 */
public class PickerScrollView extends View {
    private static final int SHOWN_AROUND = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<GetConfigReq.DatasBean> data = new ArrayList<>();
    private int selected;
    private int downSelected;
    private float downY;
    private onSelectListener listener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<GetConfigReq.DatasBean> data) {
        this.data = data;
        invalidate();
    }

    public void setSelected(int index) {
        selected = index;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // 40dp per item in pixels, recomputed on each call; e.g. 120px at density 3.
        return 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        for (int i = -SHOWN_AROUND; i <= SHOWN_AROUND; i++) {
            int index = selected + i;
            // Slots past either end of the list stay blank, so the first item shows nothing above
            // it.
            if (index < 0 || index >= data.size()) continue;
            paint.setTextSize(itemHeight * (i == 0 ? 0.6f : 0.45f));
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Ascent is negative and descent positive, so subtracting their half-sum lowers the
            // baseline until the text's middle sits on the slot's centre line.
            float baseline = getHeight() / 2f + i * itemHeight - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(data.get(index).toString(), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downSelected = selected;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging up brings the following items to the middle.
                int moved = Math.round((downY - event.getY()) / itemHeight());
                // E.g. at 120px per item, a 130px upward drag from index 2 rounds to 1 and selects
                // 3; the clamp keeps it in 0..size-1, but empty data still yields 0, hence the
                // isEmpty check below.
                selected = Math.max(0, Math.min(data.size() - 1, downSelected + moved));
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null && !data.isEmpty()) {
                    listener.onSelect(data.get(selected));
                }
                break;
        }
        return true;
    }

    public interface onSelectListener {
        void onSelect(GetConfigReq.DatasBean pickers);
    }
}
