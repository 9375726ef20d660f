/*
 * Turns a click into a rate-limited action. When oncheck allows it and no countdown is running,
 * the real listener runs and a once-per-second "retry in N seconds" countdown replaces the text
 * until it reaches zero, then the saved text returns. Each tick stores the remaining seconds in a
 * Share store keyed by view id. A later click finds that stored count, resumes the countdown from
 * it, and shows a "too frequent" message instead of calling the listener. setOnClickListener wraps
 * the listener, and setText records the original text only while no countdown runs.
 */
package android.support.custom;

import android.support.attach.Call;
import android.support.attach.CallBack;
import android.support.tool.Activity;
import android.support.tool.Share;
import android.support.tool.Sys;
import android.support.tool.Timer;
import android.support.ui.TextView;
import android.view.View;

/**
 * 点击等待TextView
 */
public class WaitTextView extends TextView {

    /* 剩余计时的存储 */
    private final Share ini;
    /* 上下文 */
    private final Activity activity;
    /* 计时器 */
    private Timer timer;
    /* 点击事件 */
    private OnClickListener onclick;
    /* 可点击性的回调 */
    private CallBack<Boolean> oncheck;
    /* 是否等待中 */
    public boolean wait = false;
    /* 原文本 */
    private CharSequence mTxt;
    /* 等待秒数 */
    private int waitCount = 60;

    /**
     * 构造函数
     *
     * @param activity : 上下文
     */
    public WaitTextView(Activity activity) {
        super(activity.context);
        this.activity = activity;
        // All instances share one store named "WaitTextView", keyed by view id, so views with the
        // same id share a count.
        ini = new Share(activity.context, "WaitTextView");
    }

    /**
     * 设置等待计时
     *
     * @param waitCount : 等待计时
     */
    public WaitTextView waitCount(int waitCount) {
        // Defaults to 60 seconds when not set.
        this.waitCount = waitCount;
        return this;
    }

    /**
     * 设置可点击检查的回调
     *
     * @param oncheck : 可点击检查的回调[返回true则可点击]
     */
    public WaitTextView oncheck(CallBack<Boolean> oncheck) {
        // It is called with true on every click and must be set before one; returning false
        // ignores the click.
        this.oncheck = oncheck;
        return this;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // During a countdown the "N秒后重试" text is not recorded, so mTxt keeps the label to restore.
        if (!wait) {
            mTxt = text;
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The real listener is kept here, and the framework only sees the wrapper from mClick.
        onclick = l;
        super.setOnClickListener(mClick(l));
    }

    /**
     * 取消计时
     */
    public WaitTextView cancel() {
        if (timer != null) {
            // Zeroing the count sends the next tick into the else branch, which cancels, restores
            // the text and clears wait, so it ends on that tick rather than at once.
            timer.count = 0;
        }
        return this;
    }

    /**
     * 重置
     */
    public WaitTextView reset() {
        if (timer != null) {
            // reset stops at once. ini.clear() below wipes stored counts for every view sharing
            // the store.
            timer.cancel();//关闭计时器
        }
        wait = false;//是否等待中
        txt(mTxt);//原文本
        ini.clear();
        return this;
    }

    /**
     * 点击事件
     *
     * @param l : 点击事件
     */
    private OnClickListener mClick(final OnClickListener l) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions are needed: oncheck may refuse, and a running countdown blocks
                // repeat clicks.
                if (oncheck.run(true) && !wait) {
                    wait = true;
                    //ini倒计时
                    int count = ini.getInt(String.valueOf(getId()), 0);
                    timer = new Timer().onUi(getContext())
                            .count(count == 0 ? waitCount : count)
                            .start(1 * 1000, new Call<Timer>() {
                                @Override
                                public void run(Timer timer) {
                                    // The count is saved before the decrement, so the stored value
                                    // is the number just shown. The final tick stores 0, which a
                                    // later click reads as none. Example: waitCount 60 shows 60
                                    // and stores 60, then 59, and so on down to 1. The tick at 0
                                    // restores the text.
                                    ini.put(String.valueOf(getId()), timer.count);
                                    if (timer.count > 0) {
                                        txt(timer.count + "秒后重试");
                                        timer.count--;
                                    } else {
                                        timer.cancel();
                                        txt(mTxt);
                                        wait = false;
                                    }
                                }
                            });
                    // count < 1 means a fresh start, so the real listener runs. A resumed count
                    // only warns and skips it.
                    if (count < 1) {
                        Sys.closeInput(activity);//关闭输入法
                        onclick.onClick(WaitTextView.this);
                    } else {
                        Sys.closeInput(activity);//关闭输入法
                        ext.show(activity.context, "操作频繁!");
                    }
                }

            }
        };
    }


}
