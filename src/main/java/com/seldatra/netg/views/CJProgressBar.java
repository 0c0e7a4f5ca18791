/*
 * Composite progress view inflated from a layout, holding a bar, a percent label and a wait
 * message, with setters that update them.
 */
package com.seldatra.netg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldatra.netg.R;

public class CJProgressBar extends FrameLayout {
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView waitText;

    public CJProgressBar(Context context) {
        super(context);
        initViews(context);
    }

    public CJProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CJProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Every constructor calls this, so the three child views are found before any setter can run.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.cj_progress_bar, this);
        progressBar = (ProgressBar)findViewById(R.id.in_cj_view_progress_bar);
        percentText = (TextView) findViewById(R.id.in_cj_view_text_interest);
        waitText = (TextView) findViewById(R.id.in_cj_view_please_wait_text);
    }

    public void setProgress(int value) {
        // Values outside 0 to 100 are ignored, so neither the bar nor the label changes; 42 sets
        // the bar to 42 and the label to 42%.
        if (value < 0 || value > 100 ) return;
        progressBar.setProgress(value);
        percentText.setText(String.valueOf(value) + "%");
    }

    public void setPleaseWaitText(String phrase) {
        waitText.setText(phrase);
    }
}
