/*
 * Lets the user choose between Russian and English. onCreate inflates the layout, keeps the views
 * and calls refreshLabels, which reloads the strings and syncs both radio buttons with the current
 * language. The check listeners switch the language and call refreshLabels again. onStop asks the
 * owning activity to refresh its content once the dialog closes.
 */
package com.seldatra.netg.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.Window;
import android.widget.TextView;

import com.seldatra.netg.AppHelper;
import com.seldatra.netg.CJApplication;
import com.seldatra.netg.R;
import com.seldatra.netg.frames.FragmentsActivity;

public class LanguageDialog extends Dialog {

    private TextView titleText;
    private TextView continueButton;
    private AppCompatRadioButton russianButton;
    private AppCompatRadioButton englishButton;

    private FragmentsActivity activity;

    public LanguageDialog(FragmentsActivity act) {
        super(act);
        activity = act;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.language_dialog);

        titleText = (TextView) findViewById(R.id.title_text);

        AppHelper.applyBoldFont(getContext(), titleText);

        continueButton = (TextView) findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new LanguageCloseListener(this));

        russianButton = (AppCompatRadioButton) findViewById(R.id.check_box_russian);
        englishButton = (AppCompatRadioButton) findViewById(R.id.check_box_english);

        refreshLabels();
    }

    @Override
    protected void onStop() {
        super.onStop();
        activity.refreshContent();
    }

    /**
     * Needs onCreate to have run first, because all four view fields are assigned there.
     */
    final void refreshLabels() {
        titleText.setText(getContext().getString(R.string.language));
        continueButton.setText(getContext().getString(R.string.a_continue));

        // The listener is removed before setChecked so that the programmatic change does not
        // trigger the check listeners, which would call refreshLabels again.
        russianButton.setOnCheckedChangeListener(null);
        russianButton.setChecked(CJApplication.isRussian());
        russianButton.setOnCheckedChangeListener(new RussianCheckListener(this));

        englishButton.setOnCheckedChangeListener(null);
        englishButton.setChecked(CJApplication.isEnglish());
        englishButton.setOnCheckedChangeListener(new EnglishCheckListener(this));
    }

}
