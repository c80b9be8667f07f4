/*
 * Mutable holder for a count, a size, a start time and a directory flag.
 */
package clear.sdk;

public class CleanStat {
    public int count;
    public long size;
    public long startTime;
    public boolean isDir;
}
