/*
 * Advances a CountdownView one tick, then reposts itself on the view's handler one second later
 * while the view still runs.
 */
package com.seldevan.mall.view;

/** One tick of the countdown per second, while it runs. */
public class CountdownTask implements Runnable {
    private final CountdownView view;

    public CountdownTask(CountdownView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.tick();
        if (view.isRunning()) view.handler.postDelayed(this, 1000);
    }
}
