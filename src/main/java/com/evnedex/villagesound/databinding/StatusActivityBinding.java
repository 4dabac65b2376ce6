// Binding for layout/status_activity, written by hand in place of the data binding compiler.
package com.evnedex.villagesound.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.evnedex.villagesound.R;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Exposes status_activity's refresh container, pie chart, list and toolbar as final fields
 * resolved once in the constructor.
 */
public class StatusActivityBinding extends ViewDataBinding {
    public final LayoutToolbarBinding toolbar;
    public final SwipeRefreshLayout mRefresh;
    public final PieChart devicePieChart;
    public final RecyclerView mStatusRecyclerView;

    public StatusActivityBinding(View root) {
        super(root);
        // The toolbar is an included layout: the view with id toolbar becomes the root for
        // LayoutToolbarBinding, which finds the back icon, title and right icon beneath it, so
        // that view must exist in the layout.
        toolbar = new LayoutToolbarBinding(root.findViewById(R.id.toolbar));
        mRefresh = root.findViewById(R.id.mRefresh);
        devicePieChart = root.findViewById(R.id.devicePieChart);
        mStatusRecyclerView = root.findViewById(R.id.mStatusRecyclerView);
    }
}
