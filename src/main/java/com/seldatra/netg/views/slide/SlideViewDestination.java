/*
 * Destination row view that inflates its layout, sizes the swipe frame to a fraction of the screen
 * height and makes the image container taller than the row. It also sets the sliding panel width
 * from the caller and prepares a transparent shadow that DestinationSwipeListener fades in as the
 * row is swiped. Menu labels are looked up in initView and filled in later by onComplete, so
 * onComplete must run after construction.
 */
package com.seldatra.netg.views.slide;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldatra.netg.AppHelper;
import com.seldatra.netg.Completable;
import com.seldatra.netg.R;
import com.daimajia.swipe.SwipeLayout;

public class SlideViewDestination extends FrameLayout implements Completable {

    private SwipeLayout swipeLayout;

    private RelativeLayout imageContainer;
    private FrameLayout menuPanel;
    private FrameLayout slidingPanel;
    private Animation shadowOnAnimation;
    private Animation shadowOffAnimation;
    /**
     * Package-private so DestinationSwipeListener can change its alpha.
     */
    FrameLayout shadow;
    private int mode = 0;
    private int extra = 0;

    // Work with text in menu
    private TextView updatePackageText;
    /**
     * Public, unlike the other menu labels, so code outside this class can reach it directly.
     */
    public TextView downloadMapsText;
    private TextView removeText;
    private TextView downloadText;
    private TextView enterText;

    public SlideViewDestination(Context context) {
        super(context);
        initView(context, 0, 0);
    }

    /**
     * Only this constructor passes a real panel width and mode; the others pass 0 for both.
     */
    public SlideViewDestination(Context context, int width, int mode) {
        super(context);
        initView(context, width, mode);
    }

    public SlideViewDestination(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, 0, 0);
    }

    public SlideViewDestination(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context,  0, 0);
    }

    private void initView(Context context, int width, int mode) {
        inflate(context, R.layout.slide_view_destination, this);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Same screen height / 2.5 formula that ParallaxRecyclerView uses for parallaxHeight, so
        // the row height matches the parallax window.
        int height = (int) (size.y / 2.5f);

        swipeLayout = (SwipeLayout) findViewById(R.id.mainFrame);
        // The cast assumes the swipe frame's parent in the layout is a FrameLayout; other
        // parameters would throw ClassCastException.
        FrameLayout.LayoutParams sl = (FrameLayout.LayoutParams) swipeLayout.getLayoutParams();
        sl.height = height;
        swipeLayout.setLayoutParams(sl);

        imageContainer = (RelativeLayout) findViewById(R.id.imageContainer);
        FrameLayout.LayoutParams il = (FrameLayout.LayoutParams) imageContainer.getLayoutParams();
        // A container 1.8 times the row height leaves room to slide. For a 768 px row it is 1382
        // px, and ParallaxRecyclerView computes start = (1382 - 768) / 2 = 307 px of travel each
        // way.
        il.height = (int) (height * 1.8f);
        imageContainer.setLayoutParams(il);

        shadowOnAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_menu_shadow_on);
        shadowOffAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_menu_shadow_off);

        menuPanel = (FrameLayout) findViewById(R.id.menuPanel);
        this.mode = mode;
        slidingPanel = (FrameLayout) findViewById(R.id.slidingPanel);
        shadow = (FrameLayout) findViewById(R.id.shadow);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingPanel.getLayoutParams();
        // The panel width comes straight from the constructor argument; the XML constructors pass
        // 0.
        params.width = width;
        slidingPanel.setLayoutParams(params);

        TextView nameTextView = (TextView) findViewById(R.id.name);
        AppHelper.applyBoldFont(context, nameTextView);
        TextView subtitleTextView = (TextView) findViewById(R.id.subtitle);
        AppHelper.applyBoldFont(context, subtitleTextView);

        // The shadow is visible but fully transparent at first, so the swipe listener only has to
        // raise its alpha.
        shadow.setVisibility(View.VISIBLE);
        shadow.setAlpha(0f);

        swipeLayout.addSwipeListener(new DestinationSwipeListener(this));

        // Work with text in menu
        updatePackageText = (TextView) findViewById(R.id.text_update_package);
        downloadMapsText = (TextView) findViewById(R.id.text_download_maps);
        removeText = (TextView) findViewById(R.id.text_remove);
        downloadText = (TextView) findViewById(R.id.text_download);
        enterText = (TextView) findViewById(R.id.text_enter);
    }

    @Override
    public void onComplete() {
        // Set texts to menu
        updatePackageText.setText(getResources().getString(R.string.update_package));
        // Texts come from string resources at this point rather than at inflation, so calling
        // onComplete again refreshes them.
        downloadMapsText.setText(getResources().getString(R.string.download_maps));
        removeText.setText(getResources().getString(R.string.remove_package));
        downloadText.setText(getResources().getString(R.string.download));
        enterText.setText(getResources().getString(R.string.enter));
    }
}
