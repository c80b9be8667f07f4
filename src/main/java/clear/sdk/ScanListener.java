/*
 * Callbacks for one scan task, from its start through found items and progress to the final
 * status.
 */
package clear.sdk;

/**
 * Receives what one scan task finds.
 */
public interface ScanListener {

    void onStart();

    void onItemFound(JunkItem item);

    void onProgress(int currentProgress, int maxProgress, String currentPath);

    void onTypeFinished(int status);

    /** status 1: done, 0: cancelled. */
    void onFinish(int status);
}
