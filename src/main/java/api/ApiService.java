/*
 * Maps the app's backend operations onto one Retrofit interface, so that Retrofit can build an
 * HTTP client from it. Every method here is a POST. Each one sends at most a single JSON string
 * named jsondata, plus file parts on the multipart methods, and a few send nothing. The jsondata
 * string travels in the URL query string, except on the @FormUrlEncoded methods, which put it in a
 * form body. Methods returning Call let the caller decide when to run the request. Methods
 * returning LiveData<ApiResult<...>> need a matching call adapter on the Retrofit instance.
 * Several paths are declared more than once with different reply types, so the caller must pick
 * the method that matches the jsondata it sends.
 */
package api;

import android.arch.lifecycle.LiveData;

import com.garlatro.mmdealer.activity.approve.entity.ApproveInfoEntity;
import com.garlatro.mmdealer.activity.approve.entity.ErrorInfoEntity;
import com.garlatro.mmdealer.activity.approve.entity.ManagerAllInfoEntity;
import com.garlatro.mmdealer.activity.car.entity.BuyDetailEntity;
import com.garlatro.mmdealer.activity.car.entity.SaleDetailEntity;
import com.garlatro.mmdealer.activity.compact.entity.CompactListBean;
import com.garlatro.mmdealer.activity.compact.entity.ConPactInfoEntity;
import com.garlatro.mmdealer.activity.compact.entity.ExtsignEntity;
import com.garlatro.mmdealer.activity.compact.entity.MaiMiaNewEntity;
import com.garlatro.mmdealer.activity.home.entity.BrandListEntity;
import com.garlatro.mmdealer.activity.home.entity.ListHotBradnEntity;
import com.garlatro.mmdealer.activity.home.entity.ListHotCarEntity;
import com.garlatro.mmdealer.activity.mine.bean.entity.NewTaskEntity;
import com.garlatro.mmdealer.activity.mine.bean.entity.NewUserTaskEntity;
import com.garlatro.mmdealer.activity.mine.bean.entity.ShareTaskBean;
import com.garlatro.mmdealer.activity.mine.bean.entity.SignInCalendarEntity;
import com.garlatro.mmdealer.activity.mine.mytake.entity.DeviceNumsEntity;
import com.garlatro.mmdealer.entity.AddressEntity;
import com.garlatro.mmdealer.model.normal.AdvInfoModel;
import com.garlatro.mmdealer.model.normal.IdNameModel;
import com.garlatro.mmdealer.model.normal.LoginInfo;
import com.garlatro.mmdealer.model.normal.MySellItemModel;
import com.garlatro.mmdealer.model.normal.MyWantedItemModel;
import com.garlatro.mmdealer.model.normal.Permissionsdays;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.normal.SendMessageModel;
import com.garlatro.mmdealer.model.normal.WantedItemModel;
import com.garlatro.mmdealer.model.response.AdviceReplyResponse;
import com.garlatro.mmdealer.model.response.BankInfoEntity;
import com.garlatro.mmdealer.model.response.BaseListResponse;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.BatchRefreshResponse;
import com.garlatro.mmdealer.model.response.BeanHistoryResponse;
import com.garlatro.mmdealer.model.response.BuyListEntity;
import com.garlatro.mmdealer.model.response.CarDataEntity;
import com.garlatro.mmdealer.model.response.CarNameResponse;
import com.garlatro.mmdealer.model.response.CommentListResponse;
import com.garlatro.mmdealer.model.response.ContactNumberResponse;
import com.garlatro.mmdealer.model.response.DbAddressResponse;
import com.garlatro.mmdealer.model.response.DbBrandResponse;
import com.garlatro.mmdealer.model.response.DbCategoryResponse;
import com.garlatro.mmdealer.model.response.DbDeviceResponse;
import com.garlatro.mmdealer.model.response.DeviceBrandResponse;
import com.garlatro.mmdealer.model.response.DeviceStateNumEntity;
import com.garlatro.mmdealer.model.response.FualTypeEntity;
import com.garlatro.mmdealer.model.response.ImTokenEntity;
import com.garlatro.mmdealer.model.response.InviteEntity;
import com.garlatro.mmdealer.model.response.LastLoginResponse;
import com.garlatro.mmdealer.model.response.MessageCenterResponse;
import com.garlatro.mmdealer.model.response.MessageCommonResponse;
import com.garlatro.mmdealer.model.response.MoneryOrderBean;
import com.garlatro.mmdealer.model.response.MoneryOrderListEntity;
import com.garlatro.mmdealer.model.response.NewMarqueeBean;
import com.garlatro.mmdealer.model.response.NormalSubtypeResponse;
import com.garlatro.mmdealer.model.response.PayOrderInfo;
import com.garlatro.mmdealer.model.response.PayResultResponse;
import com.garlatro.mmdealer.model.response.PhoneNumberResponse;
import com.garlatro.mmdealer.model.response.PickCityResponse;
import com.garlatro.mmdealer.model.response.PriceInfoBean;
import com.garlatro.mmdealer.model.response.PublishPermissionResponse;
import com.garlatro.mmdealer.model.response.PublishResponse;
import com.garlatro.mmdealer.model.response.SearchHintResponse;
import com.garlatro.mmdealer.model.response.ShopDetailsResponse;
import com.garlatro.mmdealer.model.response.ShopHotResponse;
import com.garlatro.mmdealer.model.response.ShopImageResponse;
import com.garlatro.mmdealer.model.response.ShopListResponse;
import com.garlatro.mmdealer.model.response.ShopManageResponse;
import com.garlatro.mmdealer.model.response.TagListResponce;
import com.garlatro.mmdealer.model.response.UpdateSuccessEntity;
import com.garlatro.mmdealer.model.response.UserSettingResponse;
import com.garlatro.mmdealer.model.response.VipPayHistoryResponse;
import com.garlatro.mmdealer.model.response.WantBuyResponse;
import com.garlatro.mmdealer.model.response.WithdrawEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import retrofit2.Call;

/**
 * Retrofit creates the implementation at runtime. Each relative path, written without a leading
 * slash, is resolved against the base URL set on the Retrofit builder, so "sell/detail" lands
 * under that base URL's path. Retrofit only accepts Call return types by default. For every
 * LiveData<ApiResult<...>> method, a call adapter that produces that type must be registered, or
 * Retrofit throws when it first builds that method. The interface holds no state. Each method only
 * describes one request and how to convert its reply.
 */
public interface ApiService {

    /**
     * 用户反馈
     */
    @POST("user/feedback")
    Call<BaseResponse<Object>> submitFeedback(@Query("jsondata") String jsonData);

    /**
     * 获取用户反馈列表
     */
    @POST("user/feedback")
    Call<BaseResponse<AdviceReplyResponse>> getFeedbackReplies(@Query("jsondata") String jsonData);

    /**
     * 获取用户未读会话
     */
    @POST("user/unread")
    Call<BaseResponse<IdNameModel>> getUnreadCount(@Query("jsondata") String jsonData);

    /**
     * 获取类型
     */
    @POST("common/getcatelist")
    Call<BaseResponse<CarDataEntity>> getCategoryList(@Query("jsondata") String jsonData);

    /**
     * 获取品牌
     */
    @POST("common/getbrandlist")
    Call<BaseResponse<DeviceBrandResponse>> getBrandList(@Query("jsondata") String jsonData);

    /**
     * 获取型号
     */
    @POST("common/getmodellist")
    Call<BaseResponse<CarNameResponse>> getModelList(@Query("jsondata") String jsonData);

    /**
     * 获取规格
     */
    @POST("common/getspeclist")
    Call<BaseResponse<NormalSubtypeResponse>> getSpecList(@Query("jsondata") String jsonData);

    /**
     * 获取店铺信息
     */
    @POST("shop/getinfo")
    LiveData<ApiResult<BaseResponse<ShopDetailsResponse>>> getShopInfoLive(@Query("jsondata") String jsonData);

    /**
     * This calls the same path as getShopInfoLive and parses the same ShopDetailsResponse. The
     * only difference is delivery: here the caller gets a Call and runs it with execute or
     * enqueue. A Call instance can run once only, so a repeat needs clone() or a fresh call to
     * this method.
     */
    @POST("shop/getinfo")
    Call<BaseResponse<ShopDetailsResponse>> getShopInfo(@Query("jsondata") String jsonData);

    /**
     * 获取店铺原图列表
     */
    @POST("shop/orignal")
    Call<BaseResponse<ShopImageResponse>> getShopOriginalImages(@Query("jsondata") String jsonData);

    /**
     * 编辑店铺数据
     */
    @POST("shop/edtinfo")
    Call<BaseResponse<Object>> updateShopInfo(@Query("jsondata") String jsonData);

    /**
     * 获取卖车信息列表
     */
    @POST("sell")
    Call<BaseResponse<BaseListResponse<SellItemModel>>> getSellList(@Query("jsondata") String jsonData);

    /**
     * 批量刷新
     */
    @POST("sell")
    Call<BaseResponse<BatchRefreshResponse>> batchRefreshSells(@Query("jsondata") String jsonData);

    /**
     * 店铺-粉丝
     */
    @POST("shop/fanslist")
    LiveData<ApiResult<BaseResponse<ShopListResponse>>> getShopFans(@Query("jsondata") String jsonData);

    /**
     * 店铺-关注
     */
    @POST("shop/followlist")
    LiveData<ApiResult<BaseResponse<ShopListResponse>>> getShopFollows(@Query("jsondata") String jsonData);

    /**
     * 添加关注
     */
    @POST("shop/addfollow")
    LiveData<ApiResult<BaseResponse>> addShopFollow(@Query("jsondata") String jsonData);

    /**
     * 移除关注
     */
    @POST("shop/delfollow")
    LiveData<ApiResult<BaseResponse>> removeShopFollow(@Query("jsondata") String jsonData);

    /**
     * 买车信息列表
     */
    @POST("buy")
    Call<BaseResponse<WantBuyResponse>> getWantBuy(@Query("jsondata") String jsonData);

    /**
     * 刷新卖车列表
     */
    @POST("sell/refresh")
    LiveData<ApiResult<BaseResponse>> refreshSell(@Query("jsondata") String jsonData);


    /**
     * 获取卖出车辆
     */
    @POST("sell/sold")
    LiveData<ApiResult<BaseResponse<ShopManageResponse>>> getSoldSells(@Query("jsondata") String jsonData);

    /**
     * 卖车下架
     */
    @POST("sell/soldout")
    LiveData<ApiResult<BaseResponse>> markSellSoldOut(@Query("jsondata") String jsonData);

    /**
     * 车辆上架
     */
    @POST("sell/putaway")
    LiveData<ApiResult<BaseResponse>> putAwaySell(@Query("jsondata") String jsonData);

    /**
     * 车辆重新发布
     */
    @POST("sell/re_release")
    LiveData<ApiResult<BaseResponse<ShopManageResponse>>> reReleaseSell(@Query("jsondata") String jsonData);

    /**
     * 单独删除卖车
     */
    @POST("sell/delete")
    LiveData<ApiResult<BaseResponse>> deleteSell(@Query("jsondata") String jsonData);

    /**
     * 车源调价
     */
    @POST("sell/adjustThePrice")
    LiveData<ApiResult<BaseResponse>> adjustSellPrice(@Query("jsondata") String jsonData);

    /**
     * 获取热搜词
     */
    @POST("search/getHotWords")
    Call<BaseResponse<ShopHotResponse>> getHotSearchWords(@Query("jsondata") String jsonData);

    /**
     * 免费买车
     */
    @POST("buy/release")
    LiveData<ApiResult<BaseResponse<PublishResponse>>> releaseBuy(@Query("jsondata") String jsonData);

    /**
     * 获取品牌
     */
    @POST("common/getbrandlist")
    Call<BaseResponse<DeviceBrandResponse>> getAllBrands();

    /**
     * 卖车-发布车辆 (带车辆图片)
     */
    @Multipart
    @POST("sell/release")
    Call<BaseResponse<PublishResponse>> releaseSellWithImages(
            @Query("jsondata") String jsonData,
            @Part ArrayList<MultipartBody.Part> images);

    @Multipart
    @POST("shop/edtinfo")
    Call<BaseResponse<Object>> updateShopInfoWithImage(
            @Query("jsondata") String jsonData,
            @Part MultipartBody.Part image);

    /**
     * The reply is parsed as ShopListResponse, the same model getShopFans and getShopFollows use,
     * so any change to that model affects all three screens' data.
     */
    @POST("distribution/getLater")
    LiveData<ApiResult<BaseResponse<ShopListResponse>>> getLaterDistributions(@Query("jsondata") String jsonData);

    /**
     * The payload is typed as Object, so the converter binds no specific model. Callers can rely
     * on the envelope fields of BaseResponse but must inspect the data value dynamically if they
     * need it.
     */
    @POST("activity/inviteAmbassadors")
    Call<BaseResponse<Object>> inviteAmbassadors(@Query("jsondata") String jsonData);

    /**
     * This returns a raw BaseResponse with no type argument, so any data in the reply is not bound
     * to a model. It fits calls where only the envelope's result matters.
     */
    @POST("activity/chkMobile")
    Call<BaseResponse> checkActivityMobile(@Query("jsondata") String jsonData);

    /**
     * The reply is delivered through the LiveData adapter and parsed into InviteEntity. Observers
     * receive the ApiResult wrapper rather than the bare response, so failures reach them through
     * that wrapper instead of as a thrown exception.
     */
    @POST("activity/TheFirstLanding")
    LiveData<ApiResult<BaseResponse<InviteEntity>>> getActivityLandingInfo(@Query("jsondata") String jsonData);

    /**
     * This returns a LoginInfo, as registerUser does. Unlike registerUser, jsondata is sent as a
     * URL query parameter here, not in a form-encoded body, so its whole content appears in the
     * request URL.
     */
    @POST("activity/regist")
    Call<BaseResponse<LoginInfo>> registerActivityUser(@Query("jsondata") String jsonData);

    /**
     * This sends jsondata and parses the reply into AddressEntity. It is a Call, so the caller
     * chooses whether to run it synchronously or enqueue it.
     */
    @POST("common/ipToLocation")
    Call<BaseResponse<AddressEntity>> getLocationByIp(@Query("jsondata") String jsonData);

    /**
     * The reply is parsed into PhoneNumberResponse. As with every Call method here, nothing is
     * sent until the returned Call is executed or enqueued.
     */
    @POST("micall/get")
    Call<BaseResponse<PhoneNumberResponse>> getMicCallNumber(@Query("jsondata") String jsonData);

    /**
     * 上传通讯录文件
     */
    @Multipart
    @POST("common/uploadAddressBookFile")
    Call<BaseResponse<Object>> uploadAddressBook(
            @Query("jsondata") String jsonData,
            @Part MultipartBody.Part csvFile);



    /**  获取新手任务 */
    @POST("task/getnewbietasklist")
    LiveData<ApiResult<BaseResponse<NewUserTaskEntity>>> getNewbieTaskList(@Query("jsondata") String jsonData);

    /**签到任务*/
    @POST("task/todo")
    Call<BaseResponse<ShareTaskBean>> getTodoTasks(@Query("jsondata") String jsonData);

    /** 是否可领分享得麦豆奖励 */
    @POST("task/checkShareBean")
    Call<BaseResponse<Object>> checkShareBean(@Query("jsondata") String jsonData);

    /**完成任务签到*/
    @POST("task/signin")
    LiveData<ApiResult<BaseResponse>> signInTask(@Query("jsondata") String jsonData);

    /**每日签到日历*/
    @POST("task/checkInDaily")
    LiveData<ApiResult<BaseResponse<SignInCalendarEntity>>> getDailyCheckIn(@Query("jsondata") String jsonData);

    /**
     * 获取麦豆首页信息
     */
    @POST("maibeans/home")
    LiveData<ApiResult<BaseResponse<NewTaskEntity>>> getMaiBeanHome(@Query("jsondata") String jsonData);

    //验证用户是否已签到
    @POST("welcome/chkSignin")
    LiveData<ApiResult<BaseResponse>> checkWelcomeSignin(@Query("jsondata") String jsonData);

    /**
     * The LiveData reply carries a raw BaseResponse, so only the envelope is parsed and any
     * payload stays untyped.
     */
    @POST("maibeans/upgradeAward")
    LiveData<ApiResult<BaseResponse>> claimUpgradeAward(@Query("jsondata") String jsonData);

    /**
     * 获取未读会话
     */
    @POST("notice/getUnreadMessagesNumber")
    Call<BaseResponse<IdNameModel>> getUnreadMessageCount(@Query("jsondata") String jsonData);

    /**
     * 获取消息中心
     */
    @POST("notice/center")
    LiveData<ApiResult<BaseResponse<MessageCenterResponse>>> getNoticeCenter(@Query("jsondata") String jsonData);

    /**
     *  获取系统通知
     */
    @POST("notice/system")
    Call<BaseResponse<BaseListResponse<MessageCommonResponse>>> getSystemNotices(@Query("jsondata") String jsonData);

    /**
     *  全部标记已读
     */
    @POST("notice/systemMarkRead")
    LiveData<ApiResult<BaseResponse>> markSystemNoticesRead(@Query("jsondata") String jsonData);

    /**
     *  获取互动通知
     */
    @POST("notice/interactive")
    Call<BaseResponse<BaseListResponse<MessageCommonResponse>>> getInteractiveNotices(@Query("jsondata") String jsonData);

    /**
     *  获取推荐通知
     */
    @POST("notice/recommend")
    Call<BaseResponse<BaseListResponse<MessageCommonResponse>>> getRecommendNotices(@Query("jsondata") String jsonData);

    /**
     *  批量忽略
     */
    @POST("notice/ignoreMessages")
    LiveData<ApiResult<BaseResponse>> ignoreNotices(@Query("jsondata") String jsonData);

    /**
     * 客户聊天，登录
     *
     * */
    @FormUrlEncoded
    @POST("im/login")
    LiveData<ApiResult<BaseResponse<ImTokenEntity>>> loginIm(@Field("jsondata") String jsonData);

    /**
     * 客户聊天，在线列表用户,聊天用户基本信息
     * */
    @POST("im/getUserInfo")
    LiveData<ApiResult<BaseResponse<LoginInfo>>> getImUserInfo(@Query("jsondata") String jsonData);

        /**
         *  获取首页弹窗广告
         */
        @POST("welcome/getPopAdvertising")
        LiveData<ApiResult<BaseResponse<AdvInfoModel>>> getPopupAds(@Query("jsondata") String jsonData);

        /**
         *  获取全部班长车队
         */
        @POST("call/getAll")
        LiveData<ApiResult<BaseResponse<ContactNumberResponse>>> getAllCallContacts(@Query("jsondata") String jsonData);

        /**
         * 获取启动页广告
         */
        @POST("welcome/getStartAdvertising")
        LiveData<ApiResult<BaseResponse<AdvInfoModel>>> getStartupAds(@Query("jsondata") String jsonData);


    /** 获取注册还是审核中 */
    @POST("regist/audit")
    Call<BaseResponse> getRegistAudit(@Query("jsondata") String jsonData);

    /**
     *  首页获取车辆列表
     */
    @POST("welcome/getGoodCars")
    LiveData<ApiResult<BaseResponse<BaseListResponse<SellItemModel>>>> getGoodCars(@Query("jsondata") String jsonData);

    /**
     * 从资料库获取设备
     * */
    @POST("common/getDatabase")
    Call<BaseResponse<DbDeviceResponse>> getDeviceDatabase(@Query("jsondata") String jsonData);

    /**
     * 从资料库获取品牌
     * */
    @POST("common/getDatabase")
    Call<BaseResponse<DbBrandResponse>> getBrandDatabase(@Query("jsondata") String jsonData);

    /**
     * 从资料库获取类型
     * */
    @POST("common/getDatabase")
    Call<BaseResponse<DbCategoryResponse>> getCategoryDatabase(@Query("jsondata") String jsonData);

    /**
     * 从资料库获取地址
     * */
    @POST("common/getDatabase")
    Call<BaseResponse<DbAddressResponse>> getAddressDatabase(@Query("jsondata") String jsonData);

    /**
     * 开通交易商认证
     */
    @POST("authentication/dealer")
    LiveData<ApiResult<BaseResponse>> submitDealerAuth(@Query("jsondata") String jsonData);

    /**
     * 获取认证详情
     */
    @POST("authentication/detail")
    LiveData<ApiResult<BaseResponse<ApproveInfoEntity>>> getAuthDetail(@Query("jsondata") String jsonData);

    /**
     * 充值订单创建
     */
    @POST("pay/recharge")
    LiveData<ApiResult<BaseResponse<PayOrderInfo>>> createRechargeOrder(@Query("jsondata") String jsonData);
    /**
     * 查询支付结果
     */
    @POST("pay/getOrderInfo")
    LiveData<ApiResult<BaseResponse<PayResultResponse>>> getPayOrderResult(@Query("jsondata") String jsonData);

    /**
     * 所有任务和记录信息
     */
    @POST("maibeans/index")
    LiveData<ApiResult<BaseResponse<BeanHistoryResponse>>> getBeanHistory(@Query("jsondata") String jsonData);

    /**
     * 价格信息
     */
    @POST("common/getPrice")
    LiveData<ApiResult<BaseResponse<PriceInfoBean>>> getPriceInfo(@Query("jsondata") String jsonData);

    /**
     * 获取认证审核不通过信息
     */
    @POST("authentication/refuseInfo")
    LiveData<ApiResult<BaseResponse<ErrorInfoEntity>>> getAuthRefuseInfo(@Query("jsondata") String jsonData);

    /**
     * 提现申请
     */
    @POST("user/withdraw")
    Call<BaseResponse> withdrawFunds(@Query("jsondata") String jsonData);

    /***
     * 发送短信验证码
     */
    @POST("common/sendMcode")
    Call<BaseResponse> sendVerificationCode(@Query("jsondata") String jsonData);

    /**
     * 标签集合
     */
    @POST("common/getTag")
    LiveData<ApiResult<BaseResponse<TagListResponce>>> getTagList(@Query("jsondata") String jsonData);

    /**
     * 推荐广告
     * */
    @POST("common/recommended")
    LiveData<ApiResult<BaseResponse<BaseListResponse<WantedItemModel>>>> getRecommendedWanted(@Query("jsondata") String jsonData);

    /**
     * 推荐广告
     * */
    @POST("common/recommended")
    LiveData<ApiResult<BaseResponse<BaseListResponse<SellItemModel>>>> getRecommendedSells(@Query("jsondata") String jsonData);

    /**
     * 提现信息
     */
    @POST("common/bankInfo")
    Call<BaseResponse<BankInfoEntity>> getBankInfo(@Query("jsondata") String jsonData);

    /**
     * 最低提现数
     */
    @POST("common/withdrawInfo")
    Call<BaseResponse<WithdrawEntity>> getWithdrawInfo(@Query("jsondata") String jsonData);


    /**
     *  获取当前用户权限检查
     */
    @POST("authentication/chkPermissions")
    LiveData<ApiResult<BaseResponse<Permissionsdays>>> checkAuthPermissions(@Query("jsondata") String jsonData);

    /**
     *  卖机-上传视频
     */
    @POST("sell/upmedia")
    Call<BaseResponse> uploadSellMedia(@Query("jsondata") String jsonData);

    /** 获取上次登录的数据 */
    @POST("common/getLastLoginInfo")
    LiveData<ApiResult<BaseResponse<LastLoginResponse>>> getLastLoginInfo(@Query("jsondata") String jsonData);

    /** 上次登录更新时间 */
    @POST("common/updateuserlogintime")
    LiveData<ApiResult<BaseResponse>> updateUserLoginTime(@Query("jsondata") String jsonData);

    /** 构建兑吧自动登录请求 */
    @POST("duiba/buildCreditAutoLoginRequest")
    LiveData<ApiResult<BaseResponse<AdvInfoModel>>> buildDuibaAutoLogin(@Query("jsondata") String jsonData);

    /** 经销同发布车源*/
    @POST("distribution/add")
    LiveData<ApiResult<BaseResponse<PublishResponse>>> addDistribution(@Query("jsondata") String jsonData);

    /**
     * 提交实名认证
     */
    @Multipart
    @POST("authentication/realname")
    LiveData<ApiResult<BaseResponse>> submitRealName(
            @Query("jsondata") String jsonData,
            @Part ArrayList<MultipartBody.Part> images);

    /**
     * 获取区域
     */
    @Headers("Cache-Control: max-age=640000")
    @POST("common/getareaslist")
    Call<BaseResponse<PickCityResponse>> getAreaList();

    /**
     * This is the third method on the "buy" path, beside getWantBuy (WantBuyResponse) and
     * getBuyEntityList (BuyListEntity). The three requests differ only in their jsondata string,
     * so the jsondata a caller builds must match the reply shape this method expects, here a
     * BaseListResponse of WantedItemModel.
     */
    @POST("buy")
    Call<BaseResponse<BaseListResponse<WantedItemModel>>> getBuyList(@Query("jsondata") String jsonData);

    @Multipart
    @POST("sell/uploadImg")//卖车上传单张图片
    Call<BaseResponse<UpdateSuccessEntity>> uploadSellImage(
            @Query("jsondata")String jsonData, @Part MultipartBody.Part file);

    /**
     * The fddareasign methods mirror the fddsign ones path for path: addsign, extsign, faddreg,
     * cancelorder, getsignurl and index. The pairs use matching reply types except for index, so a
     * change to one family's replies may need the same change in the other.
     */
    @POST("fddareasign/addsign")
    LiveData<ApiResult<BaseResponse>> addAreaSign(@Query("jsondata")String jsonData);

    /**
     * This is parsed into ExtsignEntity, the same model used by extendSign, getSignUrl and
     * getAreaSignUrl. A field added to that model for one of these four replies is seen by all of
     * them.
     */
    @POST("fddareasign/extsign")
    LiveData<ApiResult<BaseResponse<ExtsignEntity>>> extendAreaSign(@Query("jsondata")String jsonData);

    /**
     * Only the raw BaseResponse envelope is parsed, so observers can read the outcome but receive
     * no typed payload.
     */
    @POST("report/sell")
    LiveData<ApiResult<BaseResponse>> reportSell(@Query("jsondata")String jsonData);

    /**
     * 获取推送消息接口
     * */
    @POST("user/getNotificationSettingsItem")
    Call<BaseResponse<UserSettingResponse>> getNotificationSetting(@Query("jsondata")String jsonData);

    /**
     * 推送消息开启或关闭接口
     * */
    @POST("user/setNotificationSettingsItem")
    Call<BaseResponse<Object>> setNotificationSetting(@Query("jsondata")String jsonData);

    /**麦米下单*/
    @POST("loan/createOrder")
    LiveData<ApiResult<BaseResponse>> createLoanOrder(@Query("jsondata")String jsonData);

    /**麦米订单列表*/
    @POST("loan/getOrderList")
    LiveData<ApiResult<BaseResponse<MoneryOrderListEntity >>> getLoanOrderList(@Query("jsondata")String jsonData);

    /**麦米订单详情*/
    @POST("loan/getOrderInfo")
    LiveData<ApiResult<BaseResponse<MoneryOrderBean>>> getLoanOrderInfo(@Query("jsondata")String jsonData);

    /**充值记录*/
    @POST("user/getRechargeRecord")
    LiveData<ApiResult<BaseResponse<BaseListResponse<VipPayHistoryResponse>>>> getRechargeRecords(@Query("jsondata")String jsonData);

    /**获取百科分类信息*/
    @POST("encyclopedia/getlist")
    LiveData<ApiResult<BaseResponse<FualTypeEntity>>> getEncyclopediaList(@Query("jsondata")String jsonData);

    /**搜索百科信息*/
    @POST("encyclopedia/searchlist")
    LiveData<ApiResult<BaseResponse<FualTypeEntity>>> searchEncyclopedia(@Query("jsondata")String jsonData);

    /**获取实名信息*/
    @POST("fddsign/getuserinfo")
    LiveData<ApiResult<BaseResponse<ConPactInfoEntity>>> getSignUserInfo(@Query("jsondata")String jsonData);

    /*获取设备信息*/
    @POST("fddsign/getmachineinfo")
    LiveData<ApiResult<BaseResponse<ConPactInfoEntity>>> getSignMachineInfo(@Query("jsondata")String jsonData);

    /*获取签名列表*/
    @POST("fddsign/index")
    LiveData<ApiResult<BaseResponse<BaseListResponse<CompactListBean>>>> getSignIndex(@Query("jsondata")String jsonData);

    /*获取的签名*/
    @POST("fddsign/addsign")
    LiveData<ApiResult<BaseResponse>> addSign(@Query("jsondata")String jsonData);

    /**
     * This is the fddsign counterpart of registerAreaSignFace. Only the path prefix differs, and
     * both return a raw BaseResponse through LiveData.
     */
    @POST("fddsign/faddreg")
    LiveData<ApiResult<BaseResponse>> registerSignFace(@Query("jsondata")String jsonData);

    /**
     * This is the same request shape as registerSignFace, but on the fddareasign path family.
     */
    @POST("fddareasign/faddreg")
    LiveData<ApiResult<BaseResponse>> registerAreaSignFace(@Query("jsondata")String jsonData);

    /**
     * This is the fddsign counterpart of extendAreaSign, parsed into the shared ExtsignEntity.
     */
    @POST("fddsign/extsign")
    LiveData<ApiResult<BaseResponse<ExtsignEntity>>> extendSign(@Query("jsondata")String jsonData);

    /**
     * This cancels on the fddsign path. cancelAreaSignOrder does the same on the fddareasign
     * family, and both return an untyped envelope.
     */
    @POST("fddsign/cancelorder")
    LiveData<ApiResult<BaseResponse>> cancelSignOrder(@Query("jsondata")String jsonData);

    /**
     * This reuses ExtsignEntity for the reply, as getAreaSignUrl does on the fddareasign family.
     */
    @POST("fddsign/getsignurl")
    LiveData<ApiResult<BaseResponse<ExtsignEntity>>>  getSignUrl(@Query("jsondata")String jsonData);


    /*获取管理通知*/
    @POST("sell/getmanagernum")
    LiveData<ApiResult<BaseResponse<DeviceNumsEntity>>>  getManagerNums(@Query("jsondata")String jsonData);


    /**
     * The path segment "changemarger" is sent exactly as written, so renaming it here would change
     * the URL requested. The reply is an untyped BaseResponse.
     */
    @POST("authentication/changemarger")
    LiveData<ApiResult<BaseResponse>>  changeManagerAuth(@Query("jsondata")String jsonData);

    /**
     * The reply is parsed into ManagerAllInfoEntity. This model is imported from the approve
     * entity package, like ApproveInfoEntity and ErrorInfoEntity, which the other authentication
     * methods use.
     */
    @POST("authentication/getmanagercitylist")
    LiveData<ApiResult<BaseResponse<ManagerAllInfoEntity>>>  getManagerCityList(@Query("jsondata")String jsonData);

    /**推荐卖车*/
    @POST("sell/recommendcar")
    LiveData<ApiResult<BaseResponse<BaseListResponse<SellItemModel>>>> getRecommendedCars(@Query("jsondata")String jsonData);

    /**
     * The reply is parsed into DeviceStateNumEntity. This is separate from getManagerNums on
     * sell/getmanagernum, which uses DeviceNumsEntity, so the two count models are not
     * interchangeable.
     */
    @POST("sell/getsellnumsbystatus")
    LiveData<ApiResult<BaseResponse<DeviceStateNumEntity>>> getSellCountsByStatus(@Query("jsondata")String jsonData);


    /**
     * Unlike getSignIndex, which expects a BaseListResponse of CompactListBean, the fddareasign
     * index reply is parsed into MaiMiaNewEntity. So the two index screens read differently shaped
     * payloads even though their paths match.
     */
    @POST("fddareasign/index")
    LiveData<ApiResult<BaseResponse<MaiMiaNewEntity>>> getAreaSignIndex(@Query("jsondata") String jsonData);

    /**
     * This is the fddareasign counterpart of cancelSignOrder, with the same untyped reply.
     */
    @POST("fddareasign/cancelorder")
    LiveData<ApiResult<BaseResponse>> cancelAreaSignOrder(@Query("jsondata") String jsonData);

    /**
     * This is the fddareasign counterpart of getSignUrl, parsed into the shared ExtsignEntity.
     */
    @POST("fddareasign/getsignurl")
    LiveData<ApiResult<BaseResponse<ExtsignEntity>>> getAreaSignUrl(@Query("jsondata") String jsonData);

    /**
     * This takes no parameters, so the request carries no jsondata query and no body from this
     * interface. Anything else the server needs must come from parts of the client outside this
     * interface.
     */
    @POST("search/suggest")
    LiveData<ApiResult<BaseResponse<SearchHintResponse>>> getSearchSuggestions();

    /**
     * This is the LiveData variant on the "buy" path, parsed into BuyListEntity rather than the
     * BaseListResponse of WantedItemModel that getBuyList uses. The caller's jsondata decides
     * which shape the server returns.
     */
    @POST("buy")
    LiveData<ApiResult<BaseResponse<BuyListEntity>>> getBuyEntityList(@Query("jsondata") String jsonData);

    /**热门分类*/
    @POST("welcome/getHotCateList")
    LiveData<ApiResult<BaseResponse<ListHotCarEntity>>> getHotCategories();

    /**
     * This sends jsondata and parses the reply into BuyDetailEntity, the buy-side counterpart of
     * getSellDetail with its SaleDetailEntity.
     */
    @POST("buy/detail")
    LiveData<ApiResult<BaseResponse<BuyDetailEntity>>> getBuyDetail(@Query("jsondata") String jsonData);

    /**
     * This deletes on the buy side and returns only the envelope, like deleteSell does on the sell
     * side.
     */
    @POST("buy/delete")
    LiveData<ApiResult<BaseResponse>> deleteBuy(@Query("jsondata") String jsonData);

    /**热门品牌*/
    @POST("welcome/getHotBrandList")
    Call<BaseResponse<ListHotBradnEntity>> getHotBrands();

    /**
     * This sends no jsondata. The reply is parsed into BrandListEntity, the same model class
     * whatever the banner content, so its fields must cover what this path returns.
     */
    @POST("welcome/getBannerList")
    LiveData<ApiResult<BaseResponse<BrandListEntity>>> getBannerList();



    //刷新买车信息
    @POST("buy/refresh")
    LiveData<ApiResult<BaseResponse>> refreshBuy(@Query("jsondata")String jsonData);

    //获取新首页文本
    @POST("welcome/getNews")
    LiveData<ApiResult<BaseResponse<NewMarqueeBean>>> getNewsMarquee();

    /**
     * This is a different path from authentication/chkPermissions, which checkAuthPermissions
     * calls. That method returns Permissionsdays through LiveData, while this one returns
     * PublishPermissionResponse as a Call, so the two checks are not interchangeable.
     */
    @POST("common/chkPermissions")
    Call<BaseResponse<PublishPermissionResponse>> checkPublishPermission(@Query("jsondata") String jsondata);





    //发布卖车
    @POST("sell/release")
    LiveData<ApiResult<BaseResponse<PublishResponse>>> releaseSell(@Query("jsondata")String jsonData);

    //卖车列表
    @POST("sell")
    LiveData<ApiResult<BaseResponse<BaseListResponse<SellItemModel>>>> getSellListLive(@Query("jsondata")String jsonData);

    //车源详情
    @POST("sell/detail")
    LiveData<ApiResult<BaseResponse<SaleDetailEntity>>> getSellDetail(@Query("jsondata")String jsonData);

    //收藏卖车
    @POST("sell/addfavorites")
    LiveData<ApiResult<BaseResponse>> addSellFavorite(@Query("jsondata")String jsonData);

    /**
     * This pairs with addSellFavorite. Both take the same jsondata form of request and return an
     * untyped envelope, so the caller must read the envelope to confirm that the change took
     * effect.
     */
    @POST("sell/delfavorites")
    LiveData<ApiResult<BaseResponse>> removeSellFavorite(@Query("jsondata")String jsonData);

    //收藏买车
    @POST("buy/addfavorites")
    LiveData<ApiResult<BaseResponse>> addBuyFavorite(@Query("jsondata")String jsonData);

    /**
     * This pairs with addBuyFavorite on the buy path. As with the sell pair, only the envelope
     * comes back, so any list or state shown to the user must be updated by the caller.
     */
    @POST("buy/delfavorites")
    LiveData<ApiResult<BaseResponse>> removeBuyFavorite(@Query("jsondata")String jsonData);

    //获取回复留言列表
    @POST("reply")
    Call<BaseResponse<CommentListResponse>> getComments(@Query("jsondata")String jsonData);

    //回复车源信息，车友圈留言
    @POST("reply/add")
    Call<BaseResponse<Object>> addComment(@Query("jsondata")String jsonData);


    //注册
    @FormUrlEncoded
    @POST("regist/toregist")
    Call<BaseResponse<LoginInfo>> registerUser(@Field("jsondata") String jsonData);

    //检查是否需要登录
    @POST("common/chklogin")
    LiveData<ApiResult<BaseResponse<LoginInfo>>> checkLogin(@Query("jsondata")String jsonData);

    //登录：用户名（手机号)+密码登录
    @FormUrlEncoded
    @POST("login/acclogin")
    Call<BaseResponse<LoginInfo>> loginByAccount(@Field("jsondata")String jsonData);

    //登录：验证码短信登录
    @POST("login/smslogin")
    Call<BaseResponse<LoginInfo>> loginBySms(@Query("jsondata")String jsonData);

    //忘记密码（修改密码）
    @FormUrlEncoded
    @POST("user/findpwd")
    Call<BaseResponse<LoginInfo>> findPassword(@Field("jsondata")String jsonData);

    //退出登录
    @POST("login/logout")
    Call<BaseResponse<Object>> logout(@Query("jsondata")String jsonData);

    //发送短信
    @POST("common/sendmcode")
    Call<BaseResponse<SendMessageModel>> sendSmsCode(@Query("jsondata")String jsonData);

    //修改资料：修改密码
    @FormUrlEncoded
    @POST("user/edtPwd")
    Call<BaseResponse<Object>> changePassword(@Field("jsondata")String jsonData);

    //获取我的收藏-卖车
    @POST("user/collect")
    Call<BaseResponse<BaseListResponse<MySellItemModel>>> getMySellFavorites(@Query("jsondata")String jsonData);

    //获取我的收藏-买车
    @POST("user/collect")
    Call<BaseResponse<BaseListResponse<MyWantedItemModel>>> getMyWantedFavorites(@Query("jsondata")String jsonData);

}
