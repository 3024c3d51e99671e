/*
 * Runs the lottery wheel's redraw loop on its own thread, polling the view's destroyed and
 * rotateEnabled flags on every pass and stopping when either says stop or the thread is
 * interrupted.
 */
package com.seldevan.mall.view;

/** Draws the lottery wheel about 50 times a second while it spins, then once more at rest. */
public class WheelSpinThread extends Thread {
    private final LotteryView view;

    public WheelSpinThread(LotteryView view) {
        super("lottery-wheel");
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // Both flags are read again on every pass, so clearing rotateEnabled from another
            // thread ends the loop within about one 20 ms sleep.
            while (!view.destroyed && view.rotateEnabled) {
                view.drawWheel();
                Thread.sleep(20);
            }
            // One last draw shows the wheel where it came to rest, and is skipped if the view was
            // destroyed in the meantime.
            if (!view.destroyed) view.drawWheel();
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so the owner can still see it; the thread then ends
            // without the final draw.
            Thread.currentThread().interrupt();
        }
    }
}
