/*
 * Creates its one-thread BaseExecutor lazily, so tasks run one at a time in the order they were
 * submitted.
 */
package com.seldevan.mall.utils.http;

import android.app.Service;

/** A non-screen request owner (e.g. LoginManager): async() runs onConnection on a worker, results on the main thread. */
public abstract class TaskConnection extends Service implements OnTaskHandlerListener {
    private BaseExecutor executor;

    public TaskConnection() {
        super();
    }

    public void async(int taskId, Object... params) {
        if (executor == null) executor = new BaseExecutor(this, 1);
        executor.connectInPool(new BaseTask(taskId, params));
    }

    public void stopTask() {
        // After stopTask, pending results are dropped and the next async call builds a fresh
        // executor.
        if (executor != null) executor.disconnect();
        executor = null;
    }
}
