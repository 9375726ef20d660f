/*
 * Shows a cancelable "please wait" dialog and, once it has finished showing, runs a blocking task
 * on a background thread. When that thread ends, the dialog is dismissed through the activity. The
 * HttpPost constructor adapts a request by calling its start() inside that task.
 */
package android.support.custom;

import android.support.attach.Call;
import android.support.tool.Activity;
import android.support.tool.HttpPost;
import android.support.ui.CustomDialog;
import android.support.ui.HoloDialog;

/**
 * 等待框
 */
public class WaitDialog extends HoloDialog {

    /**
     * @param activity : 上下文
     * @param run      : HTTP Post请求块
     */
    public WaitDialog(final Activity activity, final HttpPost run) {
        // run.start() is called on the worker thread, not the caller's.
        this(activity, new Call<WaitDialog>() {
            @Override
            public void run(WaitDialog object) {
                run.start();
            }
        });
    }

    /**
     * @param activity     : 上下文
     * @param blockedThread 阻塞线程
     */
    public WaitDialog(final Activity activity, final Call<WaitDialog> blockedThread) {
        super(activity);
        cancelable(true).contentLoading("请稍等...");
        // Waiting for show-finish means the dialog is visible before the task begins.
        onShowFinish(new Call<CustomDialog>() {
            @Override
            public void run(final CustomDialog object) {
                new android.support.tool.Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The task receives this dialog so it can reach it while running.
                        blockedThread.run(WaitDialog.this);
                    }
                }).onEnd(activity, new Runnable() {
                    @Override
                    public void run() { //执行结束，关闭对话框
                        // Runs through the thread's onEnd hook, given the activity, after the task
                        // returns.
                        object.dismiss();
                    }
                }).start();
            }
        });
    }

}
