/*
 * List row view for a favorite, inflated from a layout whose category, name and city labels are
 * set in a bold font.
 */
package com.seldatra.netg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldatra.netg.AppHelper;
import com.seldatra.netg.R;

public class FavoriteListItem extends FrameLayout {

    public FavoriteListItem(Context context) {
        super(context);
        initViews(context);
    }

    public FavoriteListItem(Context context, AttributeSet attrs) {
        super(context);
        initViews(context);
    }

    public FavoriteListItem(final Context context, AttributeSet attrs, final int defStyle) {
        super(context);
        initViews(context);
    }

    private void initViews(final Context context) {
        inflate(context, R.layout.favorite_list_item, this);
        AppHelper.applyBoldFont(context, (TextView) findViewById(R.id.category));
        AppHelper.applyBoldFont(context, (TextView) findViewById(R.id.name));
        AppHelper.applyBoldFont(context, (TextView) findViewById(R.id.city));
    }


    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Passes the width spec as both dimensions, so the height is measured under the width's
        // constraint; a width of exactly 300px gives a height of 300px as well.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    }
}
