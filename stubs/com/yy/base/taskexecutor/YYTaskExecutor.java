// Stand-in for the app's base library (not part of this module): runs work on the main thread
// (its Looper) or on a background pool, now or after a delay, and cancels it.
package com.yy.base.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class YYTaskExecutor {
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "yy-task");
            t.setDaemon(true);
            return t;
        }
    };
    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(4, DAEMON);
    private static final Map<Runnable, ScheduledFuture<?>> TASKS = new ConcurrentHashMap<>();
    private static Handler sMainHandler;

    static synchronized Handler mainHandler() {
        if (sMainHandler == null || sMainHandler.getLooper() != Looper.getMainLooper()) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postToMainThread(Runnable task) {
        mainHandler().post(task);
    }

    public static void postToMainThread(Runnable task, long delayMillis) {
        mainHandler().postDelayed(task, delayMillis);
    }

    public static void postToMainThread(Runnable task, int delayMillis) {
        postToMainThread(task, (long) delayMillis);
    }

    public static void postIdleRunnableToMainThread(final Runnable task) {
        postToMainThread(task);
    }

    public static void removeRunnableFromMainThread(Runnable task) {
        mainHandler().removeCallbacks(task);
    }

    public static void execute(Runnable task) {
        execute(task, 0);
    }

    public static void execute(final Runnable task, long delayMillis) {
        ScheduledFuture<?> future = POOL.schedule(new Runnable() {
            @Override
            public void run() {
                TASKS.remove(task);
                task.run();
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
        TASKS.put(task, future);
    }

    /** Runs task in the background, then callback on the main thread. */
    public static void execute(final Runnable task, final Runnable callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                task.run();
                postToMainThread(callback);
            }
        }, 0);
    }

    /** Cancels a task that has not started yet, in the background or posted to the main thread. */
    public static void removeTask(Runnable task) {
        removeRunnableFromMainThread(task);
        ScheduledFuture<?> future = TASKS.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }

    /** Cancels every background task not yet started (a fresh app starts with none). */
    public static void cancelAll() {
        for (Runnable task : TASKS.keySet()) {
            removeTask(task);
        }
    }

    public static IQueueTaskExecutor createAQueueExcuter() {
        final ScheduledExecutorService queue = Executors.newSingleThreadScheduledExecutor(DAEMON);
        final Map<Runnable, ScheduledFuture<?>> tasks = new ConcurrentHashMap<>();
        return new IQueueTaskExecutor() {
            @Override
            public void execute(final Runnable task, long delayMillis) {
                tasks.put(task, queue.schedule(new Runnable() {
                    @Override
                    public void run() {
                        tasks.remove(task);
                        task.run();
                    }
                }, delayMillis, TimeUnit.MILLISECONDS));
            }

            @Override
            public void removeTask(Runnable task) {
                ScheduledFuture<?> future = tasks.remove(task);
                if (future != null) {
                    future.cancel(false);
                }
            }
        };
    }
}
