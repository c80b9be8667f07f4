/*
 * Keeps one shared image cache built from the first caller's Context, holding a ContentResolver,
 * an ImageScanner, and a map from long keys to thread-safe lists of ImageInfo.
 */
package pritania.sdk;

import android.content.ContentResolver;
import android.content.Context;

import com.qihoo.cleandroid.sdk.i.ImageSource;
import com.qihoo.cleandroid.sdk.pritania.entry.ImageInfo;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageInfoCache implements ImageSource {

    private final Context context;
    private final ContentResolver resolver;
    private static ImageInfoCache instance = null;
    private static Object instanceLock = new Object();
    /**
     * Incremented on every getInstance call, including the one that creates the instance.
     */
    private static int refCount = 0;

    private final Object cacheLock = new Object();
    /**
     * The map tolerates concurrent access, and copy-on-write lists let readers iterate while
     * entries are added.
     */
    private ConcurrentHashMap<Long, CopyOnWriteArrayList<ImageInfo>> imageCache = new ConcurrentHashMap<Long, CopyOnWriteArrayList<ImageInfo>>();
    private ImageScanner storageHelper;

    private ImageInfoCache(Context context, final String tag) {
        this.context = context;
        storageHelper = new ImageScanner(this.context);
        this.resolver = this.context.getContentResolver();
    }

    /**
     * Creation and counting share one lock, so concurrent first calls build only one instance; the
     * tag and any later Context are not stored.
     */
    public static ImageInfoCache getInstance(Context context, final String tag) {
        synchronized (instanceLock) {
            ++refCount;
            if (instance == null) {
                instance = new ImageInfoCache(context, tag);
            }
            return instance;
        }
    }
}
