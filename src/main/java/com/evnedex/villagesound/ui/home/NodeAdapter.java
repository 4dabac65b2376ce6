/*
 * Tree list adapter for the device hierarchy. It registers a full-span top-level provider plus
 * town, village and horn providers, and picks each row's provider from the view type carried by
 * the node itself.
 */
package com.evnedex.villagesound.ui.home;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.evnedex.villagesound.bean.DeviceTree;
import com.evnedex.villagesound.bean.RemoteDevice;
import com.evnedex.villagesound.ui.home.provider.HornProvider;
import com.evnedex.villagesound.ui.home.provider.TopProvider;
import com.evnedex.villagesound.ui.home.provider.TownProvider;
import com.evnedex.villagesound.ui.home.provider.VillageProvider;
import com.socks.library.KLog;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class NodeAdapter extends BaseNodeAdapter {
    public static final int EXPAND_COLLAPSE_PAYLOAD = 110;
    private HornProvider hornProvider;
    {
        hornProvider=new HornProvider();
    }
    public void setHornSelectedListener(HornProvider.HornSelectedListener hornSelectedListener){
        hornProvider.setHornSelectedListener(hornSelectedListener);
    }
    public NodeAdapter() {
        addFullSpanNodeProvider(new TopProvider());
        addItemProvider(new TownProvider());
        addItemProvider(new VillageProvider());
        addItemProvider(hornProvider);
    }
    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> list, int position) {
        KLog.e("getItemType: ==== 这里这里 ");
        // DeviceTree and RemoteDevice nodes each report their own view type; any other node yields
        // -1.
        if (list.get(position) instanceof DeviceTree) {
            KLog.e("getItemType: ==== 这里这里1 ");
        return ((DeviceTree) list.get(position)).getViewType();
        }
        else if(list.get(position) instanceof RemoteDevice){
            KLog.e("getItemType: ==== 这里这里2 ");
        return ((RemoteDevice) list.get(position)).getViewType();
        }

        return -1;
    }
}
