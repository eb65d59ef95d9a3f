/*
 * Holds the context and one restartable 15-second timeout: startTimeout arms it, cancelTimeout
 * disarms it, and when it fires checkTimeout calls onTimeout if still pending.
 */
package com.lantedor.sdk.ads.base;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TimedAdBase {

    private Context context;
    private Timer timer;
    private boolean timeoutPending;

    protected abstract void onTimeout();

    public TimedAdBase(Context context) {
        this.context = context;
        this.timer = new Timer();
    }

    protected Context getContext() {
        return context;
    }

    protected boolean isTimeoutPending() {
        return timeoutPending;
    }

    /**
     * Any earlier timer is cancelled and replaced, so only the latest load can time out; onTimeout
     * runs on the Timer's background thread.
     */
    protected void startTimeout() {
        timeoutPending = true;
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkTimeout();
            }
        }, 15000);
    }

    protected void cancelTimeout() {
        timeoutPending = false;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    /**
     * The flag is cleared before onTimeout, so a repeated check reports the same timeout only
     * once.
     */
    protected void checkTimeout() {
        if (isTimeoutPending()) {
            timeoutPending = false;
            onTimeout();
        }
    }
}
