/*
 * Shows a course's comments in a paged TbcListView and posts new ones. The adapter's loadData
 * fetches each page with a synchronous listDiscuss call, keyed by the course id, the
 * COURSE_COMMENT type and the corp code chosen in newInstance. Creating the view also registers a
 * main-thread handler with ElsDetailActivity. A message 1 from there posts the text stored under
 * "COMMENT" through addComment and, on success, calls updateData(true) again.
 */
package com.galmetra.android.harvest.els.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.base.BaseAppFragment;
import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.els.model.ElsMyStudyModel;
import com.galmetra.android.harvest.pn.api.PnService;
import com.galmetra.android.harvest.pn.domain.PnCommentInfo;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.List;

/**
 * The comment page of a course: its comments (object type COURSE_COMMENT), paged; a comment the
 * activity's bar sends (message 1, "COMMENT") is posted and the list reloaded.
 */
public class ElsDetailCommentFragment extends BaseAppFragment {
    /**
     * Listing and posting share this type, so both address the same set of comments.
     */
    private static final String OBJECT_TYPE = "COURSE_COMMENT";

    public static ElsDetailCommentFragment newInstance(String courseId, boolean isFromEnterprise, String enterpriseCode) {
        ElsDetailCommentFragment fragment = new ElsDetailCommentFragment();
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        // Like the notice comments: courses not from an enterprise go under the public code.
        args.putString("corpCode", isFromEnterprise ? enterpriseCode : ElsMyStudyModel.PUBLIC_CODE);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read once per view creation and captured by both the adapter and the handler.
        final String courseId = getArguments().getString("courseId");
        final String corpCode = getArguments().getString("corpCode");
        TbcListView listView = new TbcListView(getContext());
        final BaseListViewAdapter<PnCommentInfo> adapter = new BaseListViewAdapter<PnCommentInfo>(listView) {
            @Override
            public Page<PnCommentInfo> loadData(Page<PnCommentInfo> page) {
                // execute() blocks until the response arrives, so loadData must not run on the
                // main thread.
                try {
                    ResponseModel<List<PnCommentInfo>> body = ServiceManager.getCallService(PnService.class)
                            .listDiscuss(courseId, page.getPageNo(), page.getPageSize(), OBJECT_TYPE, corpCode)
                            .execute().body();
                    // A failed or unsuccessful answer leaves the page's rows as they were.
                    // Exceptions are only printed, so the page is returned unchanged instead of an
                    // error.
                    if (body != null && Boolean.TRUE.equals(body.getSuccess())) {
                        page.setRows(body.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return page;
            }

            @Override
            protected View getItemView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused; only a null convertView is inflated from the two-line
                // layout.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
                }
                PnCommentInfo comment = itemList.get(position);
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(comment.getUserName());
                ((TextView) convertView.findViewById(android.R.id.text2)).setText(comment.getContentPreview());
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        adapter.updateData(true);
        ((ElsDetailActivity) getActivity()).setCommentHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // The post runs through RxJavaUtil's schedulers. Success reloads the list with
                    // updateData(true), and a failure shows the error's cause as a short toast.
                    ServiceManager.getService(PnService.class)
                            .addComment(courseId, msg.getData().getString("COMMENT"), OBJECT_TYPE, corpCode)
                            .compose(RxJavaUtil.<Void>applySchedulersAndHandleError())
                            .subscribe(v -> adapter.updateData(true),
                                    e -> ActivityUtils.showShortToast(getActivity(), ThrowableUtil.throwableToAppErrorInfo(e).getCause()));
                }
            }
        });
        return listView;
    }
}
