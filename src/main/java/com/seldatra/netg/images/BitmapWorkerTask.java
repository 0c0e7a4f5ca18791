/*
 * Decodes a photo's cached file in the background, center-crops it to the screen width and two
 * thirds of the screen height, and shows it in an ImageView. loadPhoto first inspects the view's
 * drawable. An AsyncDrawable weakly references the task already loading into that view, so a
 * request for the same photo id is skipped and a different one cancels the old task. A new task
 * tags the view with its placeholder drawable before starting. A missing file or absent photo
 * leaves the shared placeholder bitmap shown.
 */
package com.seldatra.netg.images;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.seldatra.netg.AppHelper;
import com.seldatra.netg.R;
import com.seldatra.netg.images.ImageCache.ImageSize;
import com.seldatra.netg.map.Photo;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Load Bitmap asynchronously to ImageView.
 */
public class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {
	public final Photo photo;
	/**
	 * Weak so a pending task does not keep a discarded view alive; if the view is collected,
	 * showBitmap does nothing.
	 */
	private final WeakReference<ImageView> imageViewRef;
	private final Context context;
	/**
	 * Decoded on first use, then reused by all tasks both as the loading image and as the
	 * fallback.
	 */
	private static Bitmap placeholderBitmap = null;
	private ImageSize imageSize;
	private int maxHeight, maxWidth;

	private BitmapWorkerTask(Context context, Photo photo, ImageView imageView, ImageSize imageSize){
		this.imageViewRef = new WeakReference<ImageView>(imageView);
		this.context = context;
		this.photo = photo;
		this.imageSize = imageSize;

		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The crop size comes from the display in pixels. A 1080x1920 screen gives maxWidth 1080
		// and maxHeight 1920 / 1.5 = 1280.
		maxHeight = (int)(size.y / 1.5f);
		maxWidth = size.x;
	}

	protected Bitmap doInBackground(Void... params) {
		return decodeBitmap(params);
	}

	/**
	 * Runs on the background thread. Returns null when there is no photo or ImageCache has no file
	 * for it at this size, and showBitmap then shows the placeholder.
	 */
	protected Bitmap decodeBitmap(Void... params) {
		Bitmap bitmap = null;
		if (photo != null) {
			File src = ImageCache.getPhotoFile(context, photo, imageSize);
			if (src != null) {
				long startTime = System.currentTimeMillis();
				bitmap = BitmapFactory.decodeFile(src.getPath(), ImageCache.getBitmapOptions());
				long openTime = System.currentTimeMillis();
				// centerCrop takes height before width; the decoded bitmap is replaced by a new
				// one of exactly maxWidth by maxHeight.
				bitmap = ImageCropper.centerCrop(bitmap, maxHeight, maxWidth);
				long resizeTime = System.currentTimeMillis();
				
				AppHelper.logInfo("BitmapWorkerTask", "PhotoID " + photo.id + " File size: " + ((float) src.length() / 1024) + " KB");
				AppHelper.logInfo("BitmapWorkerTask", "Open time: " + (openTime-startTime));
				AppHelper.logInfo("BitmapWorkerTask", "Resize time: " + (resizeTime-openTime));
			}
		}
		return bitmap;
	}

	protected void onPostExecute(Bitmap bitmap){
		showBitmap(bitmap);
	}

	/**
	 * Runs on the UI thread once decoding finishes.
	 */
	protected void showBitmap(Bitmap bitmap){
		ImageView imageView = imageViewRef.get();
		if (imageView != null) {
			if (bitmap == null) {
				bitmap = getPlaceholder(context.getResources());
			}
			if (photo != null) {
				AppHelper.logInfo("BitmapWorkerTask", "PhotoID " + photo.id + " " + bitmap.getHeight() + "X" + bitmap.getWidth() + " Bitmap size: " + bitmap.getByteCount() / 1024f / 1024f +" MB Config " + bitmap.getConfig());
			}
			imageView.setImageBitmap(bitmap);
		}
	}

	private static Bitmap getPlaceholder(Resources res) {
		if (placeholderBitmap == null) {
			placeholderBitmap = BitmapFactory.decodeResource(res, R.drawable.no_photos, ImageCache.getBitmapOptions());
		}
		return placeholderBitmap;
	}

	/**
	 * Load Photo with size to ImageView
	 * @param context
	 * @param photo Photo to load
	 * @param imageView ImageView for load
	 * @param imageSize ImageSize
	 */
	public static void loadPhoto(Context context, Photo photo, ImageView imageView, ImageSize imageSize) {
		// The placeholder drawable and task are set on the view before execute, so a second
		// loadPhoto call on this view finds the running task.
		if (shouldStartLoad(photo, imageView)) {
			Bitmap placeholder = getPlaceholder(context.getResources());
			BitmapWorkerTask task = new BitmapWorkerTask(context, photo, imageView, imageSize);
			AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), placeholder, task);
			imageView.setImageDrawable(asyncDrawable);
			task.execute();
		}
	}

	/**
	 * Returns false only when the view's current task loads a photo with the same id; a null photo
	 * on either side counts as different. A cancelled AsyncTask does not reach onPostExecute, so
	 * the old result is not shown.
	 */
	private static boolean shouldStartLoad(Photo photo, ImageView imageView) {
		final BitmapWorkerTask bitmapWorkerTask = findWorkerTask(imageView);

		if (bitmapWorkerTask != null) {
			final Photo taskPhoto = bitmapWorkerTask.photo;
			// If the running task has no photo or it differs from the new one
			if (photo == null || taskPhoto == null || taskPhoto.id != photo.id) {
				// Cancel previous task
				bitmapWorkerTask.cancel(true);
			} else {
				// Same photo is already loading
				return false;
			}
		}
		// Found no task for this ImageView. Start new task
		return true;
	}

	/**
	 * Returns null when the view is null, its drawable is not an AsyncDrawable (for example after
	 * showBitmap set a plain bitmap), or the task has been collected.
	 */
	private static BitmapWorkerTask findWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getWorkerTask();
			}
		}
		return null;
	}

	private static class AsyncDrawable extends BitmapDrawable {
		private final WeakReference<BitmapWorkerTask> taskRef;

		public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask task) {
			super(res, bitmap);
			taskRef = new WeakReference<BitmapWorkerTask>(task);
		}

		public BitmapWorkerTask getWorkerTask() {
			return taskRef.get();
		}
	}
}
