/*
 * Shows a quick tip whose continue and cancel buttons are wired to QuickTipConfirmListener and
 * QuickTipCloseListener; newInstance keeps the caller's callback in the listener field.
 */
package com.seldatra.netg.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldatra.netg.R;

public class QuickTipDialog extends CJDialogFragment {
    public interface QuickTipCallback {
        void onContinue();
    }

    /**
     * Kept only in memory and never put in arguments, so it is null if the fragment is recreated.
     */
    QuickTipCallback listener;

    static QuickTipDialog newInstance(QuickTipCallback callback) {
        final QuickTipDialog alertDialogFragment = new QuickTipDialog();
        alertDialogFragment.listener = callback;
        return alertDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.quick_tip_dialog, container, false);

        v.findViewById(R.id.continue_button).setOnClickListener(new QuickTipConfirmListener(this));
        v.findViewById(R.id.cancel_button).setOnClickListener(new QuickTipCloseListener(this));

        return v;
    }
}
