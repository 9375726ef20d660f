/*
 * Builds one row for a transferred order: a badge and distance label on the left, the rider's name
 * in the middle and a call button on the right. The constructor picks the counterpart rider's
 * fields from the Json by status. It then either shows a fallback label or asks Utils.getDistance
 * for the distance and fills the label in its callback. The call button opens a PhoneTxtDialog
 * whose confirm action stores the number, logs it and dials it.
 */
package com.mivirix.distribution.view;

import android.support.tool.Color;
import android.support.tool.Json;
import android.support.tool.Sys;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.text.TextUtils;
import android.view.Gravity;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.project.library.base.Theme;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.App;
import com.mivirix.distribution.base.BaseActivity;
import com.mivirix.distribution.dialog.PhoneTxtDialog;
import com.mivirix.distribution.utils.SharedPrefrencesUtil;
import com.mivirix.distribution.utils.Utils;

public class TransferOder extends LinearLayout {
    private final double lat;
    private final double lng;
    public LinearLayout layoutLeft;
    public TextView distance;
    private String phone;
    private int id;
    private String name;
    private LatLonPoint targetPoint;

    public TransferOder(final BaseActivity context, Json json) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        padding(0, 0, 0, dp(10));
        add(layoutLeft = new LinearLayout(context).vertical(), new PosLi(dp(50), dp(60)));
        layoutLeft.add(new TextView(context).txt("转").toCenter().color(Color.WHITE).back(new Style(Theme.MAIN).radius(dp(20))), new PosLi(dp(30), dp(30)).margin(dp(10), dp(10), dp(10), dp(2)));
        // A non-zero status takes the transferFrom fields and a zero status takes the deliver
        // fields; both branches assign lat and lng, as the final fields require.
        if (json.i("status") != 0) {
            id = json.i("transferFromUid");
            name = json.s("transferFromName");
            phone = json.s("transferFromPhone");
            lat = json.d("transferFromUserLat");
            lng = json.d("transferFromUserLng");
        }else {
            id = json.i("deliverUserIds");
            name = json.s("deliverName");
            phone = json.s("deliverPhone");
            lat = json.d("deliverNewLat");
            lng = json.d("deliverNewLng");
        }
        layoutLeft.add(distance=new TextView(context).txt("").size(sp(10)).color(Color.GRAY).toCenter(), new PosLi(Pos.MATCH, Pos.CONTENT));
        // A zero in either coordinate is treated as no position, so no distance request is made
        // and the label shows the fallback text.
        if (lat == 0 || lng == 0) {
            distance.txt("距离过远");
        } else {
            targetPoint = new LatLonPoint(lat, lng);
            Utils.getDistance(context, targetPoint, (result, rCode) -> {
                // Only success updates the label, and on any other code the distance text stays
                // empty.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    float dis = result.getDistanceResults().get(0).getDistance();
                    // Values over 1000 are shown in kilometres as a raw float, so 2500 gives
                    // "2.5Km", while exactly 1000 stays "1000.0m".
                    if (dis > 1000) {
                        distance.txt((dis / 1000) + "Km");
                    } else {
                        distance.txt(dis + "m");
                    }
                }
            });
        }
        add(new TextView(context).txt(TextUtils.isEmpty(name)?"未获取到骑手名字": name).gravity(Gravity.CENTER_VERTICAL).padding(dp(10), dp(0), 0, 0), new PosLi(0, Pos.MATCH, 1).toVcenter());
        //联系转单骑手
        add(new ImageView(context).padding(dp(12)).onClick(v -> new PhoneTxtDialog(context, "拨打电话", phone, name)
                .button("取消", dialog -> {
                    dialog.dismiss();
                }, "确认拨打", dialog -> {
                    //写本地数据
                    SharedPrefrencesUtil.saveData(context, "ZBD_PS", "call_phone", phone);
                    App.log("准备打电话："+phone);
                    Sys.callPhoto(context, "tel:"+phone);
                    dialog.dismiss();
                }).show())
                .res(R.mipmap.icon_trans_call), new PosLi(dp(45), dp(45)));
    }

}
