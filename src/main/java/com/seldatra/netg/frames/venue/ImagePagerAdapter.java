/*
 * Builds one page per venue photo for the image pager, inflating a page layout, filling its image
 * from the image cache and adding it to the container. The pager creates and destroys pages on
 * demand, and the inflated view doubles as the page key, which isViewFromObject matches by
 * identity. Only the first page also overlays the place name and category.
 */
package com.seldatra.netg.frames.venue;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldatra.netg.AppHelper;
import com.seldatra.netg.R;
import com.seldatra.netg.images.ImageCache;

import java.io.File;

class ImagePagerAdapter extends PagerAdapter {
    final VenueActivity activity;

    ImagePagerAdapter(VenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.place.photos.size(); }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = activity.inflater.inflate(R.layout.venue_page_image, container, false);

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image_view);
        TextView name = (TextView) imageLayout.findViewById(R.id.name);
        TextView category = (TextView) imageLayout.findViewById(R.id.category);

        // onCreate moves the main photo to index 0, so the name and category overlay always sits
        // on the main photo.
        if (position == 0) {
            AppHelper.applyBoldFont(activity.getApplicationContext(), name);
            name.setText(activity.place.getLocalizedName());

            AppHelper.applyBoldFont(activity.getApplicationContext(), category);
            if (activity.place.category != null) {
                category.setText(activity.place.category.getLocalizedName());
            }
        } else {
            name.setVisibility(View.GONE);
            category.setVisibility(View.GONE);
        }
        File imageFile = ImageCache.getPhotoFile(activity, activity.place.photos.get(position), ImageCache.ImageSize.DEFAULT);
        // When the cache returns no file, the no_photos placeholder is shown instead.
        if (imageFile != null) {
            Drawable drawable = Drawable.createFromPath(imageFile.getPath());
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageResource(R.drawable.no_photos);
        }
        // The pager expects instantiateItem to attach the view itself, and destroyItem later
        // removes that same object.
        container.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object); }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view; }
}
