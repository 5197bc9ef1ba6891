/*
 * Pages the comments of one notice into a list view. loadData makes a blocking listDiscuss
 * request, using the page number and size held in the Page it is given, plus the fixed object type
 * "NOTICE_COMMENT" and the notice id and corp code from the constructor. It returns that same page
 * with its rows set. getItemView reuses row views through a ViewHolder stored in the view tag.
 * setItemComponent then fills the holder from the inherited itemList entry at that position.
 */
package com.galmetra.android.harvest.pn.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.harvest.app.utils.LogUtil;
import com.galmetra.android.harvest.pn.api.PnService;
import com.galmetra.android.harvest.pn.domain.PnCommentInfo;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;
import com.galmetra.android.zhijing.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * <p>公告评论列表数据适配器</p>
 *
 */
public class PnCommentListAdapter extends BaseListViewAdapter<PnCommentInfo> {

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private String mCorpCode;
	private String mNoticeId;
	
	/**
	 * The notice id and corp code are kept for every later page request. The inflater is built
	 * once from the context and reused for each new row.
	 */
	public PnCommentListAdapter(TbcListView pinnedListView, String noticeId, String corpCode, Context context) {
		super(pinnedListView);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context); 
		mNoticeId = noticeId;
		mCorpCode = corpCode;
	}

	@Override
	public Page<PnCommentInfo> loadData(Page<PnCommentInfo> page) {
		// This starts as an empty list, so the page gets zero rows when the body is null, the
		// server reports failure, or the call throws.
		List<PnCommentInfo> commentInfos = new ArrayList<>();
		
		try {
			PnService service = ServiceManager.getCallService(PnService.class);
        	Call<ResponseModel<List<PnCommentInfo>>> responseModelCall = service.listDiscuss(mNoticeId, page.getPageNo(),
			        page.getPageSize(), "NOTICE_COMMENT", mCorpCode);
    		// execute() blocks until the response arrives, so loadData is expected to run on a
    		// worker thread, as the note in updateMainView says.
    		ResponseModel<List<PnCommentInfo>> body = responseModelCall.execute().body();
    		if(body != null){
    			if(body.getSuccess()){
    				commentInfos = body.getData();
    			} else {
					LogUtil.debug("获取公告评论列表失败，接口为：listDiscuss", body.getMsg());
				}
    		}		
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error("获取公告评论列表失败，接口为：listDiscuss", e);
		}
		
		page.setRows(commentInfos);
		return page;
	}

	@Override
	protected void updateMainView(Message msg) {
		//子线程内网络获取数据,数据在内存中处理完,通知UI线程刷新UI
	}

	@SuppressWarnings("unchecked")
	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated only when no recycled view is passed in. The holder is tagged on the
		// new view, so each row view runs findViewById only once.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.pn_comment_list_item, null);
			viewHolder = initViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		setItemComponent(position, viewHolder);
		return convertView;
	}
	
	private void setItemComponent(int position, ViewHolder holder) {
		PnCommentInfo commentInfo = itemList.get(position);
		ImageLoader.setHeadRoundImageView(holder.faceImgIv, commentInfo.getFaceUrl(), mContext);
		holder.userNameTv.setText(commentInfo.getUserName());
		
		// createTime is passed straight to new Date(...) and shown as "yyyy-MM-dd". Both branches
		// set visibility because a recycled row may still carry the state of an earlier item.
		// INVISIBLE rather than GONE keeps the row layout unchanged when the time is missing.
		if(commentInfo.getCreateTime() != null){
			holder.timeTv.setVisibility(View.VISIBLE);
			String commentTime = DateUtil.formatDate(new Date(commentInfo.getCreateTime()), "yyyy-MM-dd");
			holder.timeTv.setText(commentTime);
		} else {
			holder.timeTv.setVisibility(View.INVISIBLE);
		}
		
		holder.contentTv.setText(commentInfo.getContentPreview());
	}
	
	private ViewHolder initViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.faceImgIv = (ImageView) convertView.findViewById(R.id.pn_comment_list_item_face_iv);
		viewHolder.userNameTv = (TextView) convertView.findViewById(R.id.pn_comment_list_item_user_name);
		viewHolder.timeTv = (TextView) convertView.findViewById(R.id.pn_comment_list_item_time_tv);
		viewHolder.contentTv = (TextView) convertView.findViewById(R.id.pn_comment_list_item_content_tv);
		
		return viewHolder;
	}
	
	/**
	 * Holds the four child views of one row so rebinding does not search the layout again.
	 */
	private class ViewHolder {
		ImageView faceImgIv;
		TextView userNameTv;
		TextView timeTv;
		TextView contentTv;
	}
	
}
