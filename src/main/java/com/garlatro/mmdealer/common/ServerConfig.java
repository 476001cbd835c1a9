/*
 * Holds the server and web addresses the app uses as static fields. The field initializers first
 * build test-environment values, and the static block at the end then overwrites most of them with
 * production values, so every reader sees the production set. That block runs after all field
 * initializers because it comes last in the class, and it must recompute each derived URL because
 * the concatenated strings captured the test baseUrl. Fields the block does not touch, such as the
 * h5 maidou, partner and car-business pages, keep their test-server values.
 */
package com.garlatro.mmdealer.common;

/**
 * Only static fields and a static initializer, so the values are fixed once, when the class is
 * first loaded.
 */
public class ServerConfig {

    /**
     * Path segment appended to baseUrl to form apiBaseUrl; it has no leading host, so it needs a
     * base ending without a slash.
     */
    public static final String apiPath = "/business/v7/";

    /**
     * Not derived from baseUrl, so the environment switch below leaves it unchanged.
     */
    public static final String appStoreUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.garlatro.mmdealer";

    //region 测试环境
    public static  String baseUrl = "https://test.dealer.example";

    /**
     * 邀请有礼活动
     */
    public static String inviteActivityUrl = baseUrl + "/business/activity/events/inviteactivity";


    /**
     * api
     */
    public static String apiBaseUrl = baseUrl + apiPath;
    /**
     * 分享卖车链接
     */
    public static String shareSellUrl = apiBaseUrl + "share/sell?id=";
    /**
     * 分享买车链接
     */
    public static String shareBuyUrl = apiBaseUrl + "share/buy?id=";
    /**
     * 分享门店链接
     */
    public static String shareShopUrl = apiBaseUrl + "share/shop?id=";
    /**
     * 分享下载页面
     */
    public static String shareDownloadUrl = apiBaseUrl + "share/download";
    /**
     * 车务上传图片
     */
    public static String uploadImgUrl = apiBaseUrl + "sell/uploadImg";
    /**
     * 发布卖车订单
     */
    public static String assuranceReleaseUrl = apiBaseUrl + "assurance/release";

    /**
     * host名
     */
    public static String hostName = "test.dealer.example";

    /**
     * oss图片服务
     */
    public static String ossMediaBaseUrl = "https://dealer-test.oss.example/";
    /**
     * oss 空间名
     */
    public static String ossMediaBucket = "dealer-test";
    /**
     * 实名认证
     */
    public static String realNameUrl = baseUrl + "/business/realname/index/index";
    /**
     * 麦斗
     */
    public static String maidouUrl = "http://h5.dealer.example/business/maidou/maidou.html";
    /**
     * 交易认证
     */
    public static String authenticationUrl = "http://h5.dealer.example/business/maidou/authentication.html";
    /**
     * 保证金操作
     */
    public static String depositUrl = "http://h5.dealer.example/business/maidou/deposit.html";
    /**
     * 平台服务费
     */
    public static String platServiceUrl = "http://h5.dealer.example/business/maidou/plat-service.html";
    /**
     * 实名认证H5
     */
    public static String realNameH5Url = "http://h5.dealer.example/business/maidou/realname.html";
    /**
     * 整车经营企业（中心）
     */
    public static String carBusinessUrl = "http://h5.dealer.example/business/membercenter/carbusiness.html";
    /**
     * 合作商城合作合作商
     */
     public static String partnerUrl = "http://h5.dealer.example/business/partner/partner.html";
    /**
     * 查看详情
     */
    public static String detailServiceUrl = "http://h5.dealer.example/testadmin/business/maidou/detail-service.html";
    /**
     * 分享朋友圈图片
     */
    public static String sharePictureUrl = baseUrl + "/business/activity/events/shareinvitepicture?uid=";

    /**
     * 帮助中心
     */
    public static  String helpCenterUrl = "https://h5.dealer.example/testadmin/business/HelpsCenter/index.html";

    /**
     * oss图片服务
     */
    public static String ossMasterBaseUrl = "http://images-test.oss.example/";
//endregion

    //region 正式环境
    static {

        // 正式环境的地址覆盖上面的测试环境地址
        baseUrl = System.getProperty("mmdealer.baseUrl", "https://wap.dealer.example");
        apiBaseUrl = baseUrl + apiPath;
        // Hard-coded here rather than parsed from baseUrl, so setting the mmdealer.baseUrl
        // property does not change hostName.
        hostName = "wap.dealer.example";
        // Can be overridden by the mmdealer.ossMediaBaseUrl system property; the bucket name on
        // the next line is fixed and does not follow that property.
        ossMediaBaseUrl = System.getProperty("mmdealer.ossMediaBaseUrl", "https://dealer-media.oss.example/");
        // Assigned separately from ossMediaBaseUrl, so the two must be kept in step by hand when
        // either changes.
        ossMediaBucket = "dealer-media";

        /**
         * 分享卖车链接
         */
        shareSellUrl = apiBaseUrl + "share/sell?id=";
        /**
         * 分享买车链接
         */
        shareBuyUrl = apiBaseUrl + "share/buy?id=";
        /**
         * 分享门店链接
         */
        shareShopUrl = apiBaseUrl + "share/shop?id=";
        /**
         * 分享下载页面
         */
        shareDownloadUrl = apiBaseUrl + "share/download";
        /**
         * 车务上传图片
         */
        uploadImgUrl = apiBaseUrl + "sell/uploadImg";
        /**
         * 发布卖车订单
         */
        assuranceReleaseUrl = apiBaseUrl + "assurance/release";

        /**
         * 邀请有礼活动
         */
        inviteActivityUrl = baseUrl + "/business/activity/events/inviteactivity";
        /**
         * 实名认证
         */
        realNameUrl = baseUrl + "/business/realname/index/index";
        /**
         * 查看详情
         */
        detailServiceUrl = "http://h5.dealer.example/wap/business/maidou/detail-service.html";
        /**
         * 帮助中心
         */
        helpCenterUrl = "https://h5.dealer.example/wap/business/HelpsCenter/index.html";
        /**
         * 分享朋友圈图片
         */
        sharePictureUrl = baseUrl + "/business/activity/events/shareinvitepicture?uid=";
        /**
         * oss图片服务
         */
        ossMasterBaseUrl = "http://images-master.oss.example/";

    }
    //endregion
}
