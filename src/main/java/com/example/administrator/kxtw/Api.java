/*
 * Holds the server's base address in sUrl and, in every other field except sApp_Id, a path
 * relative to it, so a path appended to sUrl yields a full address. The base ends in a slash and
 * no path starts with one, so joining them needs no separator. All fields are public static and
 * not final, so any code may reassign them, and every later reader sees the new value.
 */
package com.example.administrator.kxtw;

public class Api {
    public static String sUrl = "https://service.example/";//域名
    /**
     * Held as a String rather than a number, so it can be appended or sent as text without
     * conversion.
     */
    public static String sApp_Id = "18";

    public static String sAdvertisingShare = "Api/Advertising/AdvertisingShare";//广告分享地址
    public static String sAdvertisingApp = "Api/Advertising/AdvertisingApp";//广告分类接口
    public static String sAdvertisingIndex = "Api/Advertising/AdvertisingIndex";//广告分类接口
    public static String sAdvertisingInfo = "Api/Advertising/AdvertisingInfo";//广告详情接口
    public static String sFocusType = "Api/Advertising/FocusType";//关注类型
    public static String sFocusIndex = "Api/Advertising/FocusIndex";//关注列表
    public static String sDynamicIndex = "Api/Advertising/DynamicIndex";//商家动态列表
    public static String sAddfocus = "Api/Advertising/addfocus";//关注
    public static String sCommissionIndex = "Api/Advertising/CommissionIndex";//佣金提成列表
    public static String sTypeAllIndex = "Api/Advertising/TypeAllIndex";//第一页分类列表
    /**
     * Going by its trailing note, this endpoint takes a required int parameter holding the goods
     * id.
     */
    public static String sPromoteList = "Api/Advertising/PromoteList";//推广二维码 |Y|int|商品id|
    public static String sPromoteInvite = "Api/Advertising/PromoteInvite";//推广邀请
    public static String sPostDynamic = "Api/Advertising/PostDynamic";//用户发布动态
    public static String sDelDynamic = "Api/Advertising/DelDynamic";//删除动态
    public static String sAddFriends = "Api/Advertising/addFriends";//加好友
    public static String sFriends = "Api/Advertising/friends";//好友列表
    public static String sUserEdit = "Api/Advertising/UserEdit";//修改个人资料
    public static String sUserEditSave = "Api/Advertising/UserEditSave";//修改资料保存接口
    public static String sUserEdits = "Api/Advertising/UserEdits";//修改个人资料
    public static String sGetAdvertising = "Api/Advertising/GetAdvertising";//用户广告
    public static String sSaaSList = "Api/Advertising/SaaSList";//用户推广二维码
    public static String sWithdrawDeposit = "Api/Advertising/WithdrawDeposit";//用户提现
    public static String sPaypwdInput = "Api/Advertising/paypwdInput";//用户设置支付密码
    public static String sStopStart = "Api/Advertising/stopStart";
    public static String sComplain = "Api/Advertising/complain";//举报商品
    public static String sDelfriend = "Api/Advertising/delfriend";//好友删除

    public static String sBill = "Api/Advertising/bill";//用户账单


    public static String sNeedSupply = "Api/Advertising/needSupply";//用户供应模块
    /**
     * Ends in the same segment as sTypelist further down, but sits under the Advertising
     * controller, so the two point to different server paths.
     */
    public static String sQy_Typelist = "Api/Advertising/typelist";//用户供应模块
    public static String sQy_Typelisttwo = "Api/Advertising/typelisttwo";//用户供应模块

    public static String sShopindexApp = "Api/NearbyGood/shopindexApp";//商品列表接口
    /**
     * Unlike most paths this one ends in a slash, so anything appended after it becomes a further
     * path segment.
     */
    public static String sNearbyshopindexapp = "Api/NearbyGood/nearbyshopindexapp/";//商品列表接口
    public static String sShangjiadetail = "Api/NearbyGood/shangjiadetail";
    public static String sRecommended = "Api/NearbyGood/recommended";
    public static String sGooddetail = "Api/NearbyGood/gooddetail";
    public static String sNearbyshopfiltrate = "Api/NearbyGood/nearbyshopfiltrate";
    public static String sTypelist = "Api/NearbyGood/typelist";
    /**
     * Sits under Api/Good, not Api/NearbyGood like its neighbours.
     */
    public static String sCouponsList = "Api/Good/couponsList";
    public static String sPinglunlist = "Api/NearbyGood/pinglunlist";
    public static String sAddresslist = "Api/NearbyOrder/addresslist";
    public static String sCartlist = "Api/NearbyOrder/cartlist";
    public static String sOrderlist = "Api/NearbyOrder/orderlist";
    public static String sAddressdefault = "Api/NearbyOrder/addressdefault";
    public static String sGoodslist = "Api/NearbyGood/goodslist";
    public static String sOrderadd = "Api/NearbyOrder/orderadd";
    /**
     * Sits under the Login controller, though it is listed among the order paths.
     */
    public static String sReheard = "Api/Login/reheard";
    public static String sOrderdetail  = "Api/NearbyOrder/orderdetail";
    public static String sOrderdel  = "Api/NearbyOrder/orderdel";
    public static String sAddressadd  = "Api/NearbyOrder/addressadd";
    public static String sCartadd  = "Api/NearbyOrder/cartadd";
    public static String sOrderaftersale  = "Api/NearbyOrder/orderaftersale";
    public static String sCartdel  = "Api/NearbyOrder/cartdel";
    public static String sCartedit  = "Api/NearbyOrder/cartedit";
    public static String sOrderservice  = "Api/NearbyOrder/orderservice";

    public static String sPingjiaorder  = "Api/NearbyOrder/pingjiaorder";
    public static String sShouhuo  = "Api/NearbyOrder/shouhuo";
    /**
     * Also ends in a slash, so a value appended after it forms its own path segment.
     */
    public static String sBanben  = "Api/Load/banben/";

    /**
     * Uses a Community/Api prefix rather than Api/, so it lives in a different branch of the
     * server's paths.
     */
    public static String sGetimg = "Community/Api/getimg";
}
