/*
 * Horizontal scroller whose items all live in one inner horizontal LinearLayout. addItemView tags
 * each item with an index, and onClicked reads that tag back to find the child and smooth-scroll
 * until it sits in the middle of the visible width. Callers must add items in index order and send
 * item clicks to onClicked.
 */
package com.example.administrator.kxtw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 居中显示的水平滚动View
 */
public class CenterShowHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout mShowLinear;

    public CenterShowHorizontalScrollView(Context context,
                                          AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 创建承载子控件的水平LinearLayout
     */
    private void init(Context context) {
        // HorizontalScrollView accepts only a single direct child, so every item goes into this
        // row instead of into the scroll view itself.
        mShowLinear = new LinearLayout(context);
        mShowLinear.setOrientation(LinearLayout.HORIZONTAL);
        //水平方向是内容的宽度和铺满垂直方向
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mShowLinear.setGravity(Gravity.CENTER_VERTICAL);
        addView(mShowLinear, params);
    }

    /**
     * 节点点击监听，将被点击的子控件滚动到中间
     */
    public void onClicked(View view) {
        // A clicked view without an index tag is ignored.
        if (view.getTag(R.id.item_position) != null) {
            int position = (Integer) view.getTag(R.id.item_position);
            View childView = mShowLinear.getChildAt(position);
            int childWidth = childView.getWidth();
            int viewWidth = getWidth();
            // Scrolls so the child's centre meets the viewport's centre. With a 1000px view and a
            // child 200 wide at left 1200, this gives 1200 - (500 - 100) = 800, which puts the
            // child's centre (1300) at screen x 500. smoothScrollTo keeps the value within the
            // scroll range, so items near either end may stay off-centre.
            int left = childView.getLeft() - (viewWidth / 2 - childWidth / 2);
            smoothScrollTo(left, 0);
        }
    }

    public LinearLayout getLinear() {
        return mShowLinear;
    }

    /**
     * 将子控件add到layout
     *
     * @param index 子控件的位置
     */
    public void addItemView(View child, int index) {
        // The tag is whatever index is passed in, but addView always appends at the end. onClicked
        // therefore finds the right child only if index equals the item's actual position in the
        // row.
        child.setTag(R.id.item_position, index);
        mShowLinear.addView(child);
    }
}
