/*
 * Shows the favorite places in a grid, loaded through PlacesDao under the footer's place filter,
 * which the host turns off while this page is shown. Item clicks and the back button are wired to
 * listeners that receive this fragment.
 */
package com.seldatra.netg.frames.destination;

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

public class FavoriteFragment extends DestinationActivityFragment {

    private GridView gridView;
    private FavoriteAdapter adapter;
    /**
     * Shared with the adapter by reference and refilled in place by onComplete.
     */
    ArrayList <Favorite> places = new ArrayList<> ();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.favorite_fragment, container, false);
        gridView = (GridView) rootView.findViewById(R.id.favorite_list);
        adapter = new FavoriteAdapter(getActivity(), places);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new FavoriteItemClickListener(this));

        TextView tvTitle = (TextView) rootView.findViewById(R.id.text_title);
        AppHelper.applyBoldFont(getActivity(), tvTitle);

        rootView.findViewById(R.id.back_button).setOnClickListener(new FavoriteBackClickListener(this));

        return rootView;
    }

    @Override
    public void onComplete() {
        activity.reloadOnResume = false;
        places.clear();
        PlacesDao placesDao = new PlacesDao(getActivity());
        // Cleared before loading, so repeated reloads do not duplicate entries. The DAO is opened
        // and closed around this single query.
        places.addAll(placesDao.getFavoritePlaces(Category.FAVORITE, activity.footer.getFooterPlaceFilter(), null));
        placesDao.close();
        adapter.notifyDataSetChanged();
    }
}
