package com.galmetra.android.harvest.app.business.comp.pulltoRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A vertical layout of a head view, the content and a foot view: pulling the content down past
 * the head's height calls onRefresh, pulling it up at its end past the foot's height calls
 * onLoadMore. In XML it holds either the content alone (head and foot are then made here) or
 * three children: head, content, foot.
 */
public class PullToRefreshLayout extends ViewGroup {

    /** Result code for refreshFinish/loadmoreFinish: the load worked. */
    public static final int SUCCEED = 0;
    /** Result code for refreshFinish/loadmoreFinish: the load failed. */
    public static final int FAIL = 1;

    /** Told when the user asks for a refresh or for more rows. */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private View mHeadView;
    private View mContentView;
    private View mFootView;
    private OnRefreshListener mListener;

    private int mState = STATE_IDLE;
    private int mDragMode = DRAG_NONE;
    private float mPullDownY;
    private float mPullUpY;
    private float mDownY;
    private float mLastY;
    private final int mTouchSlop;
    private final int mDefaultDist;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultDist = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Shows the head as if pulled past the threshold and calls onRefresh. */
    public void autoRefresh() {
        if (mState != STATE_IDLE) {
            return;
        }
        mState = STATE_REFRESHING;
        mPullDownY = refreshDist();
        mPullUpY = 0;
        setHeadText("正在刷新...");
        requestLayout();
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    /** Ends a refresh with SUCCEED or FAIL and hides the head. */
    public void refreshFinish(int refreshResult) {
        setHeadText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        if (mState == STATE_REFRESHING) {
            mState = STATE_IDLE;
        }
        mPullDownY = 0;
        requestLayout();
    }

    /** Ends a load of more rows with SUCCEED or FAIL and hides the foot. */
    public void loadmoreFinish(int loadResult) {
        setFootText(loadResult == SUCCEED ? "加载成功" : "加载失败");
        if (mState == STATE_LOADING) {
            mState = STATE_IDLE;
        }
        mPullUpY = 0;
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 3) {
            mHeadView = getChildAt(0);
            mContentView = getChildAt(1);
            mFootView = getChildAt(getChildCount() - 1);
        } else {
            mContentView = getChildCount() > 0 ? getChildAt(0) : null;
            mHeadView = makeTipView("下拉刷新");
            mFootView = makeTipView("上拉加载更多");
            addView(mHeadView, 0);
            addView(mFootView);
        }
    }

    private TextView makeTipView(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF999999);
        tv.setText(text);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mDefaultDist));
        return tv;
    }

    private float refreshDist() {
        return mHeadView != null && mHeadView.getMeasuredHeight() > 0 ? mHeadView.getMeasuredHeight() : mDefaultDist;
    }

    private float loadMoreDist() {
        return mFootView != null && mFootView.getMeasuredHeight() > 0 ? mFootView.getMeasuredHeight() : mDefaultDist;
    }

    private void setHeadText(String text) {
        if (mHeadView instanceof TextView) {
            ((TextView) mHeadView).setText(text);
        }
    }

    private void setFootText(String text) {
        if (mFootView instanceof TextView) {
            ((TextView) mFootView).setText(text);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int offset = (int) (mPullDownY - mPullUpY);
        int contentHeight = mContentView != null ? mContentView.getMeasuredHeight() : 0;
        if (mHeadView != null) {
            mHeadView.layout(0, offset - mHeadView.getMeasuredHeight(), width, offset);
        }
        if (mContentView != null) {
            mContentView.layout(0, offset, width, offset + contentHeight);
        }
        if (mFootView != null) {
            mFootView.layout(0, offset + contentHeight, width, offset + contentHeight + mFootView.getMeasuredHeight());
        }
    }

    /** Picks a drag direction once the finger has moved past the slop where the content cannot scroll further. */
    private int dragModeFor(float dy) {
        if (mState != STATE_IDLE || mContentView == null) {
            return DRAG_NONE;
        }
        if (dy > mTouchSlop && !mContentView.canScrollVertically(-1)) {
            return DRAG_DOWN;
        }
        if (dy < -mTouchSlop && !mContentView.canScrollVertically(1)) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragMode = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                mDragMode = dragModeFor(ev.getY() - mDownY);
                if (mDragMode != DRAG_NONE) {
                    mLastY = ev.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mLastY = y;
                mDragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == DRAG_NONE) {
                    mDragMode = dragModeFor(y - mDownY);
                    mLastY = y;
                    return true;
                }
                // Half the finger's travel, so the pull feels resisted.
                float dy = (y - mLastY) / 2f;
                mLastY = y;
                if (mDragMode == DRAG_DOWN) {
                    mPullDownY = Math.max(0, mPullDownY + dy);
                    setHeadText(mPullDownY >= refreshDist() ? "释放立即刷新" : "下拉刷新");
                } else {
                    mPullUpY = Math.max(0, mPullUpY - dy);
                    setFootText(mPullUpY >= loadMoreDist() ? "释放立即加载" : "上拉加载更多");
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                int mode = mDragMode;
                mDragMode = DRAG_NONE;
                if (mode == DRAG_DOWN) {
                    if (released && mPullDownY >= refreshDist()) {
                        mState = STATE_REFRESHING;
                        mPullDownY = refreshDist();
                        setHeadText("正在刷新...");
                        requestLayout();
                        if (mListener != null) {
                            mListener.onRefresh(this);
                        }
                    } else {
                        mPullDownY = 0;
                        requestLayout();
                    }
                } else if (mode == DRAG_UP) {
                    if (released && mPullUpY >= loadMoreDist()) {
                        mState = STATE_LOADING;
                        mPullUpY = loadMoreDist();
                        setFootText("正在加载...");
                        requestLayout();
                        if (mListener != null) {
                            mListener.onLoadMore(this);
                        }
                    } else {
                        mPullUpY = 0;
                        requestLayout();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
