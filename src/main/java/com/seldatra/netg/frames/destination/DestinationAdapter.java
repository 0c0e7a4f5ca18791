/*
 * Binds a list of cities to swipeable rows in a RecyclerView. onCreateViewHolder builds each row
 * as a SlideViewDestination, and onBindViewHolder fills it from the City at that position. Each
 * bind attaches click listeners that carry the adapter, the holder and the city. Two public maps
 * link each city id to the download-map button now showing it, and back, and every bind updates
 * both. At the end of each bind the row is handed to the swipe library's item manager.
 */
package com.seldatra.netg.frames.destination;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldatra.netg.R;
import com.seldatra.netg.images.BitmapWorkerTask;
import com.seldatra.netg.images.ImageCache.ImageSize;
import com.seldatra.netg.map.City;
import com.seldatra.netg.views.recyclerparallax.ParallaxViewHolder;
import com.seldatra.netg.views.slide.SlideViewDestination;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class DestinationAdapter extends RecyclerSwipeAdapter<DestinationAdapter.DestinationViewHolder> {

    /**
     * Maps a city id to the download-map button of the row that last bound it; put replaces any
     * older button, so an id has at most one entry.
     */
    public HashMap<Long, View> viewsById = new HashMap<>();
    /**
     * Reverse of viewsById, from button to the city id it now shows. A rebind overwrites the
     * entry, and nothing here removes one, so recycled buttons stay as keys.
     */
    public HashMap<View, Long> idsByView = new HashMap<>();

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so a
     * change to the list shows only after a RecyclerView notify call.
     */
    private ArrayList<City> destinations;
    DestinationActivity activity;

    public DestinationAdapter(DestinationActivity activity, ArrayList<City> destinations) {
        this.destinations = destinations;
        this.activity = activity;
    }

    @Override
    public DestinationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The slide view gets the parent's current width and the slide_view_width dimension in
        // pixels; if the parent has not been laid out yet, getWidth returns 0.
        SlideViewDestination view = new SlideViewDestination(activity, parent.getWidth(), activity.getResources().getDimensionPixelSize(R.dimen.slide_view_width));
        return new DestinationViewHolder(view);
    }


    @Override
    public void onBindViewHolder(DestinationViewHolder holder, int position) {
        final City destination = destinations.get(position);

        // clear on scroll and new binding
        if (idsByView.containsKey(holder.downloadMapButton)) {
            // A recycled holder still maps to the city it showed before. Drop that id's entry
            // first, or the old id keeps pointing at a button that now shows another city. Only
            // while it points at this button: after the list changes, another row may show it now.
            long id = idsByView.get(holder.downloadMapButton);
            if (viewsById.get(id) == holder.downloadMapButton) viewsById.remove(id);
        }
        // Record the new pairing both ways; viewsById.put replaces any button an earlier bind left
        // for this id.
        idsByView.put(holder.downloadMapButton, destination.id);
        viewsById.put(destination.id, holder.downloadMapButton);

        // The shadow's alpha is reset to 0 on every bind, so a recycled holder does not keep the
        // alpha it had.
        holder.shadow.setAlpha(0f);

        updateSwipeState(destination, holder);

        holder.slideView.onComplete();

        // This label must match MapActionClickListener, which also branches on isMapDownloaded:
        // downloaded maps offer removal, others offer download.
        if (destination.isMapDownloaded(activity)) {
            holder.slideView.downloadMapsText.setText(activity.getString(R.string.remove_maps));
        } else {
            holder.slideView.downloadMapsText.setText(activity.getString(R.string.download_maps));
        }

        holder.nameText.setText(destination.getLocalizedName());
        holder.subtitleText.setText(destination.getLocalizedSubtitle());

        // A tap on the panel opens the city if it is downloaded; otherwise it offers a download or
        // a purchase.
        holder.slidingPanel.setOnClickListener(new DestinationClickListener(this, destination));

        // actions
        holder.removeButton.setOnClickListener(new RemovePackageClickListener(this, holder, destination));
        // Both row actions close this holder's swipe layout, show a progress dialog and start a
        // background task for this city.
        holder.updateButton.setOnClickListener(new UpdatePackageClickListener(this, holder, destination));

        // The download-map button is reset to its idle look (clickable, icon shown, progress
        // hidden, text empty), since a recycled row may still show another city's state.
        holder.downloadMapButton.setClickable(true);
        holder.downloadMapButton.findViewById(R.id.download_image).setVisibility(View.VISIBLE);
        holder.downloadMapButton.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        ((TextView) holder.downloadMapButton.findViewById(R.id.text_interest)).setText("");
        holder.downloadMapButton.setOnClickListener(new MapActionClickListener(this, holder, destination));

        BitmapWorkerTask.loadPhoto(activity, destination.mainPhoto, holder.image, ImageSize.DEFAULT);

        // The holder is stored as the item view's tag so it can be read back from the view.
        holder.itemView.setTag(holder);
        // The swipe library's item manager tracks this row's swipe layout, which it finds through
        // getSwipeLayoutResourceId.
        mItemManger.bindView(holder.itemView, position);
    }


    @Override
    public int getItemCount() {
        return destinations.size();
    }

    /**
     * Swipe and the next button are on only for downloaded cities; any other city shows the
     * download button and can't be swiped. Both branches set all three views, so a recycled holder
     * keeps nothing from its last city.
     */
    private void updateSwipeState(City destination, DestinationViewHolder holder) {
        if (destination.isDownloaded()) {
            holder.swipeLayout.setSwipeEnabled(true);
            holder.nextButton.setVisibility(View.VISIBLE);
            holder.downloadButton.setVisibility(View.GONE);
        } else {
            holder.swipeLayout.setSwipeEnabled(false);
            holder.nextButton.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same id, mainFrame, for its swipe layout; the holder's swipeLayout
        // field looks up the same view.
        return R.id.mainFrame;
    }


    /**
     * Holds one row's views, each looked up once by id from the slide view when the holder is
     * built.
     */
    public static class DestinationViewHolder extends ParallaxViewHolder {


        public SlideViewDestination slideView;
        public SwipeLayout swipeLayout;
        public FrameLayout slidingPanel;
        public LinearLayout nextButton;
        public LinearLayout downloadButton;
        public TextView nameText;
        public TextView subtitleText;
        public LinearLayout updateButton;
        /**
         * This button is both key and value in the adapter's two id maps.
         */
        public LinearLayout downloadMapButton;
        public LinearLayout removeButton;
        public FrameLayout shadow;


        public DestinationViewHolder(SlideViewDestination view) {
            super(view);

            this.slideView = view;
            this.swipeLayout = (SwipeLayout) view.findViewById(R.id.mainFrame);
            this.slidingPanel = (FrameLayout) view.findViewById(R.id.slidingPanel);
            this.nextButton = (LinearLayout) view.findViewById(R.id.next_button);
            this.downloadButton = (LinearLayout) view.findViewById(R.id.download_button);
            this.nameText = (TextView) view.findViewById(R.id.name);
            this.subtitleText = (TextView) view.findViewById(R.id.subtitle);
            this.updateButton = (LinearLayout) view.findViewById(R.id.button_update_package);
            this.downloadMapButton = (LinearLayout) view.findViewById(R.id.button_download_map);
            this.removeButton = (LinearLayout) view.findViewById(R.id.button_remove);
            this.shadow = (FrameLayout) view.findViewById(R.id.shadow);
        }

    }

}
