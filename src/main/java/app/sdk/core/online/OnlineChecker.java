/*
 * A single shared checker that calls its callback's onCheck on the main thread. While running is
 * true, it schedules itself again every minute.
 */
package app.sdk.core.online;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the callback's onCheck() once on start and then every CHECK_INTERVAL ms while running.
 */
public final class OnlineChecker {
    public static final long CHECK_INTERVAL = 60 * 1000;
    public boolean running;
    public boolean stopped = true;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    public final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onCheck();
            }
            // The task reschedules only while running is true, so clearing the flag ends the loop
            // after the current run. A null callback skips the check but keeps the schedule.
            if (running) {
                handler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    public static OnlineChecker getInstance() {
        return Holder.INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onCheck();
    }

    /**
     * The instance is created when getInstance first touches Holder.
     */
    public static final class Holder {
        public static final OnlineChecker INSTANCE = new OnlineChecker();
    }
}
