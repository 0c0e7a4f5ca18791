/*
 * Static helpers for fonts, sharing, external intents and logging. The font helpers load typefaces
 * from assets. Both share methods ask the package manager for activities that accept plain-text
 * ACTION_SEND, build one explicit intent per activity, and open a chooser with the first intent as
 * its target and the rest as initial intents. The URL, email and store helpers each start one
 * intent, and the only state kept is a shared formatter for timestamped logs.
 */
package com.seldatra.netg;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;
import android.widget.TextView;

import com.seldatra.netg.dialogs.DialogUtils;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppHelper {

    /**
     * Shared by every logWithTimestamp call; the pattern ends in a three-digit millisecond part
     * and uses the device's default time zone.
     */
    private static DateFormat logDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Replaces the static Typeface.SERIF with the asset font, so any later code that reads
     * Typeface.SERIF gets this font; it must run before those reads. Any failure, such as a
     * missing asset or field, is only logged and SERIF stays as it was.
     */
    public static void setCustomFont(Context context) {
        try {
            final String customFontName = "fonts/para_type_circe.otf";
            final Typeface customFont = Typeface.createFromAsset(context.getAssets(), customFontName);

            // Reflection is needed because SERIF is a static final field that normal code cannot
            // assign.
            Field field = Typeface.class.getDeclaredField("SERIF");
            field.setAccessible(true);
            field.set(null, customFont);
        } catch (Exception e) {
            Log.e("CJApplication",
                    "Can not set custom font " + "fonts/para_type_circe.otf"
                            + " instead of " + "SERIF");
        }
    }



    /**
     * Loads the bold asset on every call; a load failure is not caught here, so it reaches the
     * caller.
     */
    public static void applyBoldFont(Context context, TextView label) {
        final String customFontName = "fonts/para_type_circe_bold.otf";
        final Typeface customFont = Typeface.createFromAsset(
                context.getAssets(), customFontName);
        label.setTypeface(customFont);
    }

    /**
     * Builds one explicit intent per activity that accepts plain-text ACTION_SEND, so each target
     * can get its own text. Listed packages get twitter_share_text (category, city, place,
     * publisher link) and all others get share_text (city, place, publisher link). Argument order
     * must match the placeholders in those resources.
     */
    public static void shareText(Context ctx, String cityName, String categoryName, String placeName) {
        String shareText = String.format(ctx.getString(R.string.share_text), cityName, placeName, "http://publisher.example/travel-guide-apps");
        String twitterText = String.format(ctx.getString(R.string.twitter_share_text), categoryName, cityName, placeName, "http://publisher.example/travel-guide-apps");

        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        // If no activity handles plain-text ACTION_SEND, the method returns without showing
        // anything.
        List<ResolveInfo> resolveInfos = ctx.getPackageManager().queryIntentActivities(share, 0);

        if (!resolveInfos.isEmpty()) {
            for (ResolveInfo info : resolveInfos) {
                String packageName = info.activityInfo.packageName;
                Intent targetedShare = new Intent();
                // The component pins each intent to one activity, which is what lets each target
                // carry its own text.
                targetedShare.setComponent(new ComponentName(packageName, info.activityInfo.name));
                targetedShare.setAction(Intent.ACTION_SEND);
                targetedShare.setType("text/plain");
                targetedShare.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.app_name));
                targetedShare.setPackage(packageName);

                // The intent is added before its text is set; this still works because the list
                // holds the same object that putExtra changes next.
                targetedShareIntents.add(targetedShare);

                // Matching uses contains, so any package whose name includes one of these strings
                // also gets twitter_share_text.
                if (packageName.contains("com.twitter.android") || packageName.contains("com.twidroid")
                        || packageName.contains("com.handmark.tweetcaster")
                        || packageName.contains("com.thedeck.android")) {
                    targetedShare.putExtra(Intent.EXTRA_TEXT, twitterText);
                } else {
                    targetedShare.putExtra(Intent.EXTRA_TEXT, shareText);
                }
            }

            if (!targetedShareIntents.isEmpty()) {
                // The first intent becomes the chooser's target and the rest go in as
                // EXTRA_INITIAL_INTENTS; with three matches, one is removed as the target and two
                // are passed as extras, so all three are offered.
                Intent chooserIntent = Intent
                        .createChooser(targetedShareIntents.remove(0), ctx.getString(R.string.share_via));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[] {}));
                ctx.startActivity(chooserIntent);
            }
        }
    }

    /**
     * Same flow as shareText, but every target gets the one app_share_text, with no per-package
     * choice.
     */
    public static void shareApp(Context context) {
        String shareText = String.format(context.getString(R.string.app_share_text), "http://publisher.example/travel-guide-apps");

        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(share, 0);

        if (!resolveInfos.isEmpty()) {
            for (ResolveInfo info : resolveInfos) {
                String packageName = info.activityInfo.packageName;
                Intent targetedShare = new Intent();
                targetedShare.setComponent(new ComponentName(packageName, info.activityInfo.name));
                targetedShare.setAction(Intent.ACTION_SEND);
                targetedShare.setType("text/plain");
                targetedShare.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                targetedShare.setPackage(packageName);

                targetedShareIntents.add(targetedShare);

                targetedShare.putExtra(Intent.EXTRA_TEXT, shareText);
            }

            if (!targetedShareIntents.isEmpty()) {
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0),
                        context.getString(R.string.share_via));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[] {}));
                context.startActivity(chooserIntent);
            }
        }
    }





    /**
     * Integer division drops the fraction, so 1,700,999 ms gives 1,700 s.
     */
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }




    /**
     * Uri.parse does not reject malformed text, so a bad URL only shows up when startActivity
     * fails; that failure prints the stack trace and shows the invalid-URL alert instead of
     * propagating.
     */
    public static void openUrl(Activity context, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(i);
        } catch (Exception ex) {
            ex.printStackTrace();
            DialogUtils.showAlert(context, null, context.getString(R.string.toast_invalid_url));
        }
    }

    /**
     * Opens an email chooser addressed to the enquiries address
     */
    public static void sendFeedbackEmail(Activity activity) {

        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type steers the chooser toward email apps; only the recipient is
        // filled in, with no subject or body.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "enquiries@publisher.example" });
        activity.startActivity(Intent.createChooser(emailIntent, "Send Email"));
    }

    /**
     * Navigate to the store page of this app
     */
    public static void openStorePage(Activity context) {
        // The market: details URI is built from this app's own package name; startActivity is not
        // wrapped, so if no app handles that scheme the exception reaches the caller.
        final String appPackageName = context.getPackageName();
        final String googlePlayStorePage = "market://details?id=" + appPackageName;

        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayStorePage));
        context.startActivity(goToMarket);
    }

    /**
     * Logs at info level, with the formatted current time after a " | time: " separator.
     */
    public static void logWithTimestamp(String tag, String message) {
        Log.i(tag, message + " | time: " + logDateFormat.format(new Date()));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

}
