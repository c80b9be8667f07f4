/*
 * Holds one download's record: identity, target file, timestamps, byte counts and a state code.
 * Both constructors stamp createTime with the current time. Natural ordering puts the latest
 * finishTime first.
 */
package cn.melvalia.security.live.download;

public class DownloadInfo2 implements Comparable {
    public long downloadId;
    public long createTime;
    public long finishTime;
    public String key;
    public String url;
    public String name;
    public String path;
    public String source;
    public String extras;

    public long contentLength;
    long finishedLength;
    // 0 不存在, 1 下载中, 2 已完成, 3 失败, 4 已暂停, 5 等待中
    int state;

    DownloadInfo2() {
        createTime = System.currentTimeMillis();
    }

    DownloadInfo2(long downloadId, String key, String url, String name, String path, String source, String extras) {
        this.downloadId = downloadId;
        this.key = key;
        this.url = url;
        this.name = name;
        this.path = path;
        this.source = source;
        this.extras = extras;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Orders by finishTime, newest first, using only the sign of the difference. For example, 2000
     * against 1000 gives 1000, which is positive, so this returns -1 and the later-finished record
     * sorts ahead.
     */
    public int compareByFinishTime(DownloadInfo2 another) {
        long result = finishTime - another.finishTime;
        if (result == 0) {
            return 0;
        }
        return result > 0 ? -1 : 1;
    }

    /**
     * State 2 marks a completed download.
     */
    public boolean isFinished() {
        return 2 == state;
    }

    @Override
    public int compareTo(Object another) {
        return compareByFinishTime((DownloadInfo2) another);
    }
}
