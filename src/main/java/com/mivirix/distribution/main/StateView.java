/*
 * Title-bar label showing the deliverer's working state, with a drop-down arrow. A tap opens a
 * popup menu with 接单 (take orders) and 休息 (rest). Picking the other state sends isRest to the
 * server. Once the request ends, the local user state is updated and the label becomes the item
 * text plus 中, matching the labels MainActivity sets from the user info. Choosing rest asks for
 * confirmation first, and picking the current state only shows a message.
 */
package com.mivirix.distribution.main;

import android.support.attach.Call;
import android.support.tool.Color;
import android.support.tool.HttpPost;
import android.support.ui.ImageTextView;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.PopupLayout;
import android.support.ui.Pos;
import android.support.ui.Position;
import android.support.ui.RelativeLayout;
import android.support.ui.Style;

import com.project.library.base.BaseDialog;
import com.project.library.base.Theme;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.BaseActivity;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.utils.Utils;

public class StateView extends RelativeLayout {

    /**
     * Assigned on each tap of the label. Menu items dismiss it after acting.
     */
    public PopupLayout popup;
    public BaseActivity activity;
    public ImageTextView view;

    public StateView(BaseActivity activity, String state) {
        super(activity);
        this.activity = activity;
        add(view = new ImageTextView(activity, state, dp(20), Position.RIGHT),
                new Pos().toCenter());
        view.icon(R.mipmap.icon_drap_down)
                .iconPadding(dp(5));
        view.textSize(sp(16))
                .textColor(Color.WHITE);
        onClick(v -> popup = new PopupLayout(view, dp(120), dp(140))
                .setContentView(new StateMenu())
                .setAni(PopupLayout.PopupAni.DrawDown)
                .show(-dp(30), dp(20)));
    }

    /**
     * MainActivity calls this to show the state reported by the server.
     */
    public void setTxt(String s){
        view.text.txt(s);
    }

    /**
     * Rounded menu card, with a square rotated 45 degrees near its top right that serves as an
     * arrow pointing at the label.
     */
    private class StateMenu extends RelativeLayout {

        public LinearLayout layout;

        public StateMenu() {
            super(StateView.this.context);
            add(layout = new LinearLayout(context).vertical()
                            .back(new Style(Theme.FONT).radius(dp(10)))
                            .padding(dp(10)),
                    new Pos(Pos.MATCH, Pos.CONTENT).margin(dp(10)));
            add(new Panel(context).back(Theme.FONT).rotation(45),
                    new Pos(dp(20), dp(20)).toRight(dp(20)).top(dp(8)));
            layout.add(new StateItemView("接单", R.mipmap.icon_pop_work_black));
            layout.add(new StateItemView("休息", R.mipmap.icon_pop_rest_black));
            layout.elevation(dp(5));
        }


        /**
         * One menu row. Its own text is the state it switches to.
         */
        private class StateItemView extends ImageTextView {
            public StateItemView(String txt, int ico) {
                super(StateMenu.this.context, txt, StateMenu.this.dp(30), Position.LEFT);
                icon(ico)
                        .iconPadding(dp(7))
                        .padding(dp(3))
                        .back(0, 0x08000000);
                onClick(v -> {
                    // Taps that Utils.isFastClick reports are ignored, so a quick repeat cannot
                    // send a second request.
                    if (!Utils.isFastClick()) {
                        // Here view is the outer title label and text is this row's own label. For
                        // example, the label 休息中 contains 休息, so tapping that row only reports the
                        // current state and closes the menu.
                        if (view.text.getText().toString().contains(txt)) {
                            activity.failure("您当前已经是" + text.getText().toString() + "状态了哦");
                            popup.dismiss();
                        } else {
                            if ("休息".equals(text.getText().toString())) {
                                // Only resting needs confirmation, because it stops new orders
                                // arriving. The cancel button just closes the dialog.
                                new BaseDialog(activity)
                                        .contentText("您确认要休息吗？休息状态下不能收到新订单哦~")
                                        .button("暂时不", new Call<BaseDialog>() {
                                                    @Override
                                                    public void run(BaseDialog dialog) {
                                                        dialog.dismiss();
                                                    }
                                                },
                                                "确认", dialog -> {
                                                    dialog.dismiss();
                                                    doChangeState(true);
                                                })
                                        .cancelable(false)
                                        .show();
                            } else {
                                doChangeState(false);
                            }
                        }
                    }
                });
            }

            /**
             * Same endpoint MainActivity.doRest uses. When the request ends, the user's rest flag
             * is set and the label is rebuilt from this row's text, e.g. 休息 becomes 休息中. This
             * happens on the UI thread, with the popup closed.
             */
            private void doChangeState(boolean isRest) {
                new Http(activity.app, "deliver/deliverOperate/isStartReceivingOrder")
                        .put(new HttpPost.HttpMap().p("deliverUserId", activity.app.deliverUser.uid + "")
                                .p("isRest", String.valueOf(isRest)))
                        .onEnd(Http.onEnd(activity, (code, msg, json) -> {
                            activity.app.deliverUser.setRest(isRest);
                            activity.runOnUiThread(()->{
                                view.text(text.getText() + "中");
                                popup.dismiss();
                            });
                        }))
                        .startThread();
            }
        }
    }
}
