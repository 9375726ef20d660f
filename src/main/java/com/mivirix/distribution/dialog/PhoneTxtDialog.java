/*
 * Builds the body of a call confirmation dialog: an avatar, a line naming who is being called, a
 * note about encrypted dialling from this device, the masked number in large type and a recording
 * notice. The buttons and the actual dialling are added by the caller, as ChooseDialog does. The
 * first constructor reads the number from a Json and picks the wording from the title, and the
 * second takes the number and a courier name directly.
 */
package com.mivirix.distribution.dialog;

import android.support.attach.AniType;
import android.support.tool.Activity;
import android.support.tool.Json;
import android.support.tool.Str;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.TextView;
import android.view.Gravity;

import com.project.library.base.BaseDialog;
import com.mivirix.distribution.R;
import com.mivirix.distribution.utils.Utils;

public class PhoneTxtDialog extends BaseDialog {
    public LinearLayout layout;
    private Json json;

    public PhoneTxtDialog(Activity activity, String title, Json json) {
        super(activity, title);
        this.json = json;
        aniType(AniType.FROMTOP);
        title(title);
        contentView(layout = new LinearLayout(context).vertical(), new Pos(Pos.MATCH, Pos.CONTENT).toCenter());
        layout.setGravity(Gravity.CENTER);

        //头像
        layout.add(new ImageView(context).res(R.mipmap.img_avatar), new PosLi(dp(74), dp(74)));
        // A title containing "客户" gets the customer wording, and every other title, an empty one
        // included, gets the merchant wording.
        String str = title.contains("客户")?"打电话给客户":"打电话给商家";
        layout.add(new TextView(context).txt(str), new PosLi(Pos.CONTENT,Pos.CONTENT));
        layout.add(new TextView(context).txt("本机号（加密拨打）"), new PosLi(Pos.CONTENT,Pos.CONTENT).top(dp(8)));
        // The "phone" field is masked with Str.hidePhone, whereas the other constructor uses
        // Utils.hidePhone.
        layout.add(new TextView(context).size(sp(30)).txt(Str.hidePhone(json.s("phone"))), new PosLi(Pos.CONTENT,Pos.CONTENT));
        layout.add(new TextView(context).size(sp(13)).txt("为了保障您的安全，你的通话可能会被录音"), new PosLi(Pos.CONTENT,Pos.CONTENT));
    }

    /**
     * This constructor never assigns the json field, so it stays null for dialogs built this way.
     */
    public PhoneTxtDialog(Activity activity,String title,String phone,String name){
        super(activity,title);
        aniType(AniType.FROMTOP);
        title(title);
        // Views here are created with the activity itself rather than the dialog's context.
        contentView(layout = new LinearLayout(activity).vertical(), new Pos(Pos.MATCH, Pos.CONTENT).toCenter());
        layout.setGravity(Gravity.CENTER);

        //头像
        layout.add(new ImageView(activity).res(R.mipmap.img_avatar), new PosLi(dp(74), dp(74)));
        layout.add(new TextView(activity).txt("打电话给骑手 "+name), new PosLi(Pos.CONTENT,Pos.CONTENT));
        layout.add(new TextView(activity).txt("本机号（加密拨打）"), new PosLi(Pos.CONTENT,Pos.CONTENT).top(dp(8)));
        layout.add(new TextView(activity).size(sp(30)).txt(Utils.hidePhone(phone)), new PosLi(Pos.CONTENT,Pos.CONTENT));
        layout.add(new TextView(activity).size(sp(13)).txt("为了保障您的安全，你的通话可能会被录音"), new PosLi(Pos.CONTENT,Pos.CONTENT));
    }
}
