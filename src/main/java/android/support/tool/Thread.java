/*
 * A java.lang.Thread subclass that can wait a set delay before running its target Runnable, then
 * post a completion Runnable to the main looper of a given Context. Configure it with delay() and
 * onEnd() before start(), because run() reads those fields on the worker thread. The static runUI
 * and sleep helpers are also usable on their own.
 */
package android.support.tool;

import android.content.Context;
import android.os.Handler;

public class Thread extends java.lang.Thread {

    private Context context;
    private long delay = 0;
    private Runnable onEnd = null;

    public Thread() {
        super();
    }

    public Thread(Runnable target) {
        super(target);
    }

    public Thread(Runnable target, String name) {
        super(target, name);
    }

    public Thread(String name) {
        super(name);
    }

    public Thread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public Thread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public Thread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    public Thread(ThreadGroup group, String name) {
        super(group, name);
    }

    /** 更新到UI **/
    static public void runUI(Context context, Runnable runnable) {
        // A new Handler on the Context's main looper, so the runnable is queued behind the main
        // thread's current work.
        Handler handler = new Handler(context.getMainLooper());
        handler.post(runnable);
    }

    /**
     * This static sleep hides Thread.sleep(long). An interrupt is printed and swallowed, and the
     * method returns early.
     */
    static public void sleep(long millis) {
        try {
            java.lang.Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        if ( delay > 0 ) sleep(delay);
        // Runs the Runnable passed to the constructor, if any. If it throws, onEnd is never
        // posted.
        super.run();
        if ( onEnd != null ) runUI(context, onEnd);
    }

    public Thread delay (long time) {
        delay = time;
        return this;
    }

    /**
     * context must be non-null whenever run is set, or runUI fails on getMainLooper.
     */
    public Thread onEnd (Context context, Runnable run) {
        this.context = context;
        onEnd = run;
        return this;
    }

}
