// Stand-in for the app's base library (not part of this module): runs at most one task per
// interval; a task given while one waits replaces it (the latest one runs at the interval's end).
package com.yy.base.taskexecutor;

public class FrequencyLimitExecutor {
    private final long intervalMillis;
    private final boolean onMainThread;
    private long lastRun = -1;
    private Runnable pending;

    public FrequencyLimitExecutor(long intervalMillis, boolean onMainThread) {
        this.intervalMillis = intervalMillis;
        this.onMainThread = onMainThread;
    }

    public synchronized void execute(Runnable task) {
        boolean scheduled = pending != null;
        pending = task;
        if (scheduled) {
            return;
        }
        long now = System.currentTimeMillis();
        long wait = lastRun < 0 ? 0 : Math.max(0, lastRun + intervalMillis - now);
        Runnable runner = new Runnable() {
            @Override
            public void run() {
                Runnable next;
                synchronized (FrequencyLimitExecutor.this) {
                    next = pending;
                    pending = null;
                    lastRun = System.currentTimeMillis();
                }
                if (next != null) {
                    next.run();
                }
            }
        };
        if (onMainThread) {
            YYTaskExecutor.postToMainThread(runner, wait);
        } else {
            YYTaskExecutor.execute(runner, wait);
        }
    }
}
