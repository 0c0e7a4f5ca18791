/*
 * Switch handler that opens or closes the slide menu on each click.
 */
package com.seldatra.netg.views;

import android.view.View;

class MenuToggleListener implements View.OnClickListener {

    final MySlideMenu menu;

    MenuToggleListener(MySlideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.toggle();
    }

}
