/*
 * Mutual exclusion on a path, both within this process and between processes. Each path maps to
 * one shared ReentrantLock, so EventFile objects for the same path exclude each other's threads;
 * the outermost hold also takes a FileChannel lock on the file, which excludes other processes.
 * Calls nest: only the first lock and the last unlock touch the file lock.
 */
package alnezo;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A lock on a lock file, held across threads of this process (a lock per path) and across
 * processes (a file lock). Unlocking an unheld lock does nothing.
 */
public class EventFile {
    /**
     * Never shrinks: the lock for every path ever opened stays for the life of the process.
     */
    private static final Map<String, ReentrantLock> LOCKS = new HashMap<String, ReentrantLock>();

    private final String path;
    private final ReentrantLock threadLock;
    private RandomAccessFile file;
    private FileLock fileLock;

    public EventFile(String path) {
        this.path = path;
        synchronized (LOCKS) {
            ReentrantLock lock = LOCKS.get(path);
            if (lock == null) {
                lock = new ReentrantLock();
                LOCKS.put(path, lock);
            }
            this.threadLock = lock;
        }
    }

    private FileChannel channel() throws IOException {
        if (file == null) {
            file = new RandomAccessFile(path, "rw");
        }
        return file.getChannel();
    }

    /** Waits for the lock. */
    public void lock() throws IOException {
        threadLock.lock();
        // Nested holds skip the file lock, since a second lock on the same file from this JVM
        // would throw OverlappingFileLockException.
        if (threadLock.getHoldCount() == 1) {
            try {
                fileLock = channel().lock();
            } catch (IOException | RuntimeException e) {
                // On failure the thread lock is given back, so a failed lock() leaves nothing
                // held.
                threadLock.unlock();
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }
        }
    }

    /** Takes the lock only if it is free now. */
    public boolean tryAcquire() {
        if (!threadLock.tryLock()) {
            return false;
        }
        if (threadLock.getHoldCount() > 1) {
            return true;
        }
        try {
            // If another process holds the file, or this process holds it through another channel,
            // tryLock returns null or throws; both cases undo the thread lock and report false.
            fileLock = channel().tryLock();
        } catch (IOException | OverlappingFileLockException e) {
            fileLock = null;
        }
        if (fileLock == null) {
            threadLock.unlock();
            return false;
        }
        return true;
    }

    public void unlock() {
        if (!threadLock.isHeldByCurrentThread()) {
            return;
        }
        // The file lock is released only when the outermost hold ends.
        if (threadLock.getHoldCount() == 1 && fileLock != null) {
            try {
                fileLock.release();
            } catch (IOException ignored) {
            }
            fileLock = null;
        }
        threadLock.unlock();
    }

    public void reset() {
        unlock();
    }

    public void close() {
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException ignored) {
        }
        file = null;
    }
}
