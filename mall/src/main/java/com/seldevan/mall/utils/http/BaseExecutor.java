/*
 * Wraps each BaseTask in a pool job that calls the listener's onConnection, then posts the outcome
 * to the main thread, where the closed flag is checked again before delivery. disconnect() sets
 * that flag and interrupts the pool. Results of jobs that finish afterwards are dropped, and later
 * connectInPool calls are ignored.
 */
package com.seldevan.mall.utils.http;

import android.os.Handler;
import android.os.Looper;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.manager.exception.BaseException;
import com.seldevan.mall.manager.exception.Exceptions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a listener's requests on a small thread pool: onConnection on a worker, then onProcessData
 * (or onException) on the main thread. After disconnect() no result is delivered.
 */
public class BaseExecutor {
    private final OnTaskHandlerListener listener;
    private final ExecutorService pool;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean closed;

    public BaseExecutor(Object listener, int threads) {
        // The listener must implement OnTaskHandlerListener, otherwise this cast throws.
        this.listener = (OnTaskHandlerListener) listener;
        // A thread count below one is raised to one.
        this.pool = Executors.newFixedThreadPool(Math.max(1, threads));
    }

    public void connectInPool(final BaseTask task) {
        if (closed) return;
        pool.execute(new Runnable() {
            public void run() {
                Object result = null;
                BaseException error = null;
                try {
                    result = listener.onConnection(task.taskId, task.params);
                } catch (BaseException e) {
                    error = e;
                } catch (Exception e) {
                    // Any other exception is reported and turned into a BaseException, so it
                    // reaches onException instead of ending the worker job.
                    CrashReporter.getInstance().report(e, "task " + task.taskId);
                    error = new BaseException(Exceptions.NULLPOINTER_ERROR_MSG);
                }
                final Object r = result;
                final BaseException err = error;
                main.post(new Runnable() {
                    public void run() {
                        // Checked on the main thread too, because disconnect may come between the
                        // worker finishing and this task running.
                        if (closed) return;
                        if (err != null) listener.onException(task.taskId, err);
                        else listener.onProcessData(task.taskId, r);
                    }
                });
            }
        });
    }

    public void disconnect() {
        closed = true;
        pool.shutdownNow();
    }
}
