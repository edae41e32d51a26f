/*
 * Runs background tasks through one shared pool. execte puts tasks into an unbounded queue, and a
 * dispatcher loop, started by the constructor on one of the pool's own threads, takes them one by
 * one and hands them to the executor. Tasks the executor rejects go back into the same queue, so
 * they are retried and not dropped. The single instance is created on the first getInstance call.
 */
package com.garretix.baselibrary.tools;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description : 线程池
 */
public class ThreadPoolManager {
    private static final String TAG = "appdev";
    private volatile static ThreadPoolManager instance = null;
    private LinkedBlockingQueue taskQuene = new LinkedBlockingQueue();

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core size is clamped to 2..4. With 8 CPUs it is min(7,4)=4 and the maximum is 17; with 1 CPU
     * it is 2 and the maximum is 3.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 30;


    public static final Handler HANDLER_MAIN = new Handler(Looper.getMainLooper());

    /**
     * Declared before threadPoolExecutor because field initializers run in textual order, so this
     * handler already exists when the executor is built.
     */
    private RejectedExecutionHandler handler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            //拒绝策略：重新放回等待队列

            try {
                taskQuene.put(r);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        }
    };

    //线程池执行逻辑：如果小于核心数，直接启动核心线程执行任务，否则，标记忙 添加到等待队列，如果等待对列满了再判断，当前工作线程数是否大于最大线程数，小于直接开启过度线程执行任务，否则执行丢弃策略
    private final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(10), handler);

    private ThreadPoolManager() {
        // Instance field initializers, including runable below, run before this body, so runable
        // is already set here. The loop then holds one pool thread for good.
        threadPoolExecutor.execute(runable);
    }

    private Runnable runable = new Runnable() {
        @Override
        public void run() {
            while (true) {
                Runnable futrueTask = null;
                try {
                    Log.i(TAG, "等待队列     " + taskQuene.size());
                    // Blocks until a task arrives. If interrupted, the task stays null and the
                    // loop simply continues.
                    futrueTask = (Runnable) taskQuene.take();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (futrueTask != null) {
                        threadPoolExecutor.execute(futrueTask);
                } else {
                    Log.i(TAG, "futrueTask 为空");
                }
                Log.i(TAG, "线程池大小      " + threadPoolExecutor.getPoolSize());
            }
        }
    };

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public void execte(Runnable runnable) {
        try {
            taskQuene.put(runnable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void remove(Runnable runnable) {
        if (threadPoolExecutor != null) {
            // Drops the task from both the executor's bounded queue and the pending queue. A task
            // that is already running is not stopped.
            threadPoolExecutor.remove(runnable);
        }
        taskQuene.remove(runnable);
    }


}
