/*
 * Robolectric tests of the speaker tree on HomeActivity, the picked list on ActivityDetail and
 * RemoteDeviceAdapter's paged list, all meeting in the database behind the dao field. The screen
 * tests start TestSupport's server and wait for the tree to fill; the data tests clear the table
 * and insert rows themselves. After each click the helpers wait for RecyclerView to settle, so
 * lookups by adapter position see the new rows.
 */
package com.evnedex.villagesound;

import static com.evnedex.villagesound.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.paging.PagedList;
import androidx.paging.PositionalDataSource;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evnedex.villagesound.bean.DeviceTree;
import com.evnedex.villagesound.bean.RemoteDevice;
import com.evnedex.villagesound.database.AppDatabase;
import com.evnedex.villagesound.database.dao.DeviceInfoDao;
import com.evnedex.villagesound.databinding.ItemControllerBinding;
import com.evnedex.villagesound.event.SelectDeviceEvent;
import com.evnedex.villagesound.rxjava.RxBus;
import com.evnedex.villagesound.ui.detail.ActivityDetail;
import com.evnedex.villagesound.ui.home.HomeActivity;
import com.evnedex.villagesound.ui.home.RemoteDeviceAdapter;
import com.evnedex.villagesound.viewmodel.RemoteDeviceViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.disposables.Disposable;

/** The device tree on HomeActivity, its checks, and the picked list on ActivityDetail; the paged speaker list. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTreeTest {
    private final DeviceInfoDao dao = AppDatabase.getInstance(App.getContext()).deviceInfoDao();

    @Test
    public void pickSpeakersInTheTreeForTheLiveBroadcast() throws Exception {
        TestSupport.startServer();
        ActivityDetail detail = Robolectric.buildActivity(ActivityDetail.class).setup().get();
        detail.findViewById(R.id.tv_add).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView tree = home.findViewById(R.id.mRecyclerView);
        // The tree opens collapsed: one root row whose subtree holds 15 leaves, counted by
        // speakers.
        until("the tree of 15 speakers", () -> rows(tree).size() == 1 && speakers(rows(tree).get(0)) == 15);
        assertEquals(Arrays.asList("青山区"), names(tree));

        click(tree, 0);
        assertEquals(Arrays.asList("青山区", "东风镇", "红旗镇", "平安镇"), names(tree));
        // Opening 红旗镇 first lets the next click show that it closes again: the list below has
        // nothing under it.
        click(tree, 2);
        click(tree, 1); // expanding a town collapses the other town
        assertEquals(Arrays.asList("青山区", "东风镇", "李家村", "王家村", "红旗镇", "平安镇"), names(tree));
        click(tree, 2);
        assertEquals(Arrays.asList("青山区", "东风镇", "李家村", "喇叭1", "喇叭2", "喇叭3", "王家村", "红旗镇", "平安镇"), names(tree));

        click(tree, 3); // offline
        // Rows 4 and 5 are online; checking them writes their check to the database, which
        // getSelectHorn returns as ids 1010102 and 1010103.
        click(tree, 4);
        click(tree, 5);
        // The offline row's iv_check is disabled, so its click picked nothing; it is read as a
        // TextView, which CheckBox extends.
        assertFalse(((TextView) holder(tree, 3).findViewById(R.id.iv_check)).isEnabled());
        assertEquals("[1010102, 1010103]", dao.getSelectHorn().stream().map(RemoteDevice::getId).collect(Collectors.toList()).toString());

        RecyclerView picked = detail.findViewById(R.id.recyclerView);
        // The detail screen stays alive beneath HomeActivity and refreshes its picked list on its
        // own; the wait is for both rows.
        until("the picked list", () -> picked.getChildCount() == 2);
        picked.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // Checked right after the click, so deleting from the picked list must clear the speaker's
        // check before performClick returns.
        assertFalse(dao.findById(1010102).isCheck());
        until("one picked", () -> picked.getChildCount() == 1);
        assertEquals("喇叭3", ((TextView) picked.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        click(tree, 2);
        assertEquals(6, rows(tree).size());
        // The old root is kept so the reload can be told apart: the new root must be another
        // object, collapsed again, with all 15 speakers.
        BaseNode top = rows(tree).get(0);
        home.findViewById(R.id.iv_right_icon).performClick();
        until("the tree reloaded", () -> rows(tree).size() == 1 && rows(tree).get(0) != top && speakers(rows(tree).get(0)) == 15);
    }

    @Test
    public void treeNestsByIdRanges() {
        dao.deleteAll();
        // Each pair is id and type, 0 to 3 from top level to speaker; the expected tree puts a
        // node under the one above sharing its first 1, 3 or 5 digits, e.g. 1019901 under 1019900
        // under 1010000.
        long[][] rows = {{1000000, 0}, {2000000, 0}, {1010000, 1}, {1990000, 1}, {2010000, 1},
                {1010100, 2}, {1019900, 2}, {1010101, 3}, {1010199, 3}, {1019901, 3}, {2010101, 3}};
        for (long[] row : rows) dao.insert(device(row[0], (int) row[1], 1, String.valueOf(row[0]), row[0] == 1010199));
        // Groups without children print as [], so getTreeDevice gives them an empty list, not
        // null; 2010101, whose 2010100 parent is absent, is left out.
        assertEquals("[1000000:0[1010000:1[1010100:2[1010101:3, 1010199:3*], 1019900:2[1019901:3]], 1990000:1[]],"
                + " 2000000:0[2010000:1[]]]", render(dao.getTreeDevice()));
    }

    @Test
    public void pagedListPutsOnlineSpeakersFirst() {
        dao.deleteAll();
        // A village row and four speakers with statuses 0, 2, 1 and 1; only the four speakers
        // should appear.
        dao.insertRemoteDevice(Arrays.asList(device(1010100, 2, 1, "村", false), device(1010101, 3, 0, "a", false),
                device(1010102, 3, 2, "b", false), device(1010103, 3, 1, "c", false), device(1010104, 3, 1, "d", false)));
        RemoteDeviceAdapter adapter = new RemoteDeviceAdapter();
        RecyclerView list = listOf(adapter);
        new RemoteDeviceViewModel().getRemoteDeviceLiveData().observeForever(adapter::submitList);
        until("4 speakers", () -> list.getChildCount() == 4);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ItemControllerBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            shown.add(row.tvName.getText() + "/" + row.tvState.getText());
        }
        // Status 1 rows come first, then a before b; status 0 reads offline and status 2 shows no
        // state text.
        assertEquals(Arrays.asList("c/在线", "d/在线", "a/离线", "b/"), shown);
    }

    @Test
    public void treeRowsFollowTheirNodeWhenMovedOrReused() throws Exception {
        TestSupport.startServer();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView tree = home.findViewById(R.id.mRecyclerView);
        until("the tree of 15 speakers", () -> rows(tree).size() == 1 && speakers(rows(tree).get(0)) == 15);
        click(tree, 0);
        click(tree, 1);
        // 王家村 opens first, so opening 李家村 next inserts three rows above it and its speakers.
        click(tree, 3);
        click(tree, 2); // 李家村 opens above 王家村, which moves from row 3 to 6 without being bound again
        assertEquals("王家村", ((DeviceTree) rows(tree).get(6)).getTitle());
        // The click must act on 王家村 although its holder was last bound at row 3; the wait shows
        // its online speaker 1010201 getting checked.
        holder(tree, 6).findViewById(R.id.iv_check).performClick();
        until("王家村's online speaker picked", () -> dao.findById(1010201).isCheck());
        assertTrue(box(holder(tree, 7)).isChecked());

        // Scrolling hands a row's views to another speaker: the box takes that speaker's state and tells no one.
        List<Object> selections = new ArrayList<>();
        Disposable subscription = RxBus.getDefault().toObservable(SelectDeviceEvent.class).subscribe(selections::add);
        BaseNodeAdapter adapter = (BaseNodeAdapter) tree.getAdapter();
        BaseViewHolder unchecked = (BaseViewHolder) tree.findViewHolderForAdapterPosition(4);
        BaseViewHolder checked = (BaseViewHolder) tree.findViewHolderForAdapterPosition(7);
        // bindViewHolder moves a holder to another position as scrolling does: row 4's unchecked
        // box now shows row 7's checked speaker, row 7's box the offline one at row 8.
        adapter.bindViewHolder(unchecked, 7);
        adapter.bindViewHolder(checked, 8); // offline
        // RxBus is a process-wide singleton, so the subscription is disposed before the checks to
        // stop it collecting beyond this test.
        subscription.dispose();
        // Rebinding must not post any SelectDeviceEvent, though the boxes' checked states change.
        assertEquals(List.of(), selections);
        assertTrue(box(unchecked.itemView).isChecked());
        assertFalse(box(checked.itemView).isChecked());
    }

    @Test
    public void pagedRowClickTogglesAndAPlaceholderIgnoresIt() throws Exception {
        RemoteDeviceAdapter adapter = new RemoteDeviceAdapter();
        RecyclerView list = listOf(adapter);
        List<String> clicks = new ArrayList<>();
        // OnItemClick is found by reflection through its binary name Outer$Inner and answered by a
        // proxy that records each called method's name.
        Class<?> listener = Class.forName(RemoteDeviceAdapter.class.getName() + "$OnItemClick");
        RemoteDeviceAdapter.class.getMethod("setOnItemClick", listener).invoke(adapter, Proxy.newProxyInstance(
                listener.getClassLoader(), new Class<?>[]{listener}, (proxy, method, args) -> {
                    clicks.add(method.getName());
                    return null;
                }));
        // Two rows, of which only the first ever loads.
        PositionalDataSource<RemoteDevice> source = new PositionalDataSource<RemoteDevice>() {
            @Override
            public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<RemoteDevice> callback) {
                // One item at position 0 out of a total of 2, so the list has size 2 and position
                // 1 stays a null placeholder, as loadRange never answers.
                callback.onResult(List.of(device(1010102, 3, 1, "b", false)), 0, 2);
            }

            @Override
            public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<RemoteDevice> callback) {
            }
        };
        // Fetch and notify run on the calling thread, so the initial load is done when build
        // returns.
        PagedList<RemoteDevice> paged = new PagedList.Builder<>(source, 1).setNotifyExecutor(Runnable::run).setFetchExecutor(Runnable::run).build();
        adapter.submitList(paged);
        until("2 rows", () -> list.getChildCount() == 2);
        // The first click reports onItemClick and the second deleteClick, after which the item
        // inside the PagedList itself is unchecked.
        list.getChildAt(0).performClick();
        list.getChildAt(0).performClick();
        assertEquals(List.of("onItemClick", "deleteClick"), clicks);
        assertFalse(paged.get(0).isCheck());
        list.getChildAt(1).performClick();
        assertEquals(2, clicks.size());
    }

    /** The adapter's rows in a list on a plain screen. */
    private static RecyclerView listOf(RemoteDeviceAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return list;
    }

    private static CheckBox box(View row) {
        return row.findViewById(R.id.iv_check);
    }

    private static RemoteDevice device(long id, int type, int status, String name, boolean check) {
        RemoteDevice d = new RemoteDevice();
        d.setId(id);
        d.setType(type);
        d.setStatus(status);
        d.setName(name);
        d.setCheck(check);
        return d;
    }

    /**
     * Prints nodes as name:type, children in brackets after a DeviceTree and * after a checked
     * speaker; any node that isn't a DeviceTree is cast to RemoteDevice.
     */
    private static String render(List<BaseNode> nodes) {
        List<String> out = new ArrayList<>();
        for (BaseNode n : nodes) {
            if (n instanceof DeviceTree) {
                DeviceTree t = (DeviceTree) n;
                out.add(t.getTitle() + ":" + t.getViewType() + render(t.getChildNode()));
            } else {
                RemoteDevice d = (RemoteDevice) n;
                out.add(d.getName() + ":" + d.getViewType() + (d.isCheck() ? "*" : ""));
            }
        }
        return out.toString();
    }

    /**
     * The adapter's flat data, which holds only the nodes now shown, so its size is the visible
     * row count.
     */
    private static List<BaseNode> rows(RecyclerView tree) {
        return ((BaseNodeAdapter) tree.getAdapter()).getData();
    }

    /**
     * Counts leaves: a null child list counts as one speaker and an empty one as none; e.g. a
     * village with three speakers gives 3.
     */
    private static int speakers(BaseNode node) {
        if (node.getChildNode() == null) return 1;
        int n = 0;
        for (BaseNode child : node.getChildNode()) n += speakers(child);
        return n;
    }

    private static View holder(RecyclerView tree, int position) {
        until("row " + position, () -> tree.findViewHolderForAdapterPosition(position) != null);
        return tree.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(RecyclerView tree, int position) {
        holder(tree, position).performClick();
        // Waits until RecyclerView is neither laying out nor holding pending adapter changes, so
        // the next position lookup matches the adapter's data.
        until("layout", () -> !tree.isComputingLayout() && !tree.hasPendingAdapterUpdates());
    }

    /** The shown text of each row: the speaker's name, or the tree node's checkbox label. */
    private static List<String> names(RecyclerView tree) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tree.getAdapter().getItemCount(); i++) {
            View row = holder(tree, i);
            TextView name = row.findViewById(R.id.tv_name);
            names.add((name != null ? name : (TextView) row.findViewById(R.id.iv_check)).getText().toString());
        }
        return names;
    }
}
