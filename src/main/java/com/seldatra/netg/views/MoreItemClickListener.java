/*
 * Toggles the 'more' sub-list of the slide menu with two 800 ms translate animations: the sub
 * container slides in from below, and the main container slides up only as far as needed to fit
 * it. Animation listeners then turn the final positions into margins. The offsets are stored on
 * the menu so that collapsing can reverse them, and menu.expanded flips on every click.
 */
package com.seldatra.netg.views;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class MoreItemClickListener implements View.OnClickListener {

    final MySlideMenu menu;

    MoreItemClickListener(MySlideMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {

        TranslateAnimation subAnimation;
        TranslateAnimation frameAnimation;

        if (!menu.expanded) {
            // Free space below the main container once the sub container is added; frame bottom
            // 1000, container bottom 700 and sub height 200 give 100.
            menu.bottomOffset = menu.mainFrame.getBottom()
                    - menu.mainContainer.getBottom() - menu.subContainer.getHeight();

            // With no room, the shortfall becomes topOffset, the distance the main container must
            // move up, and the sub container sits flush at the bottom; -50 gives topOffset 50.
            if (menu.bottomOffset <= 0) {
                menu.topOffset = -menu.bottomOffset;
                menu.bottomOffset = 0;
            } else {
                menu.topOffset = 0;
            }

            subAnimation = new TranslateAnimation(0, 0, menu.subContainer.getHeight(),
                    -menu.bottomOffset);
            subAnimation.setDuration(800);
            subAnimation.setFillAfter(false);
            subAnimation.setAnimationListener(new SubContainerAnimationListener(this));

            menu.subContainer.startAnimation(subAnimation);

            frameAnimation = new TranslateAnimation(0, 0, 0, -menu.topOffset);
            frameAnimation.setDuration(800);
            frameAnimation.setFillAfter(false);

            frameAnimation.setAnimationListener(new MainContainerAnimationListener(this));

            menu.mainContainer.startAnimation(frameAnimation);
        } else {
            subAnimation = new TranslateAnimation(0, 0, -menu.bottomOffset,
                    menu.subContainer.getHeight());
            subAnimation.setDuration(800);
            subAnimation.setFillAfter(false);

            // Margins are reset before the reverse animations start, and those animations then run
            // from the shifted positions back to rest.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menu.subContainer
                    .getLayoutParams();
            params.bottomMargin = 0;
            menu.subContainer.setLayoutParams(params);
            menu.subContainer.requestLayout();

            subAnimation.setAnimationListener(new SubContainerHideListener(this));

            menu.subContainer.startAnimation(subAnimation);

            frameAnimation = new TranslateAnimation(0, 0, -menu.topOffset, 0);
            frameAnimation.setDuration(800);
            frameAnimation.setFillAfter(false);
            LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) menu.mainContainer
                    .getLayoutParams();
            containerParams.topMargin = 0;
            menu.mainContainer.setLayoutParams(containerParams);
            menu.mainContainer.requestLayout();
            menu.mainContainer.startAnimation(frameAnimation);
        }
        menu.expanded = !menu.expanded;
        menu.setIconTint(v, menu.expanded);
    }

}
