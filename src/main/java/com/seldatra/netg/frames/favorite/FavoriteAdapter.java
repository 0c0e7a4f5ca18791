/*
 * Adapter for the favorites grid. It binds each Favorite's category, name, city and main photo
 * into a FavoriteListItem row, reusing convertView when the grid offers one. The list is shared by
 * reference with the fragment, so getCount follows its changes once notifyDataSetChanged is
 * called.
 */
package com.seldatra.netg.frames.favorite;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldatra.netg.R;
import com.seldatra.netg.images.BitmapWorkerTask;
import com.seldatra.netg.images.ImageCache;
import com.seldatra.netg.map.Favorite;
import com.seldatra.netg.map.Place;
import com.seldatra.netg.views.FavoriteListItem;

import java.util.ArrayList;

/**
 * Adapter for the grid of favorite places.
 */
public class FavoriteAdapter extends BaseAdapter {
    private Context context;
    private ArrayList <Favorite> places;

    @Override
    public Object getItem(int i) {
        return getPlace(i);
    }

    public FavoriteAdapter(Context context, ArrayList <Favorite> favoriteItems) {
        this.context = context;
        places = favoriteItems;
    }

    @Override
    public int getCount() {
        return places.size();
    }

    public Place getPlace(int index) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Favorite place = places.get(position);
        View result;
        // A reused view is expected to be a FavoriteListItem from this adapter, because the
        // lookups below rely on its child ids.
        if (convertView != null) {
            result = convertView;
        } else {
            result = new FavoriteListItem(context);
        }
        TextView category = (TextView) result.findViewById(R.id.category);
        TextView name = (TextView) result.findViewById(R.id.name);
        TextView city = (TextView) result.findViewById(R.id.city);
        ImageView photo = (ImageView) result.findViewById(R.id.image);
        category.setText(place.getLocalizedCategoryName());
        name.setText(place.getLocalizedName());
        city.setText(place.getLocalizedCityForFavorite());
        // The photo is requested at the FAVORITE cache size on every bind, including binds of
        // reused rows, so a recycled row gets its new place's photo.
        BitmapWorkerTask.loadPhoto(context, place.mainPhoto, photo, ImageCache.ImageSize.FAVORITE);
        return result;
    }
}
