/*
 * Extends the base dialog with a text field in an outlined box that drops in from the top. Callers
 * choose one confirm mode: onSelectEdit passes the trimmed text to a callback after an optional
 * onEditCheck validation, while onSelectTask hands the text to buttonwait's background task, and
 * the dialog closes when that task ends.
 */
package com.project.library.base;

import android.support.attach.AniType;
import android.support.attach.Call;
import android.support.tool.Activity;
import android.support.tool.Color;
import android.support.tool.Sys;
import android.support.ui.EditText;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.Style;

public class EditDialog extends BaseDialog
{
    public interface OnEditCheck
    {
        /**
         * Returning false blocks the value callback and leaves the dialog open.
         */
        boolean run(EditDialog ed);
    }

    public Activity activity;
    public LinearLayout layout;
    public EditText edit;
    public OnEditCheck onEditCheck = null;

    public EditDialog(Activity activity, String title, CharSequence hint)
    {
        // Uses the width constructor, which sets no title, so title is applied just below.
        super(activity, activity.dp(300));
        this.activity = activity;
        aniType(AniType.FROMTOP);
        layoutclient.padding(dp(20), dp(30), dp(20), dp(10));
        title(title);
        contentView(layout = new LinearLayout(context));
        layout.add(edit = new EditText(context), new PosLi(Pos.MATCH, Pos.CONTENT));
        layout.back(new Style(0).radius(dp(3)).stroke(1, Color.LIGHTGRAY));
        edit.hint(hint).padding(dp(8)).back(0);
    }

    public EditDialog onEditCheck(OnEditCheck c)
    {
        onEditCheck = c;
        return this;
    }

    public String getValue()
    {
        // Leading and trailing whitespace is trimmed, so input of only spaces returns an empty
        // string.
        return edit.getText().toString().trim();
    }

    public EditDialog onSelectEdit(Call<String> onValue)
    {
        button("取消", new Call<BaseDialog>()
        {
            @Override
            public void run(BaseDialog pop)
            {
                pop.dismiss();
            }
        }, "确定", new Call<BaseDialog>()
        {
            @Override
            public void run(BaseDialog pop)
            {
                // The keyboard closes before validation. Neither the check nor this handler
                // dismisses, so the dialog stays open unless onValue closes it.
                Sys.closeInput(activity);
                if (onEditCheck == null || onEditCheck.run(EditDialog.this))
                    onValue.run(getValue());
            }
        });
        return this;
    }

    public EditDialog onSelectTask(Call<String> onTask)
    {
        // getValue is read inside the task, which runs on the thread that buttonwait starts.
        buttonwait(dialog1 -> onTask.run(getValue()));
        return this;
    }
}
