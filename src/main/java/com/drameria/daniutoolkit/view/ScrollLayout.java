/*
 * A paging container: onMeasure gives every child exactly this view's size, onLayout places child
 * i at i × width, and the touch methods drag the content with the finger and then snap. curScreen
 * is the state shared by layout and touch handling, and it is kept inside the valid page range.
 */
package com.drameria.daniutoolkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lays its children side by side, one page width each, and shows the first. A horizontal swipe
 * of more than a quarter page turns to the next or previous page; it always snaps to a whole page.
 */
public class ScrollLayout extends ViewGroup {
    private int curScreen;
    private float downX, lastX;
    private int touchSlop;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Re-applying the scroll keeps the current page in view after a size change.
        scrollTo(curScreen * width, 0);
    }

    /** Takes the touch from a child once it moves sideways past the touch slop. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The start point is recorded here because a child may consume the down event, and
            // then onTouchEvent never sees it.
            downX = lastX = ev.getX();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = lastX = ev.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            // The content moves opposite to the finger, so dragging left by 50 px scrolls right by
            // 50.
            scrollBy((int) (lastX - ev.getX()), 0);
            lastX = ev.getX();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            float dx = downX - ev.getX();
            // On a 400 px page the threshold is 100: a net leftward drag of 150 turns forward, 150
            // rightward turns back, and anything within ±100 stays put.
            int page = dx > getWidth() / 4 ? curScreen + 1 : dx < -getWidth() / 4 ? curScreen - 1 : curScreen;
            snapToScreen(page);
            break;
        }
        return true;
    }

    private void snapToScreen(int whichScreen) {
        // Clamping stops a swipe from running past the first or last page.
        curScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        scrollTo(curScreen * getWidth(), 0);
    }
}
