/*
 * Holds a row's image container and image, looked up by id once in the constructor, so
 * ParallaxRecyclerView can reach them through the item view's tag without searching again.
 */
package com.seldatra.netg.views.recyclerparallax;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldatra.netg.R;

public class ParallaxViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout imageContainer;
    public ImageView image;
    public ParallaxViewHolder(View itemView) {
        super(itemView);
        // The casts assume the row layout defines these ids as a RelativeLayout and an ImageView.
        this.imageContainer = (RelativeLayout) itemView.findViewById(R.id.imageContainer);
        this.image = (ImageView) itemView.findViewById(R.id.image);
    }
}
