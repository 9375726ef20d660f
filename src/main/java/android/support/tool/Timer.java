/*
 * A java.util.Timer subclass whose start schedules a repeating Call task and hands it the Timer
 * itself, so the task can cancel it. When onUi has bound a Context, each tick is posted to that
 * Context's main thread through Thread.runUI; otherwise it runs on the timer thread. The setters
 * return this for chaining.
 */
package android.support.tool;

import android.content.Context;
import android.support.attach.Call;

import java.util.TimerTask;

public class Timer extends java.util.Timer {

    // 绑定Context（会自动更新UI）
    private Context context;
    /**
     * context is read on every tick, so binding it after start affects only later ticks.
     */
    public Timer onUi(Context context) {
        this.context = context;
        return this;
    }

    // 计时
    public int count = 0;
    public Timer count(int count) {
        this.count = count;
        return this;
    }

    public Timer() {
        super();
    }

    public Timer(String name) {
        super(name);
    }

    public Timer(String name, boolean isDaemon) {
        super(name, isDaemon);
    }

    public Timer(boolean isDaemon) {
        super(isDaemon);
    }

    public Timer start (long delay, long period, final Call<Timer> task) {
        // Fixed-delay scheduling: each run is timed period ms after the previous one actually ran,
        // so delays accumulate.
        schedule(new TimerTask() {
            @Override
            public void run() {
                if ( context == null ) {
                    task.run( Timer.this );
                } else {
                    // Posting moves task.run to the UI thread. The timer thread does not wait for
                    // it, so slow UI work can let posts pile up.
                    Thread.runUI( context, new Runnable() {
                        @Override
                        public void run() {
                            task.run( Timer.this );
                        }
                    });
                }
            }
        }, delay, period);
        return this;
    }

    public Timer start (long period, Call<Timer> task) {
        return start(0, period, task);
    }
}
