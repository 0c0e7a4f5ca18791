package com.seldatra.netg.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Base of the app's dialogs, which bring their own layouts and so show no title bar.
 */
public class CJDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }
}
