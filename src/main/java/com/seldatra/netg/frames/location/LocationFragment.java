/*
 * Lists the city's places in a parallax RecyclerView and shows a no-results view when a search
 * matches nothing. onComplete queries PlacesDao with the city, the slide-menu filter, the footer
 * filter and the search text. It then copies the rows into the list the adapter was built with and
 * makes the search box and menu button visible for this page.
 */
package com.seldatra.netg.frames.location;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldatra.netg.R;
import com.seldatra.netg.db2.PlacesDao;
import com.seldatra.netg.map.Favorite;
import com.seldatra.netg.views.recyclerparallax.ParallaxRecyclerView;

import java.util.ArrayList;

public class LocationFragment extends LocationActivityFragment {

    private LocationAdapter adapter;
    private ParallaxRecyclerView recyclerView;
    private View emptyResultView;

    /**
     * One instance for the fragment's life; each reload clears it and adds the new rows.
     */
    private ArrayList<Favorite> places = new ArrayList<Favorite>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.location_fragment, container, false);

        recyclerView = (ParallaxRecyclerView) view.findViewById(R.id.recycler_view);
        adapter = new LocationAdapter(activity, places);
        recyclerView.setAdapter(adapter);

        emptyResultView = view.findViewById(R.id.empty_search_result);

        return view;
    }

    @Override
    public void onComplete() {
        // Clears the host's reload request, so onResume will not reload again until it is set
        // anew.
        activity.reloadOnResume = false;
        PlacesDao placesDao = new PlacesDao(getActivity());
        ArrayList<Favorite> favoritesFromBd = placesDao.getPlaceListItems(
                activity.location, activity.slideMenu.getPlaceFilter(), activity.footerView.getFooterPlaceFilter(),
                activity.searchView.getSearchRequest());
        placesDao.close();
        // The list is cleared only after the query returns, so it is never left empty while the
        // DAO reads.
        places.clear();
        places.addAll(favoritesFromBd);
        adapter.notifyDataSetChanged();

        // Shown only for a non-empty search with no hits. For example, zero rows with query "x"
        // shows it, while zero rows with no query hides it and leaves a blank list.
        if (favoritesFromBd.size() == 0 && !TextUtils.isEmpty(activity.searchView.getSearchRequest())) {
            emptyResultView.setVisibility(View.VISIBLE);
        } else {
            emptyResultView.setVisibility(View.INVISIBLE);
        }

        // Made visible because this page filters by them, after the favorites and settings pages
        // hid them.
        activity.searchView.setVisibility(View.VISIBLE);
        activity.menuButton.setVisibility(View.VISIBLE);
    }
}
