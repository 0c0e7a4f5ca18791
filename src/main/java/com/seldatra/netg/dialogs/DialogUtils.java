/*
 * Static entry points that build each dialog of this package and show it. The Activity overloads
 * take the activity's FragmentManager and pass it to the FragmentManager overloads. Those
 * overloads let callers that hold only a manager, such as PurchaseResultCallback, show alerts.
 * Each fragment dialog is shown under a fixed tag, while the language dialog is a plain Dialog
 * that is shown directly.
 */
package com.seldatra.netg.dialogs;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;

import com.seldatra.netg.frames.FragmentsActivity;
import com.seldatra.netg.map.City;
import com.seldatra.netg.map.Place;

public class DialogUtils {
    public static void showAlert(Activity act, String title, String message) {
        final FragmentManager fm = act.getFragmentManager();
        DialogUtils.showAlert(fm, title, message);
    }

    public static void showAlertWithCallback(Activity act, String title, String message, CJAlertDialogFragment.AlertCallback callback) {
        final FragmentManager fm = act.getFragmentManager();
        DialogUtils.showAlertWithCallback(fm, title, message, callback);
    }

    public static void showAlert(FragmentManager fm, String title, String message) {
        // A null callback means the continue button only dismisses the alert.
        CJAlertDialogFragment.newInstance(title, message, null).show(fm, "CJFragmentAlertDialog");
    }

    public static void showAlertWithCallback(FragmentManager fm, String title, String message, CJAlertDialogFragment.AlertCallback callback) {
        CJAlertDialogFragment.newInstance(title, message, callback).show(fm, "CJFragmentAlertDialog");
    }

    public static void showDownloadMaps(Activity act, City city) {
        DownloadMapsDialog.newInstance(city).show(act.getFragmentManager(), "DownloadMapsDialog");
    }

    public static void showPurchase(Activity act, City city) {
        PurchaseDialog.newInstance(city).show(act.getFragmentManager(), "PurchaseDialog");
    }

    public static void showMapChoice(Activity act, Place place) {
        MapChoiceDialog.newInstance(place).show(act.getFragmentManager(), "MapChoiceDialog");
    }


    /**
     * QuickTipDialog keeps this callback only in a field, not in its arguments.
     */
    public static void showQuickTip(Activity act, QuickTipDialog.QuickTipCallback callback) {
        QuickTipDialog.newInstance(callback).show(act.getFragmentManager(), "QuickTipDialog");
    }

    static public void showLanguage(FragmentsActivity act) {
        final LanguageDialog dialog = new LanguageDialog(act);
        // Replaces the window's default background with a transparent one, so only the inflated
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }
}
