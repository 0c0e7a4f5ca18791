/*
 * Click handler that asks AppHelper to send a feedback email from the activity that owns the slide
 * menu.
 */
package com.seldatra.netg.views;

import android.view.View;

import com.seldatra.netg.AppHelper;

class FeedbackListener implements View.OnClickListener {

    final MySlideMenu menu;

    FeedbackListener(MySlideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        AppHelper.sendFeedbackEmail(menu.activity);
    }

}
