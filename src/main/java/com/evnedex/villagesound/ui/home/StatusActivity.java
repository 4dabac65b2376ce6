/*
 * Shows device status counts as a two-column grid of four tiles and as a pie chart of online,
 * offline and push counts. onCreate binds the layout, fills the grid with four fixed titles, gets
 * the device DAO and both view models, observes RemoteDeviceViewModel's StatusDataView and
 * requests control terminals. Each refresh, whether initial or by swipe, empties the device table
 * and asks SignalViewModel again. Counts then arrive through observerStatusDataView, which
 * rebuilds the three pie slices and passes the same object to the adapter so the tiles match the
 * chart.
 */
package com.evnedex.villagesound.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evnedex.villagesound.App;
import com.evnedex.villagesound.R;
import com.evnedex.villagesound.bean.StatusDataView;
import com.evnedex.villagesound.database.AppDatabase;
import com.evnedex.villagesound.database.dao.DeviceInfoDao;
import com.evnedex.villagesound.databinding.StatusActivityBinding;
import com.evnedex.villagesound.viewmodel.RemoteDeviceViewModel;
import com.evnedex.villagesound.viewmodel.SignalViewModel;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;

public class StatusActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Also used by the nested static adapter's log call.
     */
    private static final String TAG = StatusActivity.class.getName();
    private StatusActivityBinding binding;
    private StatusAdapter adapter;
    /**
     * Tile titles, in the order that StatusAdapter.convert maps to positions: 0 is the total, 1
     * online, 2 offline and 3 push.
     */
    private String[] statusStr = new String[]{"设备总数", "在线设备数量", "离线设备数量", "推流设备数量"};
    private DeviceInfoDao deviceInfoDao;
    private RemoteDeviceViewModel mDeviceViewModel;
    private SignalViewModel mSignalViewModel;
    /**
     * Set again by each refresh, so the first non-empty result after a refresh animates the chart
     * and later results only redraw it.
     */
    private boolean animate = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.status_activity);
        binding.mRefresh.setOnRefreshListener(this);
        adapter = new StatusAdapter();
        // Two columns, so the four tiles form two rows.
        binding.mStatusRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.mStatusRecyclerView.setAdapter(adapter);
        // The grid's items are these titles, so it always has four tiles; the numbers come later
        // from the adapter's dataView.
        adapter.addData(Arrays.asList(statusStr));
        deviceInfoDao = AppDatabase.getInstance(App.getInstance()).deviceInfoDao();
        mSignalViewModel = ViewModelProviders.of(this).get(SignalViewModel.class);
        mDeviceViewModel = ViewModelProviders.of(this).get(RemoteDeviceViewModel.class);
        // The observer is tied to this activity's lifecycle, so values are delivered only while it
        // is started and stop after it is destroyed.
        mDeviceViewModel.getStatusDataView().observe(this, this::observerStatusDataView);
        mSignalViewModel.getControlTerminal();

        binding.toolbar.tvTitle.setText("终端状态");
        //初始化点击事件
        binding.toolbar.ivBack.setOnClickListener(v -> finish());
        //设置状态栏颜色
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.toolbarColor));
        onRefresh();
        // Runs after onRefresh, yet it is still in time: LiveData does not deliver before onStart,
        // and the observer needs the PieData set up here.
        initPieData();
    }

    private void observerStatusDataView(StatusDataView statusDataView) {
        // A zero total is skipped, so the refresh spinner keeps running and the chart and tiles
        // keep their previous values.
        if (statusDataView.getAllNum() != 0) {
            binding.mRefresh.setRefreshing(false);
            // Reuses the single data set created in initPieData rather than building a new one,
            // which keeps its colors and label settings.
            PieData data = binding.devicePieChart.getData();
            IPieDataSet dataSet = data.getDataSet();
            // Slices are added in the order online, offline, push, which lines up with the three
            // colors set in initPieData; the total appears only as center text.
            dataSet.clear();
            dataSet.addEntry(getPieEntry(statusDataView.getOnNum(), getString(R.string.onlin_count, statusDataView.getOnNum())));
            dataSet.addEntry(getPieEntry(statusDataView.getOffNum(), getString(R.string.offline_count, statusDataView.getOffNum())));
            dataSet.addEntry(getPieEntry(statusDataView.getPushNum(), getString(R.string.push_count, statusDataView.getPushNum())));
            binding.devicePieChart.setCenterText(getString(R.string.all_count, statusDataView.getAllNum()));
            data.setDataSet(dataSet);
            // Handing the data back to the chart makes it recompute from the new entries before
            // drawing.
            binding.devicePieChart.setData(data);
            // Slice percentages are taken from the sum of the three slices, not from the total.
            // For example online 6, offline 2 and push 2 give 60%, 20% and 20%.
            if (animate) {
                animate = false;
                binding.devicePieChart.animateXY(500, 500);
            } else {
                binding.devicePieChart.invalidate();
            }
            // Updates every tile at once, since one StatusDataView feeds all four.
            adapter.notifyDataChanged(statusDataView);
        }
    }

    /**
     * Builds an empty pie data set with its styling. The observer later fills it in place.
     */
    private void initPieData() {
        binding.devicePieChart.setRotationEnabled(false);
        PieData data = new PieData();
        // Starts with no entries and an empty label; the observer adds the entries.
        PieDataSet dataSet = new PieDataSet(null, "");
        // Three colors for three slices, applied in entry order.
        dataSet.setColors(getResources().getColor(R.color.pie1),
                getResources().getColor(R.color.pie2),
                getResources().getColor(R.color.colorPrimary));
        dataSet.setUsingSliceColorAsValueLineColor(true);
        dataSet.setValueLinePart1OffsetPercentage(10f);
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.3f);
        // Slice labels are drawn outside the pie on value lines colored like their slice, while
        // the white percentage values stay inside the slices.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        data.addDataSet(dataSet);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(10f);
        binding.devicePieChart.setExtraOffsets(10f, 10f, 10f, 10f);
        binding.devicePieChart.getDescription().setEnabled(false);
        binding.devicePieChart.setEntryLabelTextSize(10f);
        binding.devicePieChart.setEntryLabelColor(Color.BLACK);
        binding.devicePieChart.setCenterTextSize(16f);
        binding.devicePieChart.setUsePercentValues(true);
        // The formatter gets the chart so it can append a percent sign while the chart has percent
        // values on.
        data.setValueFormatter(new PercentFormatter(binding.devicePieChart));
        binding.devicePieChart.setData(data);
    }

    private PieEntry getPieEntry(int num, String label) {
        return new PieEntry(num, label);
    }

    @Override
    public void onRefresh() {
        // Re-arms the animation for the next result.
        animate = true;
        // Empties the device info table before the control terminals are requested again.
        deviceInfoDao.deleteAll();
        mSignalViewModel.getControlTerminal();
    }


    /**
     * Its items are only the title strings. Each tile's number is looked up by adapter position in
     * the shared dataView.
     */
    static class StatusAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private StatusDataView dataView;

        public StatusAdapter() {
            super(R.layout.status_item_layout);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, String item) {
            helper.setText(R.id.status_title, item);
            // Before the first notifyDataChanged, and for any position past 3, the tile shows 0.
            int value = 0;
            if (dataView != null) {
                switch (helper.getAdapterPosition()) {
                    case 0:
                        value = dataView.getAllNum();
                        break;
                    case 1:
                        value = dataView.getOnNum();
                        break;
                    case 2:
                        value = dataView.getOffNum();
                        break;
                    case 3:
                        value = dataView.getPushNum();
                        break;
                }
            }
            Log.i(TAG, "convert: value===== " + value);
            helper.setText(R.id.status_value, value + "");
            // The position is read when the tile is clicked and passed to the detail screen, so it
            // matches the title order in statusStr.
            helper.itemView.setOnClickListener(v -> StatusDetailActivity.Companion.start(getContext(), helper.getAdapterPosition()));
        }

        /**
         * Replaces the shared reference and rebinds all tiles, because one object holds the values
         * for every position.
         */
        public void notifyDataChanged(StatusDataView dataView) {
            this.dataView = dataView;
            notifyDataSetChanged();
        }
    }

}
