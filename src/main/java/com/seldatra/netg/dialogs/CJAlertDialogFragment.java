/*
 * Shows a dialog with a title, a message and one continue button. newInstance stores the title and
 * message in the fragment arguments and keeps the callback in a plain field. onCreateView reads
 * the arguments back into the inflated layout and wires the button to AlertContinueListener, which
 * calls the callback and then dismisses the dialog.
 */
package com.seldatra.netg.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldatra.netg.R;

public class CJAlertDialogFragment extends CJDialogFragment {
    public interface AlertCallback {
        /**
         * on continue button clicked
         */
        void onContinue();
    }

    /**
     * Kept only in memory and never put in the arguments, so a fragment recreated from its
     * arguments has a null callback; with null, the button only dismisses.
     */
    AlertCallback listener = null;

    static CJAlertDialogFragment newInstance(String title, String message, AlertCallback callback) {
        final CJAlertDialogFragment alertDialogFragment = new CJAlertDialogFragment();
        alertDialogFragment.listener = callback;
        final Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        alertDialogFragment.setArguments(args);
        return alertDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.alert_dialog, container, false);
        String title = null;
        String message = null;
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            message = args.getString("message");
        }
        // Missing text, including the case where the arguments are absent, is shown as an empty
        // string rather than whatever the layout holds.
        if (title != null)
            ((TextView) v.findViewById(R.id.title)).setText(title);
        else
            ((TextView) v.findViewById(R.id.title)).setText("");
        if (message != null)
            ((TextView) v.findViewById(R.id.message)).setText(message);
        else
            ((TextView) v.findViewById(R.id.message)).setText("");
        v.findViewById(R.id.continue_button).setOnClickListener(new AlertContinueListener(this));
        return v;
    }
}
