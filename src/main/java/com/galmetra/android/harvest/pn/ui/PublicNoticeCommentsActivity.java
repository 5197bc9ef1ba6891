/*
 * Shows one notice with its comments. The title, content, notice id and corp code arrive as intent
 * extras. PnCommentListAdapter loads the comments for that id and corp code, and the send button
 * passes the typed text to PublicNoticeCommentsPresenter. The presenter calls updateCommentList
 * back, which empties the box and reloads the list.
 */
package com.galmetra.android.harvest.pn.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.pn.adapter.PnCommentListAdapter;
import com.galmetra.android.harvest.pn.presenter.PublicNoticeCommentsPresenter;
import com.galmetra.android.harvest.pn.view.PublicNoticeCommentsView;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.zhijing.R;

/**
 * A notice with its comments, page by page, and a box to post one.
 */
public class PublicNoticeCommentsActivity extends BaseMVPActivity<PublicNoticeCommentsPresenter> implements PublicNoticeCommentsView {
    /**
     * These are the intent extra keys a caller sets before starting this screen; NOTICE_ID and
     * CORP_CODE drive loading and posting, while the title and content are only displayed.
     */
    public static final String NOTICE_ID = "notice_id";
    public static final String NOTICE_TITLE = "notice_title";
    public static final String NOTICE_CONTENT = "notice_content";
    public static final String CORP_CODE = "corp_code";

    private PnCommentListAdapter mAdapter;
    private EditText mCommentEt;

    @Override
    protected PublicNoticeCommentsPresenter initPresenter() {
        return new PublicNoticeCommentsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pn_notice_comments);
        initFinishBtn(R.id.return_btn);
        ((TextView) findViewById(R.id.app_webview_title_text)).setText(R.string.pn_comments_title);
        ((TextView) findViewById(R.id.pn_notice_title_tv)).setText(getIntent().getStringExtra(NOTICE_TITLE));
        ((TextView) findViewById(R.id.pn_notice_content_tv)).setText(getIntent().getStringExtra(NOTICE_CONTENT));
        // Read once and captured by the send listener, so each post goes to the notice this screen
        // was opened for.
        final String noticeId = getIntent().getStringExtra(NOTICE_ID);
        final String corpCode = getIntent().getStringExtra(CORP_CODE);
        TbcListView listView = findViewById(R.id.pn_comment_list);
        mAdapter = new PnCommentListAdapter(listView, noticeId, corpCode, this);
        listView.setAdapter(mAdapter);
        // Loads the comments as soon as the screen is built.
        mAdapter.updateData(true);
        mCommentEt = findViewById(R.id.pn_comment_et);
        // The third argument is false only when corpCode is exactly "harvest_public", and true for
        // any other value, including null; the typed text is passed without any check.
        findViewById(R.id.pn_comment_send_btn).setOnClickListener(v -> mPresenter.sendComment(
                mCommentEt.getText().toString(), noticeId, !"harvest_public".equals(corpCode), corpCode));
    }

    @Override
    public void updateCommentList() {
        // Empties the box, then reloads the comments so the new one appears.
        mCommentEt.setText("");
        mAdapter.updateData(true);
    }
}
