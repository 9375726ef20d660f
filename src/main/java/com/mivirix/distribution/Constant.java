/*
 * Holds the app's shared string constants: preference or extra keys such as bankId and isFirst,
 * and relative server paths grouped by service prefix (deliver, payment, system, auth). It also
 * holds two mutable static Json fields that any caller can read or replace. None of the paths has
 * a leading slash, so each joins cleanly after a base URL ending in '/', such as
 * BuildConfig.hostAddress.
 */
package com.mivirix.distribution;

import android.support.tool.Json;

public class Constant {

    public static final String TAG = "ZBD_PS";

    /**
     * Not final and never set here, so both stay null until some caller assigns them; every class
     * that reads them sees the same shared objects.
     */
    public static Json json, checkOrderJson;

    public static final String bankId = "bankId";

    public static final String bankName = "bankName";

    public static final String bankNum = "bankNum";

    public static final String call_phone = "call_phone";

    public static final String latitude = "latitude";

    public static final String longitude = "longitude";

    public static final String refresh_token = "auth/login/refresh";

    public static final String isFirst = "isFirst";

    public static final String register = "deliver/common/deliver-user/register";

    public static final String updatePassword = "deliver/deliver-user/updatePassword";

    public static final String getInfo = "deliver/deliver-user/getInfo";

    public static final String bank_list = "payment/web/merchant/withdraw/account/list";

    public static final String bank_add = "payment/web/merchant/withdraw/account/add";

    public static final String updateDeliverUser = "deliver/deliver-user/updateDeliverUser";

    public static final String isStartReceivingOrder = "deliver/deliverOperate/isStartReceivingOrder";

    public static final String queryDeliverSupply = "deliver/app/deliverSupply/queryDeliverSupply";

    /**
     * Unlike most paths, this ends with '/', so any text appended to it becomes a new path
     * segment.
     */
    public static final String orderDetail = "payment/shop/order/detail/";

    public static final String updateOrderStatus = "deliver/deliverOperate/updateOrderStatus";

    public static final String addTemporaryData = "deliver/deliverOperate/addTemporaryData";

    public static final String orderReceiving = "deliver/deliverOperate/orderReceiving";

    public static final String seekHelp = "deliver/deliverOperate/seekHelp";

    public static final String queryReplyDeliver = "deliver/app/deliverSupply/queryReplyDeliver";

    /**
     * Ends with '/', like orderDetail and site.
     */
    public static final String queryReplyCensus = "deliver/app/deliverSupply/queryReplyCensus/";

    public static final String queryOrderCensus = "deliver/app/deliverSupply/queryOrderCensus";

    public static final String querySiteAll = "system/common/app/site/querySiteAll";

    public static final String site = "system/common/app/site/";

    public static final String area_list = "system/area/list";
}
