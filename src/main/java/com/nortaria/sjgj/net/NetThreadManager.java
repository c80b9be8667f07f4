/*
 * Lazily creates one shared ThreadPoolExecutor behind a static singleton and passes tasks to it.
 * getInstance creates the instance on first use through the synchronized initNetThreadManager. The
 * constructor fills the pool settings before it builds the executor. After shutdown, the same
 * instance keeps the stopped executor.
 */
package com.nortaria.sjgj.net;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetThreadManager {
    private static NetThreadManager instance;
    private ThreadPoolExecutor executor;
    private int corePoolSize;
    private int maxPoolSize;
    private long keepAliveTime;
    private TimeUnit timeUnit;
    private BlockingQueue<Runnable> workQueue;
    private RejectedExecutionHandler rejectedHandler;


    private NetThreadManager() {
        if (executor == null) {
            initPoolParams();
            executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, workQueue, rejectedHandler);
        }
    }


    /**
     * 初始化NetThreadManager
     * 保证了只有一个实例存在
     */
    public synchronized static NetThreadManager initNetThreadManager() {
        if (instance == null) {
            instance = new NetThreadManager();
        }
        return instance;
    }


    /**
     * 单例模式
     */
    public static NetThreadManager getInstance() {
        if (instance == null) {
            initNetThreadManager();
        }
        return instance;
    }

    /**
     * 初始化默认参数
     */
    private void initPoolParams() {
        // The pool grows past 5 threads only after the 100-slot queue is full, up to 60 threads.
        // Idle extra threads end after 20 s.
        corePoolSize = 5;
        maxPoolSize = 60;
        keepAliveTime = 20000;
        timeUnit = TimeUnit.MILLISECONDS;
        workQueue = new ArrayBlockingQueue<>(100);
        // When 60 threads are busy and 100 tasks are queued, the oldest queued task is dropped so
        // the new one can be admitted.
        rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
    }


    /**
     * 执行线程
     *
     * @param r
     */
    public void execute(Runnable r) {
        executor.execute(r);
    }


    /**
     * 停止执行线程
     */
    public void shutdown() {
        // Tasks given to execute after this reach the discard policy, which drops them silently
        // because the executor is shut down.
        executor.shutdown();
    }

}
