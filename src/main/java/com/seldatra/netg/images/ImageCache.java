package com.seldatra.netg.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.seldatra.netg.AppHelper;
import com.seldatra.netg.AppResult;
import com.seldatra.netg.map.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloaded photos, one file per photo id in the app's files.
 */
public class ImageCache {

	/**
	 * The sizes a photo is shown at. Both are decoded from the one downloaded file.
	 */
	public enum ImageSize {
		DEFAULT, FAVORITE
	}

	/**
	 * Runs on the caller's thread. On success the photo's download time is stamped, so it no longer
	 * needs an update.
	 */
	public static AppResult downloadPhoto(Context context, Photo photo) {
		File file = photoFile(context, String.valueOf(photo.id));
		File partial = new File(file.getPath() + ".part");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(photo.resizedUrl).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
				byte[] buffer = new byte[8192];
				for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
					out.write(buffer, 0, n);
				}
			} finally {
				connection.disconnect();
			}
			if (!partial.renameTo(file)) {
				throw new IOException("Can not save " + file);
			}
		} catch (IOException e) {
			partial.delete();
			return AppResult.createFailure(e.toString(), e);
		}
		photo.setDownloadAt(context, AppHelper.currentTimeSeconds());
		return AppResult.getSuccess();
	}

	/**
	 * The downloaded file, or null when the photo has not been downloaded.
	 */
	public static File getPhotoFile(Context context, Photo photo, ImageSize imageSize) {
		File file = photoFile(context, String.valueOf(photo.id));
		return file.exists() ? file : null;
	}

	public static BitmapFactory.Options getBitmapOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return options;
	}

	public static void deletePhoto(Context context, String photoId) {
		photoFile(context, photoId).delete();
	}

	private static File photoFile(Context context, String photoId) {
		File dir = new File(context.getFilesDir(), "photos");
		dir.mkdirs();
		return new File(dir, photoId);
	}
}
