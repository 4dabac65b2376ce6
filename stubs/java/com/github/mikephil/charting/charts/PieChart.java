// Stand-in for MPAndroidChart's PieChart: a View drawing slices, values, labels and center text; only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final float[] extraOffsets = new float[4];
    private PieData data;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private float entryLabelTextSize = 13f;
    private int entryLabelColor = Color.WHITE;
    private boolean usePercentValues;
    private float phase = 1f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        // A null is kept as is and makes onDraw throw, while the library's setCenterText stores an
        // empty string instead.
        centerText = text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    /** This chart never turns by touch, so there is nothing to switch off. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** Extra space around the pie, in dp: left, top, right, bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public Description getDescription() {
        return description;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelTextSize = sizeDp;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextSize = sizeDp;
    }

    /** Values are shown as percent of the slice sum. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    /** Grows the slices from nothing to full over the longer of the two durations. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        PieDataSet set = (PieDataSet) data.getDataSet();
        boolean outside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float line1 = set.getValueLinePart1Length(), line2 = set.getValueLinePart2Length();
        RectF box = new RectF(dp(extraOffsets[0]), dp(extraOffsets[1]),
                getWidth() - dp(extraOffsets[2]), getHeight() - dp(extraOffsets[3]));
        float cx = box.centerX(), cy = box.centerY();
        float r = Math.min(box.width() / 2 / (outside ? 1 + line1 + line2 : 1), box.height() / 2 / (outside ? 1 + line1 : 1));
        float hole = r * 0.5f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getValue();
        float angle = 270f;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getValue() / total * 360f * phase;
            if (sweep == 0) continue;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            angle += sweep;
            float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(dp(data.getValueTextSize()));
            float vr = (hole + r) / 2;
            // Without a formatter the raw float is printed, so 3 shows as 3.0, while the library
            // falls back to its default value formatter, which rounds to a set number of decimals.
            canvas.drawText(data.getValueFormatter() == null ? String.valueOf(value) : data.getValueFormatter().getFormattedValue(value),
                    cx + cos * vr, cy + sin * vr, paint);
            paint.setTextSize(dp(entryLabelTextSize));
            if (!outside) {
                paint.setColor(entryLabelColor);
                canvas.drawText(entry.getLabel(), cx + cos * vr, cy + sin * vr + paint.getTextSize(), paint);
                continue;
            }
            float start = hole + (r - hole) * set.getValueLinePart1OffsetPercentage() / 100f;
            float x1 = cx + cos * r * (1 + line1), y1 = cy + sin * r * (1 + line1);
            float x2 = x1 + (cos >= 0 ? 1 : -1) * r * line2;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.isUsingSliceColorAsValueLineColor() ? set.getColor(i) : Color.BLACK);
            canvas.drawLine(cx + cos * start, cy + sin * start, x1, y1, paint);
            canvas.drawLine(x1, y1, x2, y1, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(entryLabelColor);
            paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            canvas.drawText(entry.getLabel(), x2, y1 + paint.getTextSize() / 3, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // Only the white hole at half the radius is drawn, while the library by default also draws
        // a translucent circle just wider than the hole.
        canvas.drawCircle(cx, cy, hole, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(dp(centerTextSize));
        String[] lines = centerText.toString().split("\n");
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], cx, cy + paint.getTextSize() * (i + 1 - lines.length / 2f) - paint.getTextSize() / 4, paint);
        }
        if (description.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(dp(8f));
            canvas.drawText(description.getText(), getWidth() - dp(5f), getHeight() - dp(5f), paint);
        }
    }
}
