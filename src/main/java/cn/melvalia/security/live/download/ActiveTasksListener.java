/*
 * Callback that receives the list of downloads currently tracked as active.
 */
package cn.melvalia.security.live.download;

import java.util.List;

public interface ActiveTasksListener {
    void onActiveTasksChanged(List<DownloadInfo2> runningTasks);

}
