// Stand-in for the swipe library's com.daimajia.swipe.SwipeLayout (not available to this build).
// A FrameLayout whose first child is the menu lying behind (placed at the right edge) and whose
// last child is the surface; a horizontal drag slides the surface left by up to the menu's width.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the last child straight to each finger position with no settling animation, and only with
 * a menu at the right edge, whereas the library animates open and close and offers drag edges on
 * all four sides.
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        /** Starts to open. */
        void onStartOpen(SwipeLayout layout);

        /** The surface moved; left is its new left offset (negative when open). */
        void onUpdate(SwipeLayout layout, int left, int top);

        /** Fully open. */
        void onOpen(SwipeLayout layout);

        /** Starts to close. */
        void onStartClose(SwipeLayout layout);

        /** Fully closed. */
        void onClose(SwipeLayout layout);

        /** The finger was lifted, with its velocity in px per second. */
        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private static final int IDLE = 0;
    private static final int OPENING = 1;
    private static final int CLOSING = 2;

    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private boolean swipeEnabled = true;
    private int touchSlop;
    private int offset = 0;         // surface's left offset, in [-menu width, 0]
    private int phase = IDLE;
    private boolean dragging = false;
    private float downX;
    private float downY;
    private int startOffset;
    private VelocityTracker velocityTracker;

    public SwipeLayout(Context context) {
        super(context);
        init(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) {
            endDrag();
        }
    }

    /** The surface goes back to offset 0. */
    public void close() {
        // Jumps to closed at once, where the library's close() animates the surface back by
        // default.
        endDrag();
        moveTo(0);
    }

    private View menu() {
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    private View surface() {
        return getChildCount() >= 2 ? getChildAt(getChildCount() - 1) : null;
    }

    private int menuWidth() {
        View menu = menu();
        return menu == null ? 0 : menu.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The menu lies at the right edge, where the sliding surface uncovers it.
        View menu = menu();
        if (menu != null) {
            int r = getWidth() - getPaddingRight();
            menu.layout(r - menu.getMeasuredWidth(), menu.getTop(), r, menu.getBottom());
        }
    }

    /** Moves the surface, telling the listeners. */
    private void moveTo(int target) {
        View surface = surface();
        target = Math.max(-menuWidth(), Math.min(0, target));
        if (surface == null || target == offset) {
            return;
        }
        int direction = target < offset ? OPENING : CLOSING;
        if (direction != phase) {
            phase = direction;
            for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) {
                if (direction == OPENING) {
                    l.onStartOpen(this);
                } else {
                    l.onStartClose(this);
                }
            }
        }
        offset = target;
        surface.setTranslationX(target);
        for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) {
            l.onUpdate(this, target, surface.getTop());
        }
        if (target == 0 || target == -menuWidth()) {
            phase = IDLE;
            for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) {
                if (target == 0) {
                    l.onClose(this);
                } else {
                    l.onOpen(this);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && velocityTracker != null) {
                velocityTracker.clear();
            }
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || surface() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkStartDrag(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || surface() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkStartDrag(ev)) {
                    moveTo(startOffset + (int) (ev.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                endDrag();
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        startOffset = offset;
        dragging = false;
    }

    /** True once the touch has become a horizontal drag past the touch slop. */
    private boolean checkStartDrag(MotionEvent ev) {
        if (!dragging) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            if (dx > touchSlop && dx > dy) {
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return dragging;
    }

    /** Hand release: opens fully past half the menu width, else closes. */
    private void release() {
        float xvel = 0f;
        float yvel = 0f;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            xvel = velocityTracker.getXVelocity();
            yvel = velocityTracker.getYVelocity();
        }
        for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) {
            l.onHandRelease(this, xvel, yvel);
        }
        int width = menuWidth();
        // Only the half-width rule picks the end position, and the velocity handed to the
        // listeners plays no part, whereas the library also opens or closes on a fast fling.
        moveTo(width > 0 && -offset > width / 2 ? -width : 0);
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
