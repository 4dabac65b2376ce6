// Stand-in for MPAndroidChart's PieData: one data set plus the value text style.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieData {
    private IPieDataSet dataSet;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 13f;
    private PercentFormatter valueFormatter;

    public IPieDataSet getDataSet() {
        return dataSet;
    }

    public void setDataSet(IPieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /** A pie has one data set; adding one replaces the previous. */
    public void addDataSet(IPieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        valueFormatter = formatter;
    }

    public PercentFormatter getValueFormatter() {
        return valueFormatter;
    }
}
