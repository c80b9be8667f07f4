/*
 * Hands out one shared holder built from the Context passed on the first successful call, with
 * creation guarded by double-checked locking on a private lock object; later Context arguments are
 * ignored.
 */
package pritania.sdk;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContentResolverHolder implements ResolverSource {

	private final Context context;
    private final ContentResolver resolver;
    
    public static final String TAG =ContentResolverHolder.class.getSimpleName();
    /**
     * Created lazily by getInstance and never cleared afterwards.
     */
    private static ContentResolverHolder instance;
    private final static Object lock = new Object();
    private static volatile int instanceCount = 0;
    private final List<Object> pendingItems = Collections.synchronizedList(new ArrayList<Object>());

    private ContentResolverHolder(Context context) {
        this.context = context;
        this.resolver = this.context.getContentResolver();
        instanceCount = 0;
    }

    public static ContentResolverHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ContentResolverHolder(context);
                }
            }
        }
        // Counts every getInstance call, including the one that built the instance, since the
        // constructor resets the count to 0 before this increment.
        instanceCount++;
        return instance;
    }
}
