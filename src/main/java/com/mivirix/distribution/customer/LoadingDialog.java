/*
 * A dialog that cannot be cancelled and shows a "上传中..." loading view. Once it has shown, it runs
 * the given call on a library background thread and registers a dismiss of the dialog with the
 * activity for when that thread ends.
 */
package com.mivirix.distribution.customer;

import android.support.attach.Call;
import android.support.tool.Activity;
import android.support.tool.HttpPost;
import android.support.ui.LoadingView;
import android.support.ui.Pos;

import com.project.library.base.BaseDialog;

public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Activity activity, Call<LoadingDialog> call) {
        super(activity);
        cancelable(false)
                .onShowFinish(dialog -> new android.support.tool.Thread(() ->
                        call.run(this))
                        .onEnd(activity, dialog::dismiss)
                .start());
        contentView(new LoadingView(context,"上传中...","上传中...").start(), new Pos(Pos.MATCH, dp(80)));
    }


    public LoadingDialog(Activity activity, HttpPost post) {
        // Adapter: the background work is just post.start().
        this(activity, dialog -> post.start());
    }
}
