// Stand-in for MPAndroidChart's PercentFormatter: only the members this app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.util.Locale;

public class PercentFormatter {
    private final PieChart chart;

    public PercentFormatter(PieChart chart) {
        this.chart = chart;
    }

    public String getFormattedValue(float value) {
        return String.format(Locale.US, chart.isUsePercentValuesEnabled() ? "%.1f %%" : "%.1f", value);
    }
}
