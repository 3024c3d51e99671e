/*
 * Immutable pair that BaseExecutor unpacks into onConnection's taskId and params.
 */
package com.seldevan.mall.utils.http;

/** One request: its id and arguments, as the screen's onConnection receives them. */
public class BaseTask {
    public final int taskId;
    public final Object[] params;

    public BaseTask(int taskId, Object... params) {
        this.taskId = taskId;
        // A null varargs array becomes empty, so params is never null.
        this.params = params == null ? new Object[0] : params;
    }
}
