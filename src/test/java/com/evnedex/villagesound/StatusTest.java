/*
 * Checks StatusActivity's four tiles, its pie chart and each tile's detail list against the device
 * list held by a local DispatchServer. The helpers derive every expected value from
 * server.devices(): speakers filters type-3 devices with KINDS, totals counts each kind, and
 * tileValues reads the numbers off the tiles. The test waits until the tiles match, then changes
 * the server's state by sending push_stream straight to its signal port. It refreshes through the
 * SwipeRefreshLayout listener and checks again, then opens each tile's detail screen and compares
 * the listed ids.
 */
package com.evnedex.villagesound;

import static com.evnedex.villagesound.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.evnedex.villagesound.bean.RemoteDevice;
import com.evnedex.villagesound.ui.home.ControllerAdapter;
import com.evnedex.villagesound.ui.home.StatusActivity;
import com.evnedex.villagesound.ui.home.StatusDetailActivity;
import com.evnedex.villagesound.utils.Protocol;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntPredicate;

import standin.DispatchServer;

/** StatusActivity's tiles and pie count the stand-in's speakers; refresh asks again; a tile lists its kind. */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    /**
     * Index 0 takes every status, 1 only status 1, 2 only status 0 and 3 any status above 1; tiles
     * and pie slices use the same indexes. For speakers with statuses 1, 0 and 2 the totals are
     * [3, 1, 1, 1].
     */
    private static final List<IntPredicate> KINDS = Arrays.asList(s -> true, s -> s == 1, s -> s == 0, s -> s > 1);

    @Test
    public void tilesPieRefreshAndDetailLists() throws Exception {
        DispatchServer server = TestSupport.startServer();
        StatusActivity activity = Robolectric.buildActivity(StatusActivity.class).setup().get();
        RecyclerView tiles = activity.findViewById(R.id.mStatusRecyclerView);
        // until polls because the tiles fill only after the app's request is answered; until then
        // the list is shorter or differs.
        until("tiles with the stand-in's totals", () -> tileValues(tiles).equals(totals(server)));
        assertPie(activity, server);

        // Two online speakers start pushing on the server (its push_stream); pulling to refresh shows it.
        byte[] push = Protocol.linkData(new JSONObject().fluentPut("operate", "push_stream").fluentPut("id", 99)
                .fluentPut("dests", new long[]{1010102, 1020101}).toJSONString().getBytes(StandardCharsets.UTF_8));
        // The packet goes from the test's own socket to the server, not through the app, so the
        // app sees the change only when it asks again.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(push, push.length, InetAddress.getLoopbackAddress(), server.getSignalPort()));
        }
        // Kind 3 counts statuses above 1, so it reaches 2 once both dests are pushing on the
        // server.
        until("2 pushing on the server", () -> speakers(server, 3).size() == 2);
        // SwipeRefreshLayout gives no getter for its listener, so it is read from the field by
        // reflection and called directly instead of performing a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(activity.findViewById(R.id.mRefresh), "mListener");
        listener.onRefresh();
        until("tiles after refresh", () -> tileValues(tiles).equals(totals(server)));
        assertPie(activity, server);

        // Tile index equals kind, so each click must open a detail list holding exactly the
        // server's ids of that kind, in the server's order.
        for (int kind = 0; kind < 4; kind++) {
            tiles.getChildAt(kind).performClick();
            StatusDetailActivity detail = Robolectric.buildActivity(StatusDetailActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            List<Object> shown = new ArrayList<>();
            for (RemoteDevice d : ((ControllerAdapter) ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter()).getData()) {
                shown.add(d.getId());
            }
            assertEquals(speakers(server, kind), shown);
        }
    }

    private static void assertPie(StatusActivity activity, DispatchServer server) {
        IPieDataSet set = ((PieChart) activity.findViewById(R.id.devicePieChart)).getData().getDataSet();
        // The pie holds three slices for kinds 1 to 3; kind 0, the total, has no slice, hence
        // speakers(server, i + 1).
        assertEquals(3, set.getEntryCount());
        // The delta of 0 requires each float slice value to equal the integer count exactly.
        for (int i = 0; i < 3; i++) assertEquals(speakers(server, i + 1).size(), set.getEntryForIndex(i).getValue(), 0);
    }

    private static List<Object> speakers(DispatchServer server, int kind) {
        List<Object> ids = new ArrayList<>();
        for (JSONObject d : server.devices()) {
            if (d.getIntValue("type") == 3 && KINDS.get(kind).test(d.getIntValue("status"))) ids.add(d.getLongValue("id"));
        }
        return ids;
    }

    private static List<Object> totals(DispatchServer server) {
        List<Object> totals = new ArrayList<>();
        for (int k = 0; k < 4; k++) totals.add(speakers(server, k).size());
        return totals;
    }

    private static List<Object> tileValues(RecyclerView tiles) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // Only the tiles' attached child views are read, so tiles not laid out would make the
            // list shorter than totals and keep until waiting.
            values.add(Integer.parseInt(((TextView) tiles.getChildAt(i).findViewById(R.id.status_value)).getText().toString()));
        }
        return values;
    }
}
