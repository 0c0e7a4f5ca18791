/*
 * Offers to buy access to one city. The city comes from the arguments, and onCreateView shows the
 * progress dialog and asks Purchases for the price, passing PurchaseCallbacks and
 * PurchaseStatusUpdater. Pressing the get button calls Purchases.buy through PurchaseGetListener.
 * Its result callback then shows an alert and dismisses this dialog.
 */
package com.seldatra.netg.dialogs;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldatra.netg.Purchases;
import com.seldatra.netg.R;
import com.seldatra.netg.map.City;

public class PurchaseDialog extends CJDialogFragment {

    static PurchaseDialog newInstance(City city) {
        final PurchaseDialog dialog = new PurchaseDialog();
        final Bundle args = new Bundle();
        args.putSerializable("city", city);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.new_purchase_dialog, container, false);
        final Bundle args = getArguments();
        if (args != null) {
            final City city = (City) args.getSerializable("city");
            // With no city there is nothing to price, so no view is returned.
            if (city == null)
                v = null;
            else {
                final View cancelButton = v.findViewById(R.id.cancel_button);
                getButton = (TextView) v.findViewById(R.id.get_button);
                // Starts invisible, before the price fetch below begins.
                getButton.setVisibility(View.INVISIBLE);

                cancelButton.setOnClickListener(new PurchaseCancelListener(this));
                // Captured here and passed to PurchaseGetListener, whose result callback shows its
                // alerts through this manager.
                final FragmentManager fm = getFragmentManager();
                getButton.setOnClickListener(new PurchaseGetListener(this, city, fm));

                ProgressDialog.showProgress(getActivity());
                Purchases.fetchPrice(getActivity(), city, new PurchaseCallbacks(this, fm), new PurchaseStatusUpdater(this));

            }
        } else {
            v = null;
        }
        return v;
    }

    TextView getButton;
}
