/*
 * Feeds a TbcListView with shares, one page at a time. BaseListViewAdapter calls loadData with a
 * Page, which is filled here by blocking network calls, and getItemView binds each loaded
 * HarvestShare to a row. Without a column id, the adapter first fetches the user's followed
 * columns and joins their ids with commas; with one, it asks only for that column. Each row's tip
 * button starts SocietyTipActivity with the sharer's name, face, share id and corp code as extras.
 */
package com.galmetra.android.harvest.society.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.harvest.app.utils.LogUtil;
import com.galmetra.android.harvest.column.domain.ColumnInfo;
import com.galmetra.android.harvest.harvest.api.HarvestService;
import com.galmetra.android.harvest.harvest.domain.HarvestShare;
import com.galmetra.android.harvest.society.ui.SocietyTipActivity;
import com.galmetra.android.harvest.uc.api.UcService;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.zhijing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The shares of a column (or, without one, of the columns the user follows), a page at a time:
 * sharer, text, cover and a tip button opening SocietyTipActivity.
 */
public class SocietyShareAdapter extends BaseListViewAdapter<HarvestShare> {
    /**
     * Set once in the constructor; a null mColumnId selects the followed-columns mode for every
     * page.
     */
    private final Activity mActivity;
    private final String mColumnId;
    private final String mCorpCode;

    public SocietyShareAdapter(TbcListView listView, Activity activity, String columnId, String corpCode) {
        super(listView);
        mActivity = activity;
        mColumnId = columnId;
        mCorpCode = corpCode;
    }

    /** A failed page leaves no rows. */
    @Override
    public Page<HarvestShare> loadData(Page<HarvestShare> page) {
        // Starts empty, so any failure below still gives a page with zero rows rather than null.
        List<HarvestShare> shares = new ArrayList<>();
        try {
            String columnIds = mColumnId;
            if (columnIds == null) {
                List<String> ids = new ArrayList<>();
                // toBlocking().first() blocks the calling thread until the followed-columns answer
                // arrives, and this lookup repeats for every page; a null data list throws and
                // ends in the catch below.
                for (ColumnInfo column : ServiceManager.getService(UcService.class).getAttentionColumnList().toBlocking().first().getData()) {
                    ids.add(column.getColumnId());
                }
                // For ids a, b and c this gives "a,b,c"; with no followed columns it gives an
                // empty string, which is still sent.
                columnIds = TextUtils.join(",", ids);
            }
            // execute() runs the request synchronously on this thread; Retrofit's body() is null
            // for a non-2xx HTTP answer.
            ResponseModel<List<HarvestShare>> body = ServiceManager.getCallService(HarvestService.class)
                    .listShare(columnIds, mCorpCode, page.getPageNo(), page.getPageSize()).execute().body();
            // Only an answer whose success flag is TRUE and whose data is present replaces the
            // empty list; a null success flag counts as a failure.
            if (body != null && Boolean.TRUE.equals(body.getSuccess()) && body.getData() != null) {
                shares = body.getData();
            }
        } catch (Exception e) {
            // Every exception is logged here and leaves the empty list in place.
            LogUtil.error("获取分享列表失败，接口为：listShare", e);
        }
        // The page keeps its number and size; only its rows are replaced.
        page.setRows(shares);
        return page;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one and inflates a new one otherwise; every
        // field below is set again, so nothing from the earlier share stays visible.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.society_share_item, parent, false);
        }
        HarvestShare share = itemList.get(position);
        ImageLoader.setRoundImageView((ImageView) convertView.findViewById(R.id.society_share_item_face), share.getFaceUrl(),
                R.drawable.app_default_user_head, mActivity);
        ((TextView) convertView.findViewById(R.id.society_share_item_name)).setText(share.getNickName());
        ((TextView) convertView.findViewById(R.id.society_share_item_text)).setText(share.getText());
        ImageLoader.setImageView((ImageView) convertView.findViewById(R.id.society_share_item_cover), share.getCoverUrl(),
                R.drawable.app_image_default_cover_big, mActivity);
        // A new listener is set on each bind and captures this row's share, so a recycled row tips
        // the share it now shows.
        convertView.findViewById(R.id.society_share_item_tip_btn).setOnClickListener(v -> mActivity.startActivity(
                new Intent(mActivity, SocietyTipActivity.class).putExtra("nick_name", share.getNickName())
                        .putExtra("face_url", share.getFaceUrl()).putExtra("share_id", share.getShareId())
                        .putExtra("enterprise_code", share.getCorpCode())));
        return convertView;
    }
}
