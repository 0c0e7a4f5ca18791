/*
 * Close-button handler that slides the menu away to show the content.
 */
package com.seldatra.netg.views;

import android.view.View;

class MenuCloseListener implements View.OnClickListener {

    final MySlideMenu menu;

    MenuCloseListener(MySlideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.showContent();
    }

}
