package com.seldatra.netg.frames.location;

import android.view.View;

import com.seldatra.netg.AppHelper;
import com.seldatra.netg.map.Favorite;

class ShareClickListener implements View.OnClickListener {

    final LocationAdapter adapter;
    final LocationAdapter.ViewHolder holder;
    final Favorite venue;

    ShareClickListener(LocationAdapter adapter, LocationAdapter.ViewHolder holder, Favorite venue) {
        this.adapter = adapter;
        this.holder = holder;
        this.venue = venue;
    }

    @Override
    public void onClick(View v) {
        holder.swipeLayout.close();
        // The location's name goes first, then the venue's category name and the venue name, in
        // that order.
        AppHelper.shareText(adapter.activity, adapter.activity.location.getLocalizedName(),
                venue.getLocalizedCategoryName(), venue.getLocalizedName());
    }
}
