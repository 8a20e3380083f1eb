// Stand-in for the app's base library (not part of this module): a serial background queue.
package com.yy.base.taskexecutor;

public interface IQueueTaskExecutor {
    void execute(Runnable task, long delayMillis);

    void removeTask(Runnable task);
}
