/*
 * Decodes thumbnails one at a time on a background thread shared by all loaders and sets them on
 * the main thread. loadIcon records in mPending the path each view waits for; a result is applied
 * only if the view still waits for that same path, so a view reused for another file, or cancelled
 * through cancelRequest, keeps the newer request's icon. Weak keys let views that are no longer
 * used drop out of the map.
 */
package com.qihoo.cleandroid.sdk.filemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.qihoo.cleandroid.sdk.utils.SystemUtils;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads file thumbnails (images, videos) and APK icons off the main thread into ImageViews.
 */
public class FileIconLoader {

    public interface IconLoadFinishListener {
        void onIconLoadFinished(ImageView view);
    }

    /**
     * Static: the requests of every loader queue on this one thread, in order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context mContext;
    private final IconLoadFinishListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** The path each view waits for; a later request for the view replaces it. */
    private final Map<ImageView, String> mPending = new WeakHashMap<ImageView, String>();

    public FileIconLoader(Context context, IconLoadFinishListener listener) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mListener = listener;
    }

    /**
     * A result arriving after the cancel is dropped; an icon already set stays.
     */
    public void cancelRequest(ImageView view) {
        synchronized (mPending) {
            mPending.remove(view);
        }
    }

    /**
     * Starts loading; false when the file type has no thumbnail.
     */
    public boolean loadIcon(final ImageView view, final String path, long dbId, final int fileType) {
        // Only types 0, 2 and 3 are loaded; a null path or any other type returns false without
        // touching the view or mPending.
        if (path == null || (fileType != 0 && fileType != 2 && fileType != 3)) {
            return false;
        }
        synchronized (mPending) {
            mPending.put(view, path);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Object icon = load(path, fileType);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mPending) {
                            // Compared by equals, so a repeated request for the same path still
                            // accepts this result.
                            if (!path.equals(mPending.get(view))) {
                                return;
                            }
                            mPending.remove(view);
                        }
                        if (icon instanceof Bitmap) {
                            view.setImageBitmap((Bitmap) icon);
                        } else if (icon instanceof Drawable) {
                            view.setImageDrawable((Drawable) icon);
                        } else {
                            // When loading failed, the view keeps its current image and the
                            // listener is not called, although the request has already been
                            // cleared.
                            return;
                        }
                        if (mListener != null) {
                            mListener.onIconLoadFinished(view);
                        }
                    }
                });
            }
        });
        return true;
    }

    private Object load(String path, int fileType) {
        try {
            if (fileType == 0) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Decodes at one eighth of each side, e.g. a 4000x3000 image becomes 500x375, to
                // keep memory low.
                opts.inSampleSize = 8;
                return BitmapFactory.decodeFile(path, opts);
            } else if (fileType == 2) {
                // A video frame at the smallest thumbnail size, MICRO_KIND.
                return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
            } else {
                return SystemUtils.loadApkIcon(mContext, 0, path);
            }
        } catch (Throwable t) {
            return null;
        }
    }
}
