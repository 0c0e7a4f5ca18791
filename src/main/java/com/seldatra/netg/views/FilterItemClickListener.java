/*
 * Switches the slide menu's category filter when an item is clicked, moves the icon tint, closes
 * the menu and asks the activity to reload.
 */
package com.seldatra.netg.views;

import android.view.View;

import com.seldatra.netg.Category;

class FilterItemClickListener implements View.OnClickListener {

    final MySlideMenu menu;

    FilterItemClickListener(MySlideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (v != menu.filterToView.get(menu.filter)) {
            // ALL maps to null, so there is no tint to clear.
            if (menu.filterToView.get(menu.filter) != null) {
                menu.setIconTint(menu.filterToView.get(menu.filter), false);
            }
            menu.setIconTint(v, true);
            menu.filter = menu.viewToFilter.get(v);
        } else {
            // Clicking the already selected item resets the filter to ALL.
            menu.filter = Category.ALL;
            menu.setIconTint(v, false);
        }
        menu.showContent();
        menu.activity.onFilterChanged();
        menu.activity.reloadContent();
    }

}
