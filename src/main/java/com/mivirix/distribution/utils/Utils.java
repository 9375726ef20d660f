/*
 * Helpers for the delivery screens: click debouncing, a location-setting check, walking distance
 * via the AMap DistanceSearch, one-shot positioning with an optional follow-up order request, and
 * text formatting for deadlines, phone numbers and dates. The location flow chains calls: the
 * permission overload of getLocation gets permission, the three-argument getLocation takes one fix
 * and saves it on deliverUser, and getOrder then posts the order using that saved position. The
 * distance helpers read the last saved coordinates from the "ZBD_PS" preferences file and report
 * through a listener or a TextView. Click state is one static timestamp shared by both isFastClick
 * overloads.
 */
package com.mivirix.distribution.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.tool.Json;
import android.support.ui.TextView;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import anet.channel.util.StringUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceSearch;
import com.project.library.base.BaseDialog;
import com.project.library.base.MessageToast;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.App;
import com.mivirix.distribution.base.BaseActivity;
import com.mivirix.distribution.base.Http;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {
    /**
     * Holds the time of the last accepted click. Both isFastClick overloads share it, so a click
     * through one also throttles the other.
     */
    private static long lastClickTime;
    /**
     * Default debounce window in milliseconds, read only by the no-argument isFastClick.
     */
    private static long interval = 1200;

    public static void setInterval(long interval) {
        Utils.interval = interval;
    }

    //默认间隔时间1200ms
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A rejected click leaves lastClickTime unchanged, so the window counts from the last
        // accepted click. With 1200 ms, clicks at 0, 800 and 1300 ms give false, true, false.
        if (time - lastClickTime < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    /**
     * Works like isFastClick() but takes the window per call; it still reads and updates the
     * shared timestamp.
     */
    public static boolean isFastClick(long time1) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < time1) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
    /**
     * Returns true when either the GPS or the network provider is enabled. It checks settings
     * only, not whether a fix is available.
     */
    public static final boolean isOPen(final Context context){
        LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps||network) {
            return true;
        }
        return false;
    }
    /**
     * The destination is the pair last saved as strings under "longitude" and "latitude" in
     * "ZBD_PS", parsed to doubles. The distance arrives later in listener.
     */
    public static void getDistance(BaseActivity context, final LatLonPoint origin, DistanceSearch.OnDistanceSearchListener listener) {
        DistanceSearch mDistanceSearch = null;
        try {
            mDistanceSearch = new DistanceSearch(context);
            DistanceSearch.DistanceQuery mDistanceQuery = new DistanceSearch.DistanceQuery();
            //getdata
            String longitude = SharedPrefrencesUtil.getData(context,"ZBD_PS","longitude","");
            String latitude = SharedPrefrencesUtil.getData(context,"ZBD_PS","latitude","");
            // Without a saved position no search runs: the user is told, and a one-shot fix is
            // started, but this call does not try the distance again.
            if(StringUtils.isNotBlank(longitude) && StringUtils.isNotBlank(latitude)){
                LatLonPoint destination = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));

                List<LatLonPoint> originlist = new ArrayList<LatLonPoint>();
                originlist.add(origin);
                mDistanceQuery.setOrigins(originlist);
                mDistanceQuery.setDestination(destination);

                App.log("开始获取距离，从："+origin+"，到"+destination);
                mDistanceQuery.setType(3); //3步行
                mDistanceSearch.calculateRouteDistanceAsyn(mDistanceQuery); //异步方法计算多个起点到终点的路径距离
                mDistanceSearch.setDistanceSearchListener(listener);
            }else {
                MessageToast.failure(context,"未获取到您的当前位置，距离计算失败，请稍后再试");
                getLocation(context);
            }
        } catch (AMapException e) {
            // Building DistanceSearch can throw AMapException; the error text is shown to the user
            // and logged.
            e.printStackTrace();
            MessageToast.failure(context,"距离计算失败了："+e.toString());
            App.log("获取距离失败了");
        }
    }

    /**
     * The origin is the store's coordinates from data and the destination is the saved position,
     * and the result is written into tv. With no saved position it does nothing and shows no
     * message.
     */
    public static void getDistance(Context context, Json data, TextView tv) {
        DistanceSearch mDistanceSearch = null;
        try {
            mDistanceSearch = new DistanceSearch(context);
            DistanceSearch.DistanceQuery mDistanceQuery = new DistanceSearch.DistanceQuery();
            //getdata
            LatLonPoint origin = new LatLonPoint(data.d("storeLat"), data.d("storeLng"));

            String longitude = SharedPrefrencesUtil.getData(context,"ZBD_PS","longitude","");
            String latitude = SharedPrefrencesUtil.getData(context,"ZBD_PS","latitude","");
            if(StringUtils.isNotBlank(longitude) && StringUtils.isNotBlank(latitude)) {
                LatLonPoint destination = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));

                List<LatLonPoint> originlist = new ArrayList<LatLonPoint>();
                originlist.add(origin);
                mDistanceQuery.setOrigins(originlist);
                mDistanceQuery.setDestination(destination);

                App.log("开始获取距离，从：" + origin + "，到" + destination);
                mDistanceQuery.setType(3); //3步行
                mDistanceSearch.calculateRouteDistanceAsyn(mDistanceQuery); //异步方法计算多个起点到终点的路径距离
                mDistanceSearch.setDistanceSearchListener((result, errorCode) -> {
                    App.log("errorCode:errorCode" + errorCode);
                    // Only on success is there a first result to read.
                    if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                        App.log("距离是：" + result.getDistanceResults().get(0).getDistance() + "x");
                        float distance = result.getDistanceResults().get(0).getDistance();
                        // Above 1000 metres the value is shown in kilometres: 2500 becomes
                        // "2.5Km", while 800 becomes "800.0m" because a float is concatenated.
                        if (distance > 1000) {
                            tv.txt((distance / 1000) + "Km");
                        } else {
                            tv.txt(distance + "m");
                        }
                    }
                });
            }
        } catch (AMapException e) {
            // A failure is only logged, and tv keeps its previous text.
            e.printStackTrace();
            App.log("获取距离失败了");
        }
    }

    /**
     * Asks for permission only when neither fine nor coarse location is granted; with either one
     * it goes straight to a fix followed by taking order. permissions is the array handed to the
     * activity's request.
     */
    public static void getLocation(BaseActivity activity,String[] permissions,Json order) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The dialog cannot be cancelled, so the user must choose. Refusing shows a failure
            // once the dialog is dismissed; agreeing requests permissions and dismisses the dialog
            // without waiting for the answer.
            new BaseDialog(activity)
                    .contentText(activity.getString(R.string.location))
                    .button("暂时不", dialog -> dialog.onDismissFinish(dialog1 -> activity.failure(activity.getString(R.string.location_fail))).dismiss(),
                            "好的", dialog -> {
                                activity.getPermission(permissions,i -> {
                                    if (i){
                                        getLocation(activity,order,true);
                                    } else {
                                        activity.failure("您拒绝了位置授权，可能无法正常接单~");
                                    }
                                });
                                dialog.dismiss();
                            })
                    .cancelable(false)
                    .show();
        } else {
            getLocation(activity,order,true);
        }
    }
    /**
     * Builds the order-taking body from data plus the delivery user's phone, uid and position. The
     * position strings on deliverUser are parsed here, so they must hold numbers, normally from
     * the fix that the three-argument getLocation saves just before calling.
     */
    public static void getOrder(BaseActivity activity,Json data) {
        Json json = new Json();
        json.put("aimLat",Double.parseDouble(activity.app.deliverUser.latitude));
        json.put("aimLng",Double.parseDouble(activity.app.deliverUser.longitude));
        json.put("deliverDistance",data.s("deliverDistance"));
        json.put("deliverMoney",data.d("deliverMoney"));
        json.put("deliverPhone",activity.app.deliverUser.phone);
        json.put("deliverTime",data.d("deliverTime"));
        json.put("deliverType",data.i("deliverType"));
        json.put("deliverUserId",activity.app.deliverUser.uid);
        json.put("deliverUserIds",data.s("deliverUserIds"));
        json.put("expectUseTime",data.s("expectUseTime"));
        json.put("isOrderTaking",1);
        json.put("isSeekHelp",data.i("isSeekHelp"));
        json.put("orderAttribute",data.i("orderAttribute"));
        json.put("orderId",data.i("orderId"));
        json.put("orderNo",data.s("orderNo"));
        json.put("orderPrice",data.d("orderPrice"));
        json.put("orderType",data.i("orderType"));
        json.put("pushType",data.i("pushType"));
        json.put("remake",data.s("remake"));
        json.put("replaceMoney",data.d("replaceMoney"));
        json.put("siteId",data.i("siteId"));
        json.put("sourceType",data.i("sourceType"));
        json.put("storeAddress",data.s("storeAddress"));
        json.put("storeLat",data.d("storeLat"));
        json.put("storeLng",data.d("storeLng"));
        json.put("storeName",data.s("storeName"));
        json.put("userAddress",data.s("userAddress"));
        json.put("userName",data.s("userName"));
        json.put("userStatus",data.i("userStatus"));
        new Http(activity.app,"deliver/deliverOperate/orderReceiving")
                .post(json)
                .onEnd(Http.onEnd(activity, (code, msg, data1) -> {
                    // The broadcast is sent from the callback wrapped by Http.onEnd, after the
                    // request ends.
                    activity.sendBroadcast(new Intent("ACTION_USER_ORDER_RECEIVING"));
                }))
                .startThread();
    }
    /**
     * Refreshes the saved position only; no order is taken.
     */
    public static void getLocation(BaseActivity activity) {
        getLocation(activity,null,false);
    }
    /**
     * Takes one high-accuracy fix, saves it on deliverUser and, when isTake is true, posts order
     * through getOrder. An exception while setting up the client is only printed, so the caller
     * gets no signal.
     */
    public static void getLocation(BaseActivity activity,Json order,boolean isTake) {
        try {
            //初始化client
            AMapLocationClient locationClient = new AMapLocationClient(activity);
            AMapLocationClientOption option = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);

            //设置定位参数
            locationClient.setLocationOption(option);
            // 启动定位
            locationClient.startLocation();
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    // A failed fix has no position: nothing is stored or sent, and its reason shows.
                    if (location.getErrorCode() != 0) {
                        activity.failure(location.getErrorInfo());
                        return;
                    }
                    App.log("location.getLatitude："+location.getLatitude()+",location.getLongitude:"+location.getLongitude());
                    activity.app.deliverUser.setLocation(location.getLatitude(),location.getLongitude());
                    if(isTake){
                        getOrder(activity,order);
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Describes how far endDate (yyyy-MM-dd HH:mm:ss) lies from now. A past endDate gives the
     * elapsed time with an overdue prefix; a future endDate, or one equal to now, gives the time
     * left with a deliver-within suffix.
     */
    public static String dateDiff(String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuffer s = new StringBuffer();
        boolean caoshi = false;
        try {
            Date d1 = sdf.parse(endDate);//解析String类型
            Date d2 = new Date(System.currentTimeMillis());
            long diff = d2.getTime() - d1.getTime();//这样得到的差值是毫秒级别
            if(diff > 0){
                caoshi = true;
            }
            diff = Math.abs(diff);

            // For example, |diff| = 92,040,000 ms gives 1 day (86,400,000), then 1 hour from the
            // remaining 5,640,000, then 34 minutes from the last 2,040,000.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            // With days present, all three units print; otherwise only the largest non-zero unit
            // prints. So 2 hours 5 minutes shows as hours only, and anything under a minute shows
            // as 1 minute.
            if(days>0){
                s.append(days + "天")
                        .append(hours + "小时")
                        .append(minutes + "分钟");
            }else {
                if(hours>0){
                    s.append(hours+"小时");
                }else {
                    if(minutes>0){
                        s.append(minutes+"分钟");
                    }else {
                        s.append("1分钟");
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(caoshi){
            return "已超时" + s;
        }else {
            return s+"内送达";
        }
    }
    /**
     * Also treats the literal text "null" as empty.
     */
    public static boolean isEmpty(String text){
        return TextUtils.isEmpty(text) || "null".equals(text);
    }
    /**
     * Keeps the first and last three characters around four asterisks, so 12345678901 gives
     * 123****901; for 4 to 6 characters the head and tail overlap. Three or fewer characters
     * return a fixed message, and phone must not be null.
     */
    public static String hidePhone(String phone) {
        if(phone.length()>3){
            String head = phone.substring(0, 3);
            String back = phone.substring(phone.length() - 3);
            return head +"****"+ back;
        }
        return "号码格式不对";
    }

    /**
     * A null or empty format falls back to yyyy-MM-dd, and timeStamp 0 means now, so
     * getDateString(null, 0) gives today's date in the default locale.
     */
    public static String getDateString(String format, long timeStamp) {
        SimpleDateFormat sdf;
        if (format == null || "".equals(format)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }else {
            sdf = new SimpleDateFormat(format, Locale.getDefault());
        }
        if (timeStamp == 0) {
            return sdf.format(new Date(System.currentTimeMillis()));
        } else {
            return sdf.format(new Date(timeStamp));
        }
    }

}
