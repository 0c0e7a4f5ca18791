/*
 * Vertical RecyclerView that shifts each row's image opposite to the row's position on screen,
 * giving a parallax effect. initView installs a vertical LinearLayoutManager and sets
 * parallaxHeight from the display height. onScrolled and onMeasure both call updateParallax, which
 * walks the laid-out children. Every item view's tag must hold its ParallaxViewHolder, because
 * updateParallax casts the tag to reach the image and its container.
 */
package com.seldatra.netg.views.recyclerparallax;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Vertical list that shifts each row's image against the row's own movement. It recomputes the
 * shift after every onScrolled call and every measure pass.
 */
public class ParallaxRecyclerView extends RecyclerView {

    /**
     * Height of the image window in pixels, set once in initView from the display height.
     */
    private int parallaxHeight = 0;

    public ParallaxRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public ParallaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ParallaxRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    void initView(Context context) {
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(llm);
        setHasFixedSize(true);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // A 1920 px tall display gives 1920 / 2.5 = 768.
        parallaxHeight = (int) (size.y / 2.5f);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        updateParallax();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        updateParallax();
    }

    // Shifts each item's image vertically depending on the item's position in the list
    private void updateParallax() {
        // Worked case: a 1600 px list with parallaxHeight 768 and a 1382 px image container gives
        // height 2368 and start 307. A row whose centre comes to 1184 gets translation 1184 * 307
        // / 2368 = 153, so the image moves 307 - 153 - 153 = 1 px and sits nearly centred.
        int height = getBottom() - getTop() + parallaxHeight;
        int center = -getTop() + parallaxHeight / 2;
        LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();
        for (int i = 0; i < llm.getChildCount(); i++) {
            View child = llm.getChildAt(i);
            ImageView imageView = ((ParallaxViewHolder) child.getTag()).image;
            int imageHeight = ((ParallaxViewHolder) child.getTag()).imageContainer.getHeight();
            int childCenter = (child.getTop() + child.getBottom()) / 2 + center;

            // Clamping keeps the shift between +start (centre 0) and -start (centre equal to
            // height).
            if (childCenter < 0) childCenter = 0;
            if (childCenter > height) childCenter = height;

            int start = (imageHeight - parallaxHeight) / 2;
            int translation = childCenter * start / height;
            imageView.setTranslationY(start - translation - translation);
        }
    }

}
