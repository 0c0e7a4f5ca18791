/*
 * Collapsible search bar that inflates its layout, wires its child views to the listener classes
 * of this package and holds the state they share. Those listeners read and write the
 * package-private fields directly. expanded and openable drive the close button, searchListener is
 * called when a search runs, and both animations report to one SearchAnimationListener. The
 * clickable frame appears when the text field gains focus, and hideSearch removes it together with
 * focus and the keyboard.
 */
package com.seldatra.netg.views.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.seldatra.netg.Completable;
import com.seldatra.netg.R;

public class SearchView extends FrameLayout implements Completable {

    public interface OnSearchListener {
        public void onSearch();
    }

    LinearLayout openSearchButton;
    Animation fadeOutAnimation;
    Animation fadeInAnimation;
    FrameLayout clickableFrame;
    EditText searchEditText;
    /**
     * Starts false to match the open-search button being made invisible in initView.
     */
    boolean expanded = false;
    private FrameLayout searchViewFrame;
    private FrameLayout closeButton;
    OnSearchListener searchListener;
    /**
     * While false, taps on the close button are ignored.
     */
    boolean openable = false;

    public SearchView(Context context) {
        super(context);
        // A default listener is set before initView so that no listener wired there meets a null
        // searchListener.
        searchListener = new EmptySearchListener(this);
        initView(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchListener = new EmptySearchListener(this);
        initView(context);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        searchListener = new EmptySearchListener(this);
        initView(context);
    }

    /**
     * Field initializers run after super() but before the rest of the constructor body, so this is
     * already set when initView attaches it to the animations.
     */
    private Animation.AnimationListener animationListener = new SearchAnimationListener(this);


    private void initView(Context context) {
        inflate(context, R.layout.search_view, this);
        searchViewFrame = (FrameLayout)findViewById(R.id.search_view);
        clickableFrame = (FrameLayout) findViewById(R.id.clickable_frame);
        clickableFrame.setOnClickListener(new CloseClickListener(this));
        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        searchEditText.setOnFocusChangeListener(new FocusChangeListener(this));
        searchEditText.setOnEditorActionListener(new EditorActionListener(this));

        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        fadeOutAnimation.setAnimationListener(animationListener);
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeInAnimation.setAnimationListener(animationListener);
        closeButton = (FrameLayout) findViewById(R.id.close_search);
        openSearchButton = (LinearLayout) findViewById(R.id.open_search);
        // The bar starts collapsed, with the open-search button hidden until it fades in or
        // setIsOpenable(false) shows it.
        openSearchButton.setVisibility(INVISIBLE);
        closeButton.setOnClickListener(new OpenCloseClickListener(this));
    }



    public String getSearchRequest() {
        // Returns whatever is currently typed; collapsing through the close button empties it
        // first.
        return searchEditText.getText().toString();
    }

    /**
     * Set true if SearchView can open (close) by user click
     * @param isOpenable
     */
    public void setIsOpenable(boolean isOpenable) {
        openable = isOpenable;
        // A bar that cannot be toggled is kept permanently expanded, with its button shown and no
        // animation.
        if (!openable) {
            expanded = true;
            openSearchButton.setVisibility(VISIBLE);
        }
    }

    public void setOnClickSearchButtonListener(OnSearchListener listener) {
        searchListener = listener;
    }

    final void hideSearch() {
        // Hiding the frame comes first; clearFocus then triggers FocusChangeListener, which acts
        // only on gaining focus and so does not bring the frame back.
        clickableFrame.setVisibility(GONE);
        searchEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is dismissed against the search frame's window token, so it only works once
        // the view is attached to a window.
        imm.hideSoftInputFromWindow(searchViewFrame.getWindowToken(), 0);
    }

    @Override
    public void onComplete() {
        // Sets the hint string from resources when onComplete is called.
        searchEditText.setHint(R.string.what_are_you_looking_for);
    }
}
