/*
 * Feeds the live list page by page from LiveService.listLive and binds each live to a row. The
 * base list adapter asks loadData for a page, and the rows it fills become itemList, which
 * getItemView reads by position. A failed or unsuccessful response still returns the page, with an
 * empty row list, so the list sees a page with no rows.
 */
package com.galmetra.android.harvest.live.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.harvest.app.utils.LogUtil;
import com.galmetra.android.harvest.app.utils.ResourcesUtils;
import com.galmetra.android.harvest.live.api.LiveService;
import com.galmetra.android.harvest.live.domain.MsHarvestLive;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;
import com.galmetra.android.zhijing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The live list, loaded a page at a time from the backend: poster, name, start day and fee.
 */
public class LiveMainAdapter extends BaseListViewAdapter<MsHarvestLive> {
    private final Activity mActivity;

    public LiveMainAdapter(TbcListView listView, Activity activity) {
        super(listView);
        mActivity = activity;
    }

    /** A failed page leaves no rows. */
    @Override
    public Page<MsHarvestLive> loadData(Page<MsHarvestLive> page) {
        // Starts empty so that every failure path below still sets a non-null row list.
        List<MsHarvestLive> lives = new ArrayList<>();
        try {
            // execute() runs the request on the calling thread and blocks until the response or an
            // exception arrives.
            ResponseModel<List<MsHarvestLive>> body = ServiceManager.getCallService(LiveService.class)
                    .listLive(page.getPageNo(), page.getPageSize()).execute().body();
            // Rows are taken only when the body exists, success is exactly TRUE (a null flag
            // counts as failure) and data is non-null.
            if (body != null && Boolean.TRUE.equals(body.getSuccess()) && body.getData() != null) {
                lives = body.getData();
            }
        } catch (Exception e) {
            LogUtil.error("获取直播列表失败，接口为：listLive", e);
        }
        // Set on both success and failure paths, so a failed request leaves the page holding an
        // empty list.
        page.setRows(lives);
        return page;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.live_main_list_item, parent, false);
        }
        // itemList is the base adapter's list of rows loaded so far.
        MsHarvestLive live = itemList.get(position);
        ImageLoader.setImageView((ImageView) convertView.findViewById(R.id.live_main_list_item_cover), live.getFileUrl(),
                R.drawable.live_list_item_default_cover, mActivity);
        ((TextView) convertView.findViewById(R.id.live_main_list_item_name)).setText(live.getName());
        ((TextView) convertView.findViewById(R.id.live_main_list_item_time)).setText(
                DateUtil.formatDate(live.getBeginTime(), "yyyy-MM-dd"));
        // A null, zero or negative fee shows 免费 (free); e.g. a fee of 9.9 is formatted into
        // live_activity_fee, while 0.0 shows free.
        Double fee = live.getFee();
        ((TextView) convertView.findViewById(R.id.live_main_list_item_fee)).setText(fee == null || fee <= 0
                ? "免费" : ResourcesUtils.getString(R.string.live_activity_fee, fee));
        return convertView;
    }
}
