/*
 * Confirmation dialog for a courier moving an order to its next state, where the status code picks
 * the title, the message and which server request a confirm tap sends. Codes below 10000 are
 * progress steps sent with PUT to updateOrderStatus, and higher codes are sent with POST to
 * seekHelp with an operation type. Pickup (4) and delivery (5) are first gated by a distance check
 * against the user's deliverEndDistance. setJson and setSuccessBack must both be called before the
 * user confirms, because without them the request is silently skipped.
 */
package com.mivirix.distribution.dialog;

import android.support.tool.Json;

import anet.channel.util.StringUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.project.library.base.BaseDialog;
import com.mivirix.distribution.base.BaseActivity;
import com.mivirix.distribution.base.Http;
import com.mivirix.distribution.base.HttpBack;
import com.mivirix.distribution.utils.SharedPrefrencesUtil;
import com.mivirix.distribution.utils.Utils;

public class OrderStatusChangeDialog extends BaseDialog {
    private BaseActivity activity;
    private int status;
    private Json json;
    private HttpBack successBack;
    private String title = "";
    private String content = "";
    float distance = 0F;

    /**
     * An unknown code falls back to the delivery wording but is still sent later with its own
     * value.
     */
    public OrderStatusChangeDialog(BaseActivity activity, int status) {
        super(activity);
        switch (status) {
            case 3://到店
                title = "到店确认";
                content = "请确认您是否已到店";
                break;
            case 4://取货
                title = "取货确认";
                content = "请确认您是否已取货";
                break;
            case 5://送达
                title = "送达确认";
                content = "请确认您是否已送达";
                break;
            case 10087://求助
                title = "求助申请";
                content = "您确认要发出求助申请吗？\n该操作会将订单以“求助”状态分发给别的骑士！";
                break;
            case 10088://回扔
                title = "回扔订单";
                content = "您确认要回扔订单吗？\n该操作可能会影响您的业务统计或者评价，请谨慎操作！";
                break;
            case 10086://取消
                title = "取消跑单";
                content = "如果接单超过5分钟，将无法取消该单，您确认要取消此单吗？\n该操作可能会影响您的业务统计或者评价，请谨慎操作！";
                break;
            default:
                title = "送达确认";
                content = "请确认您是否已送达";
                break;
        }
        title(title);
        this.activity = activity;
        this.status = status;
        contentText(content);
        // Codes above 10000 get a different cancel label, and both labels only dismiss.
        button(status > 10000 ? "我想想" : "还没有", BaseDialog::dismiss, "确认", dialog -> {
            // Taps that Utils.isFastClick reports as fast are ignored, so quick repeats do not
            // send the request twice.
            if (Utils.isFastClick()) {
                return;
            }
            // A code of exactly 10000 is not below 10000, so it goes to cancelOrder and is sent
            // with operationType -1.
            if (status<10000)
                changeOrderStatus(status);
            else
                cancelOrder(status);
        });
    }

    public OrderStatusChangeDialog setJson(Json json) {
        this.json = json;
        return this;
    }

    public OrderStatusChangeDialog setSuccessBack(HttpBack back) {
        this.successBack = back;
        return this;
    }

    /**
     * 根据条件判断送达状态改变后的下一步动作
     */
    private void changeOrderStatus(int status) {
        if (status == 5 || status == 4) {
            // For delivery, storePoint is this same target point; for pickup it is the store, so
            // the point measured depends on the step.
            LatLonPoint aimPoint = new LatLonPoint(json.d("aimLat"), json.d("aimLng"));
            LatLonPoint storePoint = null;
            if (status == 4) {
                storePoint = new LatLonPoint(json.d("storeLat"), json.d("storeLng"));
            } else {
                storePoint = aimPoint;
            }
            // The distance arrives asynchronously, and the request is sent only from inside this
            // callback.
            Utils.getDistance(activity, storePoint, (distanceResult, errorCode) -> {
                // Any code other than success is shown to the user as an error.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    // Only the first result is used. For example, 350 against a deliverEndDistance
                    // of "500" sends the change, while 650 shows the too-far message.
                    distance = distanceResult.getDistanceResults().get(0).getDistance();
                    // deliverEndDistance is held as a string and parsed again on every check.
                    if (distance < Double.parseDouble(activity.app.deliverUser.deliverEndDistance)) {
                        changeOrder(status);
                    } else {
                        String tips = "";
                        if (status == 5) {
                            tips = "您当前距离收货地点较远:" + distance + "米，请确认位置";
                        } else {
                            tips = "您当前距离店铺较远:" + distance + "米，请确认位置";
                        }
                        activity.failure(tips);
                    }
                } else {
                    activity.failure("距离获取失败，error_code=" + errorCode);
                }
            });

        } else {
            changeOrder(status);
        }
    }

    private void changeOrder(int status) {
        // Without the order Json or the success callback, nothing is sent and the user gets no
        // message.
        if (json == null || successBack == null)
            return;
        Json body = new Json();
        body.put("deliverSupplyId", json.i("id"));
        body.put("orderId", json.i("orderId"));
        body.put("status", status);
        body.put("deliverUserId", activity.app.deliverUser.uid);

        new Http(activity.app, "deliver/deliverOperate/updateOrderStatus")
                .put(body)
                .onEnd(activity, Http.onEnd(activity, successBack))
                .startThread();
    }

    /**
     * 10087 maps to operationType 1 and 10086 to 2; any other code, 10088 included, keeps -1 and
     * is sent as it is.
     */
    private void cancelOrder(int status) {
        //取消状态 1：求助 2：取消
        int operationType = -1;
        if (status == 10087)
            operationType = 1;
        else if (status == 10086)
            operationType = 2;

        if (json == null || successBack == null) {
            return;
        }
        Json body = new Json();
        body.put("deliverSupplyId", json.i("id"));
        body.put("deliverUserId", activity.app.deliverUser.uid);
        // The server field expectArriveTime is filled from the order's "expectUseTime" value.
        body.put("expectArriveTime", json.s("expectUseTime"));
        // The last stored coordinates come from shared preferences and are added only when both
        // are non-blank; otherwise newLat and newLng are left out of the body.
        String lng = SharedPrefrencesUtil.getData(context, "ZBD_PS", "longitude", "");
        String lat = SharedPrefrencesUtil.getData(context, "ZBD_PS", "latitude", "");
        if (StringUtils.isNotBlank(lng) && StringUtils.isNotBlank(lat)) {
            body.put("newLat", Double.parseDouble(lat));
            body.put("newLng", Double.parseDouble(lng));
        }
        body.put("operationType", operationType);
        body.put("orderId", json.i("orderId"));
        body.put("phone", activity.app.deliverUser.phone);
        body.put("siteId", activity.app.deliverUser.siteId);
        new Http(activity.app, "deliver/deliverOperate/seekHelp")
                .post(body)
                .onEnd(activity, Http.onEnd(activity, successBack))
                .startThread();
    }
}
