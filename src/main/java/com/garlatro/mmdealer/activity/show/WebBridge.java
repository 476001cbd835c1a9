package com.garlatro.mmdealer.activity.show;

public interface WebBridge {

    /**
     * 跳转到我的界面
     */
    void gotoMine();
    /**
     * 跳转到我的迈粒豆
     */
    void gotoMaiBeans();

    /**
     * 跳转到VIP页面
     */
    void gotoVip();

    /**
     * 跳转到认证页面
     */
    void gotoVerify();


    /**
     * 打电话
     */
    void callServer();

    /**
     * 获取uid
     */
    String getUid();

    /**
     * 获取token
     */
    String getToken();

    /**
     * 获取BaseUrl
     */
    String getBaseUrl();

    /**
     * 跳转到登陆界面
     */
    void gotoLogin();

    /**
     * 跳转到发布出售界面
     */
    void gotoPublishSell();

    /**
     * 前往实名认证页面
     */
    void gotoVerify_realName();

    /**
     * 保存下一个跳转地址
     *
     * @param param  跳转参数
     */
    void nextUri(String param);


    /**
     * 跳转到意见反馈界面
     */
    void gotoAdvice();


    /**
     * 根据页面名称跳转页面
     * @param pageName 页面名
     */
    void jumpPages(String pageName);


    /**
     * --------------------------------------------分享相关----------------------------------------------------
     */
    /**
     * 复制文本
     *
     * @param text 文本内容
     */
    void copyText(String text);

    /**
     * 弹出分享选框,可选择多个平台
     * @param imageUrl 网络URL
     * @param title 标题
     * @param description 描述
     * @param webpageUrl 连接路径
     */
    void showShareDialog(String imageUrl,String title,String description,String webpageUrl);

    /**
     * 跳转到某一个分享平台
     * @param platform 平台类型 string
     * @param imageUrl 网络URL
     * @param title 标题
     * @param description 描述
     * @param webpageUrl 连接路径
     */
    void shareSinglePlatform(String platform, String imageUrl,String title,String description,String webpageUrl);

    /**
     * 分享单张图片到某一个平台
     * @param platform 平台类型 string
     * @param imageBase64 图片的Base64数据
     */
    void shareSingleImage(String platform, String imageBase64);

    /**
     * 友盟统计事件
     * @param type 类型
     * @param typeValue 事件value(用作统计不同分类)
     */
    void umengActivityStatistics(String type,String typeValue);

    /**
     * 获取版本名称
     * @return 返回版本名称
     */
    String getAppVersion();

    /**
     * 播放视频
     * @param videoPath 视频路径
     * @param videoTitle 视频标题
     * @param coverImg 封面URL
     */
    void playVideoAllScreen(String videoPath,String videoTitle,String coverImg);

    /**
     * 拉起微信小程序
     * @param path 拉起小程序页面的可带参路径，不填默认拉起小程序首页
     * @param userName 小程序原始id，为空时使用默认值
     */
    void launchMiniProgram(String path,String userName);
}
