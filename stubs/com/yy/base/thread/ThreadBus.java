// Stand-in for the app's base library (not part of this module): posts work to a numbered thread:
// 1 is the main thread, any other number a serial background queue of its own (in post order).
package com.yy.base.thread;

import com.yy.base.taskexecutor.IQueueTaskExecutor;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.HashMap;
import java.util.Map;

public class ThreadBus {
    public static final int Main = 1;
    private static final Map<Integer, IQueueTaskExecutor> QUEUES = new HashMap<>();

    public static void post(int thread, Runnable task) {
        postDelayed(thread, task, 0);
    }

    public static void postDelayed(int thread, Runnable task, long delayMillis) {
        if (thread == Main) {
            YYTaskExecutor.postToMainThread(task, delayMillis);
            return;
        }
        IQueueTaskExecutor queue;
        synchronized (QUEUES) {
            queue = QUEUES.get(thread);
            if (queue == null) {
                queue = YYTaskExecutor.createAQueueExcuter();
                QUEUES.put(thread, queue);
            }
        }
        queue.execute(task, delayMillis);
    }
}
