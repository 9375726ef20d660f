/*
 * Loading dialog that cannot be cancelled; once shown, it runs a task on a background thread and
 * dismisses itself when the task ends.
 */
package com.project.library.base;

import android.support.attach.Call;
import android.support.tool.Activity;
import android.support.tool.HttpPost;
import android.support.ui.LoadingView;
import android.support.ui.Pos;

public class WaitDialog extends BaseDialog {
    public WaitDialog(Activity activity, HttpPost post) {
        // Shortcut form in which the background task only starts the given post.
        this(activity, dialog -> post.start());
    }

    public WaitDialog(Activity activity, Call<WaitDialog> call) {
        super(activity);
        cancelable(false)
                .onShowFinish(dialog -> new android.support.tool.Thread(() -> call.run(this)).onEnd(activity, dialog::dismiss).start())
                .contentView(new LoadingView(context, "请稍等...", "请稍等...").start(), new Pos(Pos.MATCH, dp(80)));
    }
}
