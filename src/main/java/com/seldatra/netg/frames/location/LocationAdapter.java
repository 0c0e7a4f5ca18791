/*
 * Backs a swipeable list of favorite venues on a location screen. Each row is a SlideViewLocation
 * whose view holder looks up its child views once. Binding fills the name, category, heart icon
 * and photo from the Favorite at that position. Binding also attaches new listeners for opening,
 * favoriting and sharing the venue; each holds this adapter so it can reach the owning activity.
 * The list given to the constructor is kept by reference, so its current size and order drive
 * getItemCount and binding.
 */
package com.seldatra.netg.frames.location;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldatra.netg.R;
import com.seldatra.netg.images.BitmapWorkerTask;
import com.seldatra.netg.images.ImageCache;
import com.seldatra.netg.map.Favorite;
import com.seldatra.netg.views.recyclerparallax.ParallaxViewHolder;
import com.seldatra.netg.views.slide.SlideViewLocation;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

public class LocationAdapter extends RecyclerSwipeAdapter {

    /**
     * Package-visible so the row click listeners can reach the activity and its current location.
     */
    LocationActivity activity;
    private ArrayList<Favorite> locations;

    /**
     * Finds every row widget once when the row is created, so binding only sets values. The image
     * field used for the photo is inherited from ParallaxViewHolder.
     */
    public static class ViewHolder extends ParallaxViewHolder {
        public SlideViewLocation locationView;
        public SwipeLayout swipeLayout;
        public FrameLayout slidingPanel;
        public TextView nameView;
        public TextView categoryView;
        public LinearLayout favouritesButton;
        public ImageView favoriteImage;
        public LinearLayout shareButton;
        public FrameLayout shadowView;

        public ViewHolder(SlideViewLocation v) {
            super(v);
            locationView = v;
            swipeLayout = (SwipeLayout) v.findViewById(R.id.mainFrame);
            slidingPanel = (FrameLayout) v.findViewById(R.id.slidingPanel);
            nameView = (TextView) v.findViewById(R.id.name);
            categoryView = (TextView) v.findViewById(R.id.category);
            favouritesButton = (LinearLayout) v.findViewById(R.id.button_favourites);
            favoriteImage = (ImageView) v.findViewById(R.id.favorite_image);
            shareButton = (LinearLayout) v.findViewById(R.id.button_share);
            shadowView = (FrameLayout) v.findViewById(R.id.shadow);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        LocationAdapter.ViewHolder holder = (LocationAdapter.ViewHolder) viewHolder;
        bindViewHolder(holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLocationViewHolder(parent, viewType);
    }

    public LocationAdapter(LocationActivity context, ArrayList<Favorite> locations) {
        this.activity = context;
        this.locations = locations;
    }

    public ViewHolder createLocationViewHolder(ViewGroup parent, int viewType) {
        // Each row takes the parent's current width and the slide view width from dimens.
        SlideViewLocation v = new SlideViewLocation(activity, parent.getWidth(),
                activity.getResources().getDimensionPixelSize(R.dimen.slide_view_width));
        return new ViewHolder(v);
    }

    public void bindViewHolder(LocationAdapter.ViewHolder viewHolder, int i) {
        final Favorite venue = locations.get(i);

        if (venue.isFavorite()) {
            viewHolder.favoriteImage.setImageResource(R.mipmap.filled_heart);
        }
        else {
            viewHolder.favoriteImage.setImageResource(R.mipmap.heart);
        }

        viewHolder.locationView.onComplete();
        // Rows are recycled, so binding resets the shadow to fully transparent and sets the heart
        // icon for both states.
        viewHolder.shadowView.setAlpha(0f);
        viewHolder.nameView.setText(venue.getLocalizedName());
        viewHolder.categoryView.setText(venue.getLocalizedCategoryName());
        // Fresh listeners are attached on every bind, so a recycled row never acts on the venue it
        // showed before.
        viewHolder.slidingPanel.setOnClickListener(new VenueClickListener(this, venue));
        viewHolder.favouritesButton.setOnClickListener(new FavoriteClickListener(this, viewHolder, venue));
        viewHolder.shareButton.setOnClickListener(new ShareClickListener(this, viewHolder, venue));
        BitmapWorkerTask.loadPhoto(activity, venue.mainPhoto, viewHolder.image, ImageCache.ImageSize.DEFAULT);
        viewHolder.itemView.setTag(viewHolder);

        // Lets the swipe library track this row's open or closed state by position.
        // getSwipeLayoutResourceId tells it which child is the swipe layout.
        mItemManger.bindView(viewHolder.itemView, i);
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.mainFrame;
    }
}
