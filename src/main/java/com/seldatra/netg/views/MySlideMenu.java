/*
 * Right-hand sliding menu, attached to a FragmentsActivity, that lists category filters plus a
 * 'more' section of extra actions, all built by onComplete. The filter maps, the selected filter
 * and the expand offsets are package state that the click and animation listeners read and write.
 * The selected category survives an instance-state save and restore.
 */
package com.seldatra.netg.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldatra.netg.Category;
import com.seldatra.netg.Completable;
import com.seldatra.netg.R;
import com.seldatra.netg.frames.FragmentsActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.HashMap;

public class MySlideMenu extends SlidingMenu implements Completable {
	LinearLayout mainContainer;
	LinearLayout subContainer;
	FrameLayout mainFrame;
	private LinearLayout header;
	boolean expanded = false;
	int bottomOffset = 0;
	int topOffset = 0;
	private TextView title;
	Category filter = Category.ALL;
	HashMap<View, Category> viewToFilter = new HashMap<View, Category>();
	HashMap<Category, View> filterToView = new HashMap<Category, View>();
	FragmentsActivity activity;

	public MySlideMenu(FragmentsActivity activity, View menuSwitch) {
		super(activity);
		this.activity = activity;
		setMode(RIGHT);
		// Touch sliding is off on both sides, so the menu moves only when code calls toggle or
		// showContent, as the switch and close listeners do.
		setTouchModeBehind(TOUCHMODE_NONE);
		setTouchModeAbove(TOUCHMODE_NONE);
		setFadeDegree(0.35f);
		attachToActivity(activity, SLIDING_WINDOW);
		setMenu(R.layout.slide_menu);
		header = (LinearLayout) findViewById(R.id.slide_menu_header);
		mainFrame = (FrameLayout) findViewById(R.id.main_frame);
		mainContainer = (LinearLayout) findViewById(R.id.main_container);
		subContainer = (LinearLayout) findViewById(R.id.sub_container);
		findViewById(R.id.close_button).setOnClickListener(
				new MenuCloseListener(this));
		menuSwitch.setOnClickListener(new MenuToggleListener(this));
		title = (TextView) findViewById(R.id.title);

		// onComplete builds all the items, so it must run after the containers and title have been
		// looked up.
		onComplete();
	}

	@Override
	public void onComplete() {
		// Clearing both containers and both maps first means a repeated call rebuilds the items
		// rather than appending to them.
		mainContainer.removeAllViews();
		subContainer.removeAllViews();
		filterToView.clear();
		viewToFilter.clear();
		// ALL has no item, so it maps to null; the listeners check for null before tinting.
		filterToView.put(Category.ALL, null);

		mainContainer
				.addView(createFilterItem(
						activity,
						R.mipmap.info,
						getResources().getString(R.string.basics),
						Category.BASICS));
		mainContainer.addView(createFilterItem(activity, R.mipmap.what_to_do,
				getResources().getString(R.string.what_to_do),
				Category.WHAT_TO_DO));
		mainContainer.addView(createFilterItem(activity, R.mipmap.drink,
				getResources().getString(R.string.drink), Category.DRINK));
		mainContainer.addView(createFilterItem(activity, R.mipmap.eat,
				getResources().getString(R.string.eat), Category.EAT));
		mainContainer.addView(createFilterItem(activity, R.mipmap.see,
				getResources().getString(R.string.see), Category.SEE));
		mainContainer.addView(createFilterItem(activity, R.mipmap.shop,
				getResources().getString(R.string.shop), Category.SHOP));
		mainContainer.addView(createFilterItem(activity, R.mipmap.stay,
				getResources().getString(R.string.stay), Category.STAY));
		mainContainer.addView(createFilterItem(activity, R.mipmap.travel,
				getResources().getString(R.string.travel), Category.TRAVEL));
		View more = createActionItem(activity, R.mipmap.more, getResources()
				.getString(R.string.more), new MoreItemClickListener(this));
		mainContainer.addView(more);
		// Re-applies the 'more' tint when a rebuild happens while the section is expanded.
		if (expanded) {
			setIconTint(more, true);
		}

		subContainer.addView(createActionItem(activity, null, getResources()
				.getString(R.string.the_seldatra_journal),
				new OpenJournalListener(this)));
		subContainer.addView(createActionItem(activity, null, getResources()
				.getString(R.string.review_this_app), new RateAppListener(this)));
		subContainer.addView(createActionItem(activity, null, getResources()
				.getString(R.string.leave_feedback), new FeedbackListener(this)));
		// Restores the selected filter's tint on the new views, for example after a restored state
		// has set the filter; ALL gets no tint.
		if (filterToView.get(filter) != null) {
			setIconTint(filterToView.get(filter), true);
		}

		title.setText(getResources().getString(
				R.string.travel_guide_for_the_new_east));
	}

	public Category getPlaceFilter() {
		return filter;
	}

	/**
	 * The icon is an Integer so that null can skip the image, as the sub-list actions do.
	 */
	private View createItem(Context context, Integer icon, String title) {
		View v = inflate(context, R.layout.slide_menu_item, null);
		if (icon != null) {
			ImageView img = (ImageView) v.findViewById(R.id.item_icon);
			img.setImageResource(icon);
		}
		TextView titleView = (TextView) v.findViewById(R.id.item_text);
		titleView.setText(title);
		return v;
	}

	private View createFilterItem(Context context, Integer icon, String title,
			Category filter) {
		View v = createItem(context, icon, title);
		// Both directions are kept: clicks look up the category by view, and tint changes look up
		// the view by category.
		viewToFilter.put(v, filter);
		filterToView.put(filter, v);
		v.setOnClickListener(new FilterItemClickListener(this));
		return v;
	}

	private View createActionItem(Context context, Integer icon, String title,
			View.OnClickListener listener) {
		View v = createItem(context, icon, title);
		v.setOnClickListener(listener);
		return v;
	}

	/**
	 * Tints the item's icon with the main color when selected and with gray otherwise.
	 */
	void setIconTint(View v, boolean selected) {
		int notSelected = getResources().getColor(R.color.cj_gray);
		int tint = selected ? getResources().getColor(R.color.main)
				: notSelected;
		ImageView img = (ImageView) v.findViewById(R.id.item_icon);
		img.setColorFilter(tint);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("superState", super.onSaveInstanceState());
		// Saved as toString() text and parsed back with Category.valueOf, which requires that text
		// to be the constant's name.
		bundle.putString("filter", getPlaceFilter().toString());
		return bundle;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {

			Bundle bundle = (Bundle) state;
			filter = Category.valueOf(bundle.getString("filter"));
			// The wrapped superclass state is unpacked so that the superclass receives the state
			// it saved.
			state = bundle.getParcelable("superState");
		}
		super.onRestoreInstanceState(state);
	}

}
