/*
 * Selectable list of Json items that shows each item's "name" field and marks as default any item
 * whose "id" equals type. It can be shown in two ways: as a bottom popup that returns the item on
 * tap, or inside a titled BaseDialog that returns the current selection from its button.
 */
package com.project.library.dialog;

import android.content.Context;
import android.support.attach.AniType;
import android.support.attach.Call;
import android.support.custom.FullConfirmLayout;
import android.support.custom.SelectItemLayout;
import android.support.tool.Activity;
import android.support.tool.ArrayList;
import android.support.tool.Json;
import android.support.ui.PopupDialog;
import android.support.ui.Pos;

import com.project.library.base.BaseDialog;

public class SelectJsonItemLayout extends SelectItemLayout<Json> {
    public SelectJsonItemLayout(Context context, int type) {
        super(context);

        onText(json -> json.s("name"));
        onDefault(json -> json.i("id") == type);
        padding(dp(10), 0, dp(10), 0);

        // Each row gets 15dp padding and 12sp text.
        onIcon().onItemView((itemView) -> {
            itemView.padding(dp(15));
            itemView.text.size(sp(12));
        });
    }

    public PopupDialog showAsPopupDialog(Activity activity, ArrayList<Json> list, Call<Json> call, String title) {
        PopupDialog dialog = new PopupDialog(activity).aniType(AniType.FROMBOTTOM);

        // Tapping a row closes the popup and hands the item to call only after the close has
        // finished.
        onSelect((json, index) -> dialog.onDismissFinish(dialog1 -> call.run(json)).dismiss()).setList(list);
        // Ok and cancel both only close the popup without calling back; bottom padding equal to
        // the navigation bar height keeps the content above it.
        dialog.contentView(new FullConfirmLayout(activity).title(title)
                .cancelClick(view -> dialog.dismiss())
                .okClick(view -> dialog.dismiss()).setContent(this).padding(0, 0, 0, activity.getNavigationHeight()), new Pos(Pos.MATCH, Pos.CONTENT).toBottom()).show();
        return dialog;
    }

    public BaseDialog showAsBaseDialog(Activity activity, ArrayList<Json> list, Call<Json> call, String title) {
        BaseDialog dialog = new BaseDialog(activity, title);
        dialog.aniType(AniType.NORMAL);

        // Here the choice is read through getSelect() when the dialog's button fires, not at tap
        // time.
        dialog.buttonwait(dialog1 -> call.run(getSelect()));

        setList(list);

        dialog.contentView(this).show();

        return dialog;
    }
}
