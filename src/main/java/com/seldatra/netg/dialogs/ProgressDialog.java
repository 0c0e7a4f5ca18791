/*
 * Manages a non-cancelable progress dialog that is found through the fixed "ProgressDialog" tag.
 * showProgress adds one only when that tag is free. updateProgress moves the bar of the existing
 * dialog, or shows a new one with the given text. dismissProgress removes the dialog in a
 * transaction. The optional message is kept in a field and applied to the bar when the view is
 * created.
 */
package com.seldatra.netg.dialogs;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldatra.netg.R;
import com.seldatra.netg.views.CJProgressBar;

public class ProgressDialog extends CJDialogFragment {
    private CJProgressBar progressBar = null;
    /**
     * Set only by newInstance and never put in arguments, so it is null after the fragment is
     * recreated.
     */
    private String message = null;

    static ProgressDialog newInstance(String text) {
        final ProgressDialog alertDialogFragment = new ProgressDialog();
        alertDialogFragment.message = text;
        return alertDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here so that neither the back key nor a touch outside closes the dialog.
        setCancelable(false);

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.progress_dialog, container, false);
        progressBar = (CJProgressBar) v.findViewById(R.id.progress_bar);
        if (message != null)
            progressBar.setPleaseWaitText(message);
        return v;
    }

    public static void showProgress(Activity act) {
        final Fragment f = act.getFragmentManager().findFragmentByTag("ProgressDialog");
        if (f == null || !(f instanceof ProgressDialog)) {
            final ProgressDialog progressDialog = newInstance(null);
            progressDialog.show(act.getFragmentManager(), "ProgressDialog");
        }
    }

    public static void showProgress(Activity act, String text) {
        final Fragment f = act.getFragmentManager().findFragmentByTag("ProgressDialog");
        if (f == null || !(f instanceof ProgressDialog)) {
            final ProgressDialog progressDialog = newInstance(text);
            progressDialog.show(act.getFragmentManager(), "ProgressDialog");
        }
    }

    public static void updateProgress(Activity act, String text, int progress) {
        final Fragment f = act.getFragmentManager().findFragmentByTag("ProgressDialog");
        if (f == null || !(f instanceof ProgressDialog)) {
            // When no dialog exists yet, only the text is used to create one and this progress
            // value is dropped; the next call sets the bar.
            showProgress(act, text);
        } else {
            ProgressDialog p = (ProgressDialog) f;
            // The bar stays null until onCreateView runs, which happens after the show transaction
            // executes, so earlier updates are ignored.
            if (p.progressBar != null) {
                p.progressBar.setProgress(progress);
            }
        }
    }

    public static void dismissProgress(Activity act) {
        final Fragment f = act.getFragmentManager().findFragmentByTag("ProgressDialog");
        if (f != null && f instanceof ProgressDialog) {
            final FragmentTransaction ft = act.getFragmentManager().beginTransaction();
            ft.remove(f);
            // Allows removal even after the activity has saved its state, where a plain commit
            // would throw IllegalStateException.
            ft.commitAllowingStateLoss();
        }
    }

}
