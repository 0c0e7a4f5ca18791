/*
 * Location row view built like the destination row: its swipe frame is 1 / 2.5 of the screen
 * height and its image container is 1.8 times that. The sliding panel width comes from the caller,
 * and a transparent shadow is faded in by LocationSwipeListener during a leftward swipe. Its menu
 * labels are found during initView and get their texts only when onComplete runs.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldatra.netg.AppHelper;
import com.seldatra.netg.Completable;
import com.seldatra.netg.R;
import com.daimajia.swipe.SwipeLayout;

public class SlideViewLocation extends FrameLayout implements Completable {

    private SwipeLayout swipeLayout;

    private RelativeLayout imageContainer;
    private ImageView image;
    private FrameLayout menuPanel;
    private FrameLayout slidingPanel;
    private Animation shadowOnAnimation;
    private Animation shadowOffAnimation;
    /**
     * Package-private so LocationSwipeListener can set its alpha.
     */
    FrameLayout shadow;
    private int mode = 0;
    private int extra = 0;
    /**
     * Holds 100 only until initView overwrites it with the display height in pixels.
     */
    int screenHeight = 100;

    // Work with text in menu
    private TextView shareText;
    private TextView favoriteText;

    public SlideViewLocation(Context context) {
        super(context);
        initView(context, 0, 0);
    }

    /**
     * The constructor that sets panel width and mode; the constructor without them and the XML
     * constructors use 0 for both.
     */
    public SlideViewLocation(Context context, int width, int mode) {
        super(context);
        initView(context, width, mode);
    }

    public SlideViewLocation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, 0, 0);
    }

    public SlideViewLocation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context,  0, 0);
    }

    private void initView(Context context, int width, int mode) {
        inflate(context, R.layout.slide_view_location, this);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;
        // A 1920 px display gives a 768 px row and a 1382 px image container.
        int height = (int) (size.y / 2.5f);

        swipeLayout = (SwipeLayout) findViewById(R.id.mainFrame);
        // Assumes the swipe frame sits in a FrameLayout, as the cast requires.
        FrameLayout.LayoutParams sl = (FrameLayout.LayoutParams) swipeLayout.getLayoutParams();
        sl.height = height;
        swipeLayout.setLayoutParams(sl);

        imageContainer = (RelativeLayout) findViewById(R.id.imageContainer);
        FrameLayout.LayoutParams il = (FrameLayout.LayoutParams) imageContainer.getLayoutParams();
        il.height = (int) (height * 1.8f);
        imageContainer.setLayoutParams(il);

        image = (ImageView) findViewById(R.id.image);

        shadowOnAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_menu_shadow_on);
        shadowOffAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_menu_shadow_off);


        menuPanel = (FrameLayout) findViewById(R.id.menuPanel);
        this.mode = mode;
        slidingPanel = (FrameLayout) findViewById(R.id.slidingPanel);
        shadow = (FrameLayout) findViewById(R.id.shadow);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slidingPanel.getLayoutParams();
        // This width is applied to the sliding panel as given, with no check on its value.
        params.width = width;
        slidingPanel.setLayoutParams(params);

        TextView nameTextView = (TextView) findViewById(R.id.name);
        AppHelper.applyBoldFont(context, nameTextView);
        TextView categoryTextView = (TextView) findViewById(R.id.category);
        AppHelper.applyBoldFont(context, categoryTextView);

        // Starts transparent; alpha follows the swipe offset from then on.
        shadow.setVisibility(View.VISIBLE);
        shadow.setAlpha(0f);

        swipeLayout.addSwipeListener(new LocationSwipeListener(this));

        // Work with text in menu
        favoriteText = (TextView) findViewById(R.id.text_favorite);
        // Only two menu labels exist here, both filled in by onComplete.
        shareText = (TextView) findViewById(R.id.text_share);
    }

    @Override
    public void onComplete() {
        // Set texts to menu
        favoriteText.setText(getResources().getString(R.string.favourites));
        // Re-reading the strings on each call lets onComplete refresh the menu after construction.
        shareText.setText(getResources().getString(R.string.share));
    }
}
