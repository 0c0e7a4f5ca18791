// Stand-in for the swipe library's com.daimajia.swipe.adapters.RecyclerSwipeAdapter (not
// available to this build): a RecyclerView adapter whose item manager closes a bound row's
// SwipeLayout, so a recycled view never shows a row left open.
package com.daimajia.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /** The library's own spelling. */
    protected final ItemManager mItemManger = new ItemManager(this);

    /** Id of the SwipeLayout inside the row view at this position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public static class ItemManager {
        private final RecyclerSwipeAdapter<?> adapter;

        ItemManager(RecyclerSwipeAdapter<?> adapter) {
            this.adapter = adapter;
        }

        /** Closes the row's SwipeLayout, if it has one. */
        public void bindView(View itemView, int position) {
            View v = itemView.findViewById(adapter.getSwipeLayoutResourceId(position));
            if (v instanceof SwipeLayout) {
                ((SwipeLayout) v).close();
            }
        }
    }
}
