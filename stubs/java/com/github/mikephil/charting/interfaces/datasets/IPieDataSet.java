// Stand-in for MPAndroidChart's IPieDataSet: only the members this app (and its tests) call.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet {
    void clear();

    void addEntry(PieEntry entry);

    int getEntryCount();

    PieEntry getEntryForIndex(int index);
}
