/*
 * The ViewPager calls getCount for the number of pages and instantiateItem to build and add a
 * page's ImageView. It calls destroyItem to remove that view and isViewFromObject to match a view
 * to its page. The ImageView itself is the page key. Photos come from ImageCache at the default
 * size.
 */
package com.seldatra.netg.frames.gallery;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldatra.netg.R;
import com.seldatra.netg.images.ImageCache;
import com.seldatra.netg.map.Photo;

import java.io.File;
import java.util.ArrayList;

/**
 * One page per photo, fitted to the screen. A photo not downloaded shows the no-photos
 * placeholder.
 */
class GalleryPagerAdapter extends PagerAdapter {
    final Context context;
    final ArrayList<Photo> photos;

    GalleryPagerAdapter(Context context, ArrayList<Photo> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A null file means the photo is not in the cache, and that selects the placeholder below.
        File file = ImageCache.getPhotoFile(context, photos.get(position), ImageCache.ImageSize.DEFAULT);
        if (file != null) {
            // The bitmap is decoded each time the page is built, using the cache's bitmap options.
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), ImageCache.getBitmapOptions()));
        } else {
            imageView.setImageResource(R.drawable.no_photos);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the same view it adds.
        return view == object;
    }
}
