/*
 * Lists cities from CityTable, filtered by the footer's destination filter, in a parallax recycler
 * view. It shows a city's download progress by finding that city's row view in the adapter's
 * viewsById map and switching it to a progress state.
 */
package com.seldatra.netg.frames.destination;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldatra.netg.R;
import com.seldatra.netg.db2.CityTable;
import com.seldatra.netg.map.City;
import com.seldatra.netg.views.recyclerparallax.ParallaxRecyclerView;

import java.util.ArrayList;

public class DestinationFragment extends DestinationActivityFragment{

	public static String TAG = "DestinationFragment";

    /**
     * Handed to the adapter by reference and refilled in place by onComplete, so
     * notifyDataSetChanged is enough for the adapter to see the new rows.
     */
    private ArrayList<City> places = new ArrayList<> ();
    private DestinationAdapter adapter;
    private ParallaxRecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.location_fragment, container, false);
        recyclerView = (ParallaxRecyclerView) rootView.findViewById(R.id.recycler_view);
        adapter = new DestinationAdapter(activity, places);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onComplete() {
        activity.reloadOnResume = false;
        // Dropping the stored row views first means showDownloadProgress cannot reach views that
        // belonged to the previous list.
        adapter.viewsById.clear();

        CityTable cityTable = new CityTable(getActivity());
        places.clear();
        // The table is opened and closed on each reload. The list is cleared first, so calling
        // this repeatedly does not duplicate cities.
        places.addAll(cityTable.getCities(activity.footer.getFooterDestinationFilter()));
        cityTable.close();

        adapter.notifyDataSetChanged();
    }

    public void showDownloadProgress(long cityId, int progress) {
        // Only cities that have a row registered in viewsById are updated, and other ids are
        // ignored. The row stops taking clicks and swaps its download icon for the bar. A progress
        // outside 0..100, such as -1, still switches the row to "downloading" but leaves the bar
        // and percentage unchanged. A progress of 42 sets the bar and shows "42%".
        if (adapter.viewsById.containsKey(cityId)) {
            View cityView = adapter.viewsById.get(cityId);
            cityView.setClickable(false);
            ImageView icDownload = (ImageView) cityView.findViewById(R.id.download_image);
            icDownload.setVisibility(View.GONE);
            ProgressBar progressBar = (ProgressBar) cityView.findViewById(R.id.progress_bar);
            progressBar.setVisibility(View.VISIBLE);
            TextView tvInterest = (TextView) cityView.findViewById(R.id.text_interest);
            TextView tvDownload = (TextView) cityView.findViewById(R.id.text_download_maps);
            tvDownload.setText(getString(R.string.downloading));
            if (progress >= 0 && progress <= 100) {
                progressBar.setProgress(progress);
                tvInterest.setText((String.valueOf(progress) + '%'));
            }
        }
    }
}
