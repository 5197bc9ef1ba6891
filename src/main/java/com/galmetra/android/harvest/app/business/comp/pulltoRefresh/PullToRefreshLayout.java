/*
 * Lays out a head tip, the content and a foot tip stacked without gaps, all shifted by one offset.
 * Changing mOffset and requesting layout is all it takes to reveal a tip. Touches are taken over
 * only after a move passes the touch slop toward an edge the content cannot scroll past. Letting
 * go past the tip height starts a refresh or load, and the tip stays visible until the caller
 * reports back through refreshFinish or loadmoreFinish. The content must be the first child
 * inflated from XML, and a listener must be set before anything starts.
 */
package com.galmetra.android.harvest.app.business.comp.pulltoRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.mc.util.DensityUtils;

/**
 * Holds one content view between a head and a foot tip: pulling the content down at its top past
 * the tip's height calls onRefresh, pulling it up at its end calls onLoadMore.
 */
public class PullToRefreshLayout extends ViewGroup {
    /** Result codes for refreshFinish/loadmoreFinish. */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * These double as signs. Multiplying by them makes DOWN give a positive offset and UP a
     * negative one.
     */
    private static final int DOWN = 1;
    private static final int UP = -1;

    private TextView mHeadView;
    private TextView mFootView;
    private View mContentView;
    private OnRefreshListener mListener;
    /** DOWN while refreshing, UP while loading more, 0 when idle. */
    private int mBusy;
    /** The direction being dragged, 0 when none. */
    private int mDrag;
    /** How far the content is pulled: positive down, negative up. */
    private float mOffset;
    /**
     * The y where the gesture began, used for the slop test.
     */
    private float mDownY;
    /**
     * The y of the previous event, used for the per-move delta.
     */
    private float mLastY;
    private final int mTouchSlop;
    /**
     * 60dp, used both as the tip views' height and as the pull threshold.
     */
    private final int mTipHeight;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTipHeight = DensityUtils.dpToPx(context, 60);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Shows the head as if pulled past it and calls onRefresh. */
    public void autoRefresh() {
        // Ignored while a refresh or load is already running.
        if (mBusy == 0) {
            start(DOWN);
        }
    }

    private void start(int direction) {
        mBusy = direction;
        // With a 180px tip, DOWN sets the offset to 180 and shows the whole head, while UP sets
        // -180 and shows the foot.
        mOffset = direction * mTipHeight;
        requestLayout();
        if (direction == DOWN) {
            mHeadView.setText("正在刷新...");
            // The listener is called right away. The tip stays until the caller reports a result.
            mListener.onRefresh(this);
        } else {
            mFootView.setText("正在加载...");
            mListener.onLoadMore(this);
        }
    }

    public void refreshFinish(int refreshResult) {
        // Any value other than SUCCEED shows the failure text.
        finish(DOWN, mHeadView, refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(int loadResult) {
        finish(UP, mFootView, loadResult == SUCCEED ? "加载成功" : "加载失败");
    }

    private void finish(int direction, TextView tip, String text) {
        tip.setText(text);
        // Only the running direction is cleared. Finishing a refresh while a load runs leaves the
        // load busy.
        if (mBusy == direction) {
            mBusy = 0;
        }
        // signum of 180 is 1.0, which equals DOWN, so only a pull in this direction snaps back. An
        // offset of 0 is left alone.
        if (Math.signum(mOffset) == direction) {
            mOffset = 0;
        }
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the tips are added. Once the head goes in at index 0, the content becomes
        // child 1.
        mContentView = getChildAt(0);
        mHeadView = makeTipView("下拉刷新");
        mFootView = makeTipView("上拉加载更多");
        addView(mHeadView, 0);
        addView(mFootView);
    }

    private TextView makeTipView(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF999999);
        tv.setText(text);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mTipHeight));
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured against this view's own specs, so the tips keep their fixed
        // height.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With an offset of 0, the head sits above the view from -tip to 0, the content from 0 to
        // its height, and the foot just below it. Both tips start outside the view.
        int top = (int) mOffset;
        int bottom = top + mContentView.getMeasuredHeight();
        mHeadView.layout(0, top - mTipHeight, r - l, top);
        mContentView.layout(0, top, r - l, bottom);
        mFootView.layout(0, bottom, r - l, bottom + mTipHeight);
    }

    /** The direction of a move past the slop where the content cannot scroll further, or 0. */
    private int dragFor(float dy) {
        // No new pull can begin during a refresh or load.
        if (mBusy != 0 || Math.abs(dy) <= mTouchSlop) {
            return 0;
        }
        int direction = dy > 0 ? DOWN : UP;
        // For DOWN this asks whether the content can still scroll toward its top, and for UP
        // toward its end. If it can, the content keeps the move.
        return mContentView.canScrollVertically(-direction) ? 0 : direction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDrag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Recomputed on every move until it is nonzero. Then returning true sends the rest of
            // the gesture to onTouchEvent.
            mDrag = dragFor(ev.getY() - mDownY);
        }
        // Updated here so the first delta in onTouchEvent counts from the last intercepted
        // position.
        mLastY = ev.getY();
        return mDrag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = y;
            mDrag = 0;
        } else if (action == MotionEvent.ACTION_MOVE && mDrag == 0) {
            // Covers a gesture that reaches this view directly, without being intercepted.
            mDrag = dragFor(y - mDownY);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Half the finger's travel, so the pull feels resisted; never past the start.
            mOffset = mDrag * Math.max(0, mDrag * (mOffset + (y - mLastY) / 2f));
            // With DOWN, an offset of 40 and a 20px move down, the line above gives 1 * max(0, 40
            // + 10) = 50. A 100px move back up gives max(0, -10) = 0.
            boolean far = Math.abs(mOffset) >= mTipHeight;
            if (mDrag == DOWN) {
                mHeadView.setText(far ? "释放立即刷新" : "下拉刷新");
            } else {
                mFootView.setText(far ? "释放立即加载" : "上拉加载更多");
            }
            requestLayout();
        } else if (mDrag != 0 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // A cancel always snaps back, even past the threshold.
            if (action == MotionEvent.ACTION_UP && Math.abs(mOffset) >= mTipHeight) {
                start(mDrag);
            } else {
                mOffset = 0;
                requestLayout();
            }
            // The next gesture must pass the slop test again.
            mDrag = 0;
        }
        mLastY = y;
        // Returning true claims the gesture from its DOWN onward, so later moves keep arriving
        // here.
        return true;
    }
}
