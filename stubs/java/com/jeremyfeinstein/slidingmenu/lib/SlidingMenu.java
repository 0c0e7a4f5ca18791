// Stand-in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (not
// available to this build). Plain, working version of the members the app calls: an opaque view
// laid over the activity's whole content, hidden until toggled. No sliding animation.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    // The library's values for the settings the app makes.
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_WINDOW = 0;

    // Kept as given; this stand-in does not act on them.
    private int mode;
    private int touchModeBehind;
    private int touchModeAbove;
    private float fadeDegree;

    public SlidingMenu(Activity activity) {
        super(activity);
        setBackgroundColor(Color.WHITE);
        // Touches on the menu's own background stop here instead of reaching the content below.
        setClickable(true);
        setVisibility(GONE);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeBehind(int touchMode) {
        this.touchModeBehind = touchMode;
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    public void setFadeDegree(float degree) {
        this.fadeDegree = degree;
    }

    /** Adds this view, hidden, on top of the activity's content (android.R.id.content). */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            content = (ViewGroup) activity.getWindow().getDecorView();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        setVisibility(GONE);
        content.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Replaces the menu's content with the given layout. */
    public void setMenu(int layoutRes) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
    }

    /** Toggle: shows the menu when hidden, hides it when shown. */
    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            setVisibility(VISIBLE);
            bringToFront();
        }
    }

    /** Hides the menu, showing the content. */
    public void showContent() {
        setVisibility(GONE);
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }
}
