/*
 * Click handler that opens the app's store page through AppHelper from the slide menu's activity.
 */
package com.seldatra.netg.views;

import android.view.View;

import com.seldatra.netg.AppHelper;

class RateAppListener implements View.OnClickListener {

    final MySlideMenu menu;

    RateAppListener(MySlideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openStorePage(menu.activity);
    }

}
