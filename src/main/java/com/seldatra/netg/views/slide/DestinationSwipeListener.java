/*
 * Swipe listener for a destination row that fades in the row's shadow as the row is dragged left.
 * Its other callbacks are empty.
 */
package com.seldatra.netg.views.slide;

import com.daimajia.swipe.SwipeLayout;

// Destination Swipe Listener
class DestinationSwipeListener implements SwipeLayout.SwipeListener {
    final SlideViewDestination destination;

    DestinationSwipeListener(SlideViewDestination destination) {
        this.destination = destination;
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {

    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
        // The alpha reaches full opacity after 100 px of leftward offset: -50 gives 0.5, and -150
        // is clamped to 1. A rightward offset gives a negative value that is clamped to 0.
        float alpha = -leftOffset / 100f;
        if (alpha < 0f) {
            alpha = 0f;
        }
        if (alpha > 1f) {
            alpha = 1f;
        }
        destination.shadow.setAlpha(alpha);
    }

    @Override
    public void onOpen(SwipeLayout layout) {

    }

    @Override
    public void onStartClose(SwipeLayout layout) {

    }

    @Override
    public void onClose(SwipeLayout layout) {

    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

    }
}
