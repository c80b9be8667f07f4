/*
 * Base for the scan tasks. setup stores the scan mode, the wanted categories and the listener. A
 * subclass's scan calls onScanStart, reports through the notify methods, and ends with
 * onScanFinish. Every notification is skipped when no listener is set. The cancel flag is
 * volatile, so another thread can stop a running scan.
 */
package clear.sdk;

import android.content.Context;

/**
 * Common part of the scan tasks: context, scan mode (11 all, 12/13 parts), the category codes to
 * scan (null: all), the listener, the storage roots and the cancel flag.
 */
public abstract class BaseTask {

    protected final Context context;
    protected String tag = BaseTask.class.getSimpleName();
    protected int scanMode = 11;
    protected int[] trashTypes;
    /** The same array as trashTypes, under the name some tasks use. */
    protected int[] categories;
    protected ScanListener listener;
    protected StorageInfo storageProvider;
    /**
     * Volatile, so cancel() from another thread is seen by the scan loops.
     */
    private volatile boolean cancelled;
    public volatile boolean finished;

    public BaseTask(Context context) {
        this.context = context;
        // Each task gets its own StorageInfo unless setStorageProvider replaces it.
        this.storageProvider = new StorageInfo(context);
    }

    public void setup(int scanMode, int[] trashTypes, ScanListener listener) {
        this.scanMode = scanMode;
        this.trashTypes = trashTypes;
        // Both fields hold the same array reference, so a change to its elements shows in both.
        this.categories = trashTypes;
        this.listener = listener;
    }

    public void setStorageProvider(StorageInfo storageProvider) {
        this.storageProvider = storageProvider;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    protected void onScanStart() {
        // Clears the cancel flag, so a cancel() issued before the scan starts is forgotten.
        cancelled = false;
        finished = false;
        notifyStart();
    }

    protected void onScanFinish(int status) {
        // finished is set before the listener hears onFinish.
        finished = true;
        notifyFinish(status);
    }

    protected void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    protected void notifyFinish(int status) {
        if (listener != null) {
            listener.onFinish(status);
        }
    }

    protected void notifyProgress(int progress, int max, String path) {
        if (listener != null) {
            listener.onProgress(progress, max, path);
        }
    }

    protected void notifyItem(JunkItem item) {
        if (listener != null) {
            listener.onItemFound(item);
        }
    }

    protected void notifyTypeFinished(int type) {
        if (listener != null) {
            listener.onTypeFinished(type);
        }
    }

   // A null type list matches every category; type 32 also covers 322.
   public static boolean containsCategory(int[] trashTypes, int trashType) {
      // For example, null types with 34 give true, {32} with 322 gives true, and {322} with 32
      // gives false.
      boolean bFound = true;
      if(trashTypes != null) {
         bFound = false;
         int[] types = trashTypes;
         int length = trashTypes.length;

         for(int index = 0; index < length; ++index) {
            int t = types[index];
            if(t == trashType || 32 == t && 322 == trashType) {
               bFound = true;
               break;
            }
         }
      }

      return bFound;
   }
}
