/*
 * Guards work across processes with an exclusive lock on a private app file. The constructor opens
 * the file and its channel and swallows any failure. tryLockWithRetry then polls for the lock.
 * releaseLock frees the lock and closes the channel and then the stream.
 */
package alnezo;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class FileLocker {
    private FileChannel channel;
    private final Context context;
    private FileOutputStream outputStream;
    private FileLock lock;

    public FileLocker(Context context, String fileName) {
        this.context = context;

        try {
            // Mode 0 is private and truncating, so opening the lock file empties it. Any failure
            // leaves channel null, and tryLockWithRetry then returns false at once.
            this.outputStream = this.context.openFileOutput(fileName, 0);
            if (this.outputStream != null) {
                this.channel = this.outputStream.getChannel();
            }
        } catch (Throwable ignored) {
            ;
        }

    }

    // Polls for the file lock every intervalMs until timeoutMs has elapsed.
    public final synchronized boolean tryLockWithRetry(int timeoutMs, int intervalMs) {
        if (this.channel == null) {
            return false;
        } else {
            // Non-positive values are raised to 1, so the loop makes at least one attempt and
            // every sleep moves elapsed forward.
            if (timeoutMs <= 0) {
                timeoutMs = 1;
            }

            if (intervalMs <= 0) {
                intervalMs = 1;
            }

            int elapsed = 0;

            // elapsed counts only sleep time, not time spent inside tryLock. For example,
            // timeoutMs 100 with intervalMs 30 tries at elapsed 0, 30, 60 and 90, reaches 120 and
            // gives up.
            while(elapsed < timeoutMs) {
                try {
                    try {
                        // tryLock returns null when another process holds the lock. An overlapping
                        // lock inside this process throws an unchecked exception instead, which
                        // the outer catch turns into a false result.
                        this.lock = this.channel.tryLock();
                    } catch (IOException ignored) { ; }

                    if (this.lock == null) {
                        Thread.sleep((long)intervalMs, 0);
                        elapsed += intervalMs;
                    } else {
                        return true;
                    }
                } catch (Throwable ignored) {
                    break;
                }
            }

            return false;
        }
    }

    /**
     * Frees resources in reverse order of acquisition: lock, then channel, then stream. Each step
     * has its own catch, so one failure does not skip the rest.
     */
    public final synchronized void releaseLock() {
        if (this.lock != null) {
            try {
                this.lock.release();
            } catch (Throwable ignored) {
                ;
            }
        }

        if (this.channel != null) {
            try {
                this.channel.close();
            } catch (Throwable ignored) {
                ;
            }
        }

        if (this.outputStream != null) {
            try {
                this.outputStream.close();
            } catch (Throwable ignored) {
                ;
            }
        }

    }
}
