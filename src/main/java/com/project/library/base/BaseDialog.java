/*
 * Builds a rounded, centered card dialog with a themed header strip, a swappable client area and
 * an optional button row, all set up through chained calls that return the dialog. The width
 * constructor assembles layoutdialog with layouthead and layoutclient. title and icon add their
 * views to the header on first use, contentView replaces what the client area holds, and button
 * appends the button row beneath it. The two-button and one-button overloads run the confirm
 * callback only after the dismiss finishes, while buttonwait shows a loading overlay and dismisses
 * once a background task ends.
 */
package com.project.library.base;

import android.support.attach.AniType;
import android.support.attach.Call;
import android.support.tool.Activity;
import android.support.tool.Color;
import android.support.ui.CustomDialog;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.LoadingView;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.RelativeLayout;
import android.support.ui.Selector;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.view.View;

import com.project.library.R;

public class BaseDialog extends CustomDialog
{
    public TextView titleText;
    public ImageView titleIcon;
    public View content;
    public TextView cancelButton;
    public TextView okButton;
    protected LinearLayout layoutdialog;
    /**
     * Header container; the stretched background image is added first, so a title or icon added
     * later is drawn over it.
     */
    protected RelativeLayout layouthead;
    /**
     * Client area; contentView clears it before adding, so only the latest content remains, plus
     * any loading overlay added after it.
     */
    protected RelativeLayout layoutclient;
    /**
     * Each button call creates a new row and appends it below the client area, so calling button
     * twice gives two rows.
     */
    protected LinearLayout layoutbutton;

    public BaseDialog(Activity activity)
    {
        this(activity, "温馨提示");
    }

    public BaseDialog(Activity activity, String title)
    {
        // Default width is 300 dp converted to pixels by the activity. title runs after this
        // constructor has built layouthead, which it adds into.
        this(activity, activity.dp(300));
        title(title);
    }

    public BaseDialog(Activity activity, int width)
    {
        super(activity);
        // The outer card goes through super.contentView because this class overrides contentView
        // to target layoutclient. It is centered at the given width, and its height wraps its
        // content.
        super.contentView(layoutdialog = new LinearLayout(context).onClick(null), new Pos(width, Pos.CONTENT).toCenter());
        layoutdialog.vertical().back(new Style(Color.WHITE).radius(dp(10))).elevation(dp(20));
        // Header height is 27% of the width: a 900 px card gets a 243 px header.
        layoutdialog.add(layouthead = new RelativeLayout(context), new PosLi(Pos.MATCH, (int) (width * 0.27f)));

        layouthead.back(Theme.main(dp(10)));
        layouthead.add(new ImageView(activity).res(R.mipmap.img_dialog_normal).scaleStretch(), new Pos(Pos.MATCH, Pos.MATCH));

        layoutdialog.add(layoutclient = new RelativeLayout(context), new PosLi(Pos.MATCH, Pos.CONTENT));

        aniType(AniType.NORMAL);
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    @Override
    public void show()
    {
        super.show();
    }

    @Override
    public BaseDialog contentView(View view)
    {
        // Default placement fills the client width and wraps the content height.
        return contentView(view, new Pos(Pos.MATCH, Pos.CONTENT));
    }

    @Override
    public BaseDialog contentView(View view, Pos pos)
    {
        // content is kept so addContentLoading can size its overlay from it; removeAllViews also
        // drops any earlier overlay.
        content = view;
        layoutclient.removeAllViews();
        layoutclient.add(content, pos);
        return this;
    }

    public BaseDialog contentText(String msg)
    {
        return contentView(new TextView(context).txt(msg).toCenter().padding(dp(20), dp(30), dp(20), dp(20)));
    }

    public BaseDialog title(String title)
    {
        // The title view is created only on the first call; later calls just change its text, so
        // the header never holds two titles.
        if (titleText == null)
            layouthead.add(titleText = new TextView(context).color(Color.WHITE).size(sp(16)), new Pos().toCenter());
        titleText.txt(title);

        return this;
    }

    public BaseDialog icon(int res)
    {
        // Created once as a 60 dp square centered in the header, the same spot as the title, so
        // the two overlap when both are set.
        if (titleIcon == null)
            layouthead.add(titleIcon = new ImageView(context).scaleStretch(), new Pos(dp(60), dp(60)).toCenter());
        titleIcon.res(res);
        return this;
    }

    // Overlays a loading view with the same height as the current content
    public BaseDialog addContentLoading(String message)
    {
        // The overlay is stacked over content in the same RelativeLayout, at full width and the
        // content's current laid-out height.
        if (content != null)
            layoutclient.add(new LoadingView(context, message, message).start().back(Color.WHITE),
                    new Pos(Pos.MATCH, content.getHeight()));
        return this;
    }

    public BaseDialog button(String left, Call<BaseDialog> onLeft, String right, Call<BaseDialog> onRight)
    {
        layoutdialog.add(layoutbutton = new LinearLayout(context).padding(dp(20)), new PosLi(Pos.MATCH, dp(80)));

        // A null onLeft selects the single-button layout: no cancel button or spacer, and the lone
        // confirm button takes 60 dp side margins instead of sharing the row.
        if (onLeft != null)
        {
            // Both buttons have weight 1 with a 20 dp spacer between them, so they split the row
            // evenly.
            layoutbutton.add(cancelButton = getButton(left, false).onClick(v -> onLeft.run(BaseDialog.this)), new PosLi(Pos.MATCH, Pos.MATCH, 1));
            layoutbutton.add(new Panel(context), new PosLi(dp(20), Pos.MATCH));
        }
        layoutbutton.add(okButton = getButton(right, true).onClick(v -> onRight.run(BaseDialog.this)), onLeft != null ? new PosLi(Pos.MATCH, Pos.MATCH, 1) : new PosLi(Pos.MATCH, Pos.MATCH, 1).left(dp(60)).right(dp(60)));
        return this;
    }

    public BaseDialog button(String left, String right, Call<BaseDialog> onRight)
    {
        // Left just dismisses; right registers onRight as the dismiss-finished callback and then
        // dismisses, so onRight runs once the dialog has closed.
        return button(left, dialog -> dismiss(), right, dialog -> onDismissFinish(dialog1 -> onRight.run(BaseDialog.this)).dismiss());
    }

    public BaseDialog button(String right, Call<BaseDialog> onRight)
    {
        // A null onLeft selects the centered single-button layout, so the left text is never
        // shown.
        return button("", null, right, dialog -> onDismissFinish(dialog1 -> onRight.run(BaseDialog.this)).dismiss());
    }

    // Runs the task in the background after confirming and closes the dialog when it ends
    public BaseDialog buttonwait(Call<BaseDialog> onTask)
    {
        // Confirm does not dismiss at once; the loading overlay covers the content while onTask
        // runs, and a null onTask lets the thread end and the dialog close right away.
        return button("取消", dialog -> dismiss(), "确定", dialog -> {
            addContentLoading("请稍等...");
            new android.support.tool.Thread(() -> {
                if (onTask != null)
                    onTask.run(BaseDialog.this);
            }).onEnd(BaseDialog.this.context, () -> BaseDialog.this.dismiss()).start();

        });
    }

    public TextView getButton(String text, boolean main)
    {
        // main gives white text on the main gradient. The outlined variant pairs a white style
        // with a MAIN stroke against the main gradient, and MAIN text against white to match. Both
        // variants use a 20 dp radius.
        TextView tv = new TextView(context).txt(text).toCenter();
        tv.color(main ? Color.WHITE : Theme.MAIN, Color.WHITE);
        tv.back(main ? Theme.mainselector(dp(20)) : new Selector(new Style(Color.WHITE).radius(dp(20)).stroke(1, Theme.MAIN), Theme.main(dp(20))));
        return tv;
    }
}
