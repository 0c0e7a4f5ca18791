/*
 * Shows the favorite places in a grid for the host LocationActivity. onCreateView builds the grid
 * over the favorites list and wires item taps and the back button. onComplete refills that same
 * list from PlacesDao and notifies the adapter. FavoriteItemClickListener reads the list by grid
 * position, so the list and the grid must stay in step.
 */
package com.seldatra.netg.frames.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.seldatra.netg.AppHelper;
import com.seldatra.netg.Category;
import com.seldatra.netg.R;
import com.seldatra.netg.db2.PlacesDao;
import com.seldatra.netg.frames.favorite.FavoriteAdapter;
import com.seldatra.netg.map.Favorite;

import java.util.ArrayList;

public class FavoriteFragment extends LocationActivityFragment {

    private GridView favoriteList;
    private FavoriteAdapter adapter;
    /**
     * Kept as one instance for the fragment's life: onComplete clears and refills it and never
     * replaces it.
     */
    ArrayList<Favorite> favorites = new ArrayList<Favorite>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_fragment, container, false);
        favoriteList = (GridView) view.findViewById(R.id.favorite_list);
        adapter = new FavoriteAdapter(getActivity(), favorites);
        favoriteList.setAdapter(adapter);
        favoriteList.setOnItemClickListener(new FavoriteItemClickListener(this));

        TextView favoritesText = (TextView) view.findViewById(R.id.text_title);
        AppHelper.applyBoldFont(getActivity(), favoritesText);

        View backButton = view.findViewById(R.id.back_button);
        backButton.setOnClickListener(new FavoriteBackClickListener(this));

        return view;
    }

    @Override
    public void onComplete() {
        // Clears the host flag, so LocationActivityFragment.onResume will not reload again until
        // the flag is set once more.
        activity.reloadOnResume = false;
        favorites.clear();
        PlacesDao placesDao = new PlacesDao(getActivity());
        // Only the footer filter narrows this query; the slide-menu filter and search text are not
        // passed, and the third argument is null.
        favorites.addAll(placesDao.getFavoritePlaces(Category.FAVORITE, activity.footerView.getFooterPlaceFilter(), null));
        // The DAO is opened for this one read and closed before the UI update.
        placesDao.close();
        adapter.notifyDataSetChanged();
        // Search box and menu button are hidden because this page ignores them; LocationFragment
        // and MapFragment make them visible again.
        activity.searchView.setVisibility(View.INVISIBLE);
        activity.menuButton.setVisibility(View.INVISIBLE);
    }
}
