package com.seldatra.netg.images;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Scale a bitmap to fill the given size, keeping its aspect ratio, and crop it centered.
 */
public class ImageCropper {
	public static Bitmap centerCrop(Bitmap b, int newHeight, int newWidth) {
		int sourceWidth = b.getWidth();
		int sourceHeight = b.getHeight();

		// Compute the aspect ratio for the source and destination.
		float sourceAspect = (float)sourceWidth / (float)sourceHeight;
		float newAspect = newWidth / (float)newHeight;
		float scaleFactor;

		if(sourceAspect > newAspect)
			scaleFactor = newHeight / (float)sourceHeight; // Source image is wider than destination. Crop left and right.
		else
			scaleFactor = newWidth / (float)sourceWidth; // Source image is taller than destination. Crop top and bottom.

		// Determine scaled image size
		float scaledWidth = scaleFactor * sourceWidth;
		float scaledHeight = scaleFactor * sourceHeight;

		// Determine top-left corner of scaled image. (This could be negative.)
		float dx = (newWidth  - scaledWidth ) / 2f;
		float dy = (newHeight - scaledHeight) / 2f;

		// Do the transform.
		RectF dst = new RectF(dx, dy, dx + scaledWidth, dy + scaledHeight);
		Bitmap centerCropBitmap = Bitmap.createBitmap(newWidth, newHeight, b.getConfig());
		Canvas canvas = new Canvas(centerCropBitmap);
		canvas.drawBitmap(b, null, dst, null);

		return centerCropBitmap;
	}
}
