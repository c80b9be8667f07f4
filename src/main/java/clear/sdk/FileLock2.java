/*
 * A two-level lock per file name. A process-wide ReentrantLock kept in a static map serializes
 * threads, and a java.nio lock on the named file in the files folder excludes other processes.
 * acquire takes both, in that order, and keeps the file and the nio lock on the instance. release
 * must then be called on the same instance from the same thread; it drops the nio lock, closes the
 * file and unlocks the thread lock.
 */
package clear.sdk;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A lock over a named file in the app's files folder: one holder at a time across threads (an
 * in-process lock per name) and across processes (a java.nio file lock).
 */
public class FileLock2 {

    /**
     * One ReentrantLock per name for the life of the process; entries are never removed.
     */
    private static final HashMap<String, ReentrantLock> LOCAL = new HashMap<String, ReentrantLock>();

    private final String name;
    private RandomAccessFile file;
    private FileLock fileLock;

    public FileLock2(String name) {
        this.name = name;
    }

    private ReentrantLock local() {
        synchronized (LOCAL) {
            ReentrantLock l = LOCAL.get(name);
            if (l == null) {
                l = new ReentrantLock();
                LOCAL.put(name, l);
            }
            return l;
        }
    }

    /**
     * Waits up to timeoutMs for the lock; shared takes a read lock. False on timeout or when the
     * lock file can't be opened.
     */
    public boolean acquire(Context context, boolean shared, int timeoutMs) {
        // The deadline is fixed before any waiting, so the thread-lock wait and the file-lock
        // polling share one budget. A zero or negative timeout becomes 1 ms. Example: with 500 ms,
        // if the thread lock takes 100 ms, the file lock is retried about every 20 ms for the
        // remaining 400.
        long end = System.currentTimeMillis() + Math.max(timeoutMs, 1);
        ReentrantLock l = local();
        try {
            if (!l.tryLock(Math.max(timeoutMs, 1), TimeUnit.MILLISECONDS)) {
                return false;
            }
        } catch (InterruptedException e) {
            return false;
        }
        try {
            RandomAccessFile f = new RandomAccessFile(new File(context.getFilesDir(), name), "rw");
            FileChannel channel = f.getChannel();
            while (true) {
                FileLock got = null;
                try {
                    // Even a shared request first waits for the in-process lock, which is
                    // exclusive, so readers within one process still go one at a time.
                    got = channel.tryLock(0L, Long.MAX_VALUE, shared);
                } catch (OverlappingFileLockException e) {
                    // held through another channel of this process
                }
                // A null also results when the same thread calls acquire twice. The thread lock is
                // reentrant but the file lock is not, so a nested acquire polls until the deadline
                // and fails.
                if (got != null) {
                    synchronized (this) {
                        file = f;
                        fileLock = got;
                    }
                    return true;
                }
                if (System.currentTimeMillis() >= end) {
                    break;
                }
                Thread.sleep(20);
            }
            f.close();
        } catch (Exception e) {
            // no lock
        }
        l.unlock();
        return false;
    }

    /** Lets the lock go; does nothing when it is not held. */
    public void release() {
        synchronized (this) {
            try {
                if (fileLock != null) {
                    fileLock.release();
                }
                if (file != null) {
                    file.close();
                }
            } catch (Exception e) {
                // closed anyway
            }
            boolean held = fileLock != null;
            fileLock = null;
            file = null;
            ReentrantLock l = local();
            // The thread lock is unlocked only when a file lock was held and this thread owns it.
            // A release from another thread leaves the thread lock held.
            if (held && l.isHeldByCurrentThread()) {
                l.unlock();
            }
        }
    }
}
