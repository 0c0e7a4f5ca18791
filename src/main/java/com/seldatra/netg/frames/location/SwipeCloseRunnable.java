/*
 * Closes the clicked row's swipe layout when FavoriteClickListener's delayed post runs it.
 */
package com.seldatra.netg.frames.location;

class SwipeCloseRunnable implements Runnable {

    final FavoriteClickListener listener;

    SwipeCloseRunnable(FavoriteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.holder.swipeLayout.close();
    }
}
