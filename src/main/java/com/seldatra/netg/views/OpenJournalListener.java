/*
 * Click handler that opens the journal's web page through AppHelper, using the slide menu's
 * activity.
 */
package com.seldatra.netg.views;

import android.view.View;

import com.seldatra.netg.AppHelper;

class OpenJournalListener implements View.OnClickListener {

    final MySlideMenu menu;

    OpenJournalListener(MySlideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        AppHelper.openUrl(menu.activity, "http://magazine.example/");
    }

}
