// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), which no registry here serves.
// It keeps the members the app calls and their work: pulls start refresh and load-more; it draws
// no header or footer.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view. A downward pull, when released, while the content is at its top calls
 * the refresh listener, and an upward pull while it is at its end calls the load-more listener,
 * each only while enabled and not already running; finishRefresh and finishLoadmore end that state.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int mTouchSlop;
    private float mDownY;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void finishRefresh() {
        mRefreshing = false;
    }

    public void finishLoadmore() {
        mLoading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !mRefreshing && !mLoading) {
            float dy = event.getY() - mDownY;
            if (dy > mTouchSlop && mEnableRefresh && mRefreshListener != null && atEdge(-1)) {
                mRefreshing = true;
                mRefreshListener.onRefresh(this);
            } else if (dy < -mTouchSlop && mEnableLoadmore && mLoadmoreListener != null && atEdge(1)) {
                mLoading = true;
                mLoadmoreListener.onLoadmore(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** Whether the content cannot scroll further in direction (-1 up, 1 down). */
    private boolean atEdge(int direction) {
        View content = getChildAt(0);
        return content == null || !content.canScrollVertically(direction);
    }
}
