/*
 * Gets a set of file names from PhotoDao.deleteOrphanPhotos, then removes each one through
 * ImageCache.deletePhoto, reporting files done over total. All of this runs on the caller's
 * thread, and there is no error path.
 */
package com.seldatra.netg.tasks;

import android.content.Context;

import com.seldatra.netg.db2.PhotoDao;
import com.seldatra.netg.images.ImageCache;

import java.util.HashSet;

public class SweepTask implements Task {

    @Override
    public void execute(Context context, ProgressListener progress, CompletionListener completion) {
        progress.onProgress(0f);
        PhotoDao photoDao = new PhotoDao(context);
        HashSet<String> files = photoDao.deleteOrphanPhotos();
        photoDao.close();
        float i = 0f;
        for (String file : files) {
            ImageCache.deletePhoto(context, file);
            progress.onProgress(++i / files.size());
        }
        // With an empty set the loop never divides, and this still reports completion.
        progress.onProgress(1.0f);
        completion.onComplete();
    }
}
