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

import fv.k_2;
import fv.l_2;
import fv.o_2;
import fv.q_2;
import fv.t_2;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import retrofit2.Call;

/**
 * Each method maps one relative path to a typed reply. Nearly all send a single "jsondata" string
 * that carries the request parameters as JSON. Several paths are bound more than once with
 * different reply types: "sell", "buy", "user/feedback", "user/collect", "shop/getinfo",
 * "common/getbrandlist", "common/getDatabase" and "common/recommended". The reply type is fixed
 * per method, not per path, so the caller must pick the method whose type matches what its
 * jsondata asks the server for. Methods come in two forms: Call<...> for callers that run the
 * request themselves, and LiveData<ApiResult<...>> for observers. Paths are sent exactly as
 * written, case included, so "common/sendMcode" and "common/sendmcode" are two distinct strings.
 * The area list method carries "Cache-Control: max-age=640000", which lets a stored reply be
 * reused for 640000 s, about 7.4 days (640000 / 86400 ≈ 7.41), so server-side area changes may
 * take that long to appear.
 */
public interface ApiService {

    /**
     * 用户反馈
     */
    @o_2(a = "user/feedback")
    Call<BaseResponse<Object>> submitFeedback(@t_2(a = "jsondata") String jsonData);

    /**
     * 获取用户反馈列表
     */
    @o_2(a = "user/feedback")
    Call<BaseResponse<AdviceReplyResponse>> getFeedbackReplies(@t_2(a = "jsondata") String jsonData);

    /**
     * 获取用户未读会话
     */
    @o_2(a = "user/unread")
    Call<BaseResponse<IdNameModel>> getUnreadCount(@t_2(a = "jsondata") String jsonData);

    /**
     * 获取类型
     */
    @o_2(a = "common/getcatelist")
    Call<BaseResponse<CarDataEntity>> getCategoryList(@t_2(a = "jsondata") String jsonData);

    /**
     * 获取品牌
     */
    @o_2(a = "common/getbrandlist")
    Call<BaseResponse<DeviceBrandResponse>> getBrandList(@t_2(a = "jsondata") String jsonData);

    /**
     * 获取型号
     */
    @o_2(a = "common/getmodellist")
    Call<BaseResponse<CarNameResponse>> getModelList(@t_2(a = "jsondata") String jsonData);

    /**
     * 获取规格
     */
    @o_2(a = "common/getspeclist")
    Call<BaseResponse<NormalSubtypeResponse>> getSpecList(@t_2(a = "jsondata") String jsonData);

    /**
     * 获取店铺信息
     */
    @o_2(a = "shop/getinfo")
    LiveData<ApiResult<BaseResponse<ShopDetailsResponse>>> getShopInfoLive(@t_2(a = "jsondata") String jsonData);

    /**
     * Same path and reply type as getShopInfoLive, returned as a Call so the caller controls when
     * it executes and can read the reply directly.
     */
    @o_2(a = "shop/getinfo")
    Call<BaseResponse<ShopDetailsResponse>> getShopInfo(@t_2(a = "jsondata") String jsonData);

    /**
     * 获取店铺原图列表
     */
    @o_2(a = "shop/orignal")
    Call<BaseResponse<ShopImageResponse>> getShopOriginalImages(@t_2(a = "jsondata") String jsonData);

    /**
     * 编辑店铺数据
     */
    @o_2(a = "shop/edtinfo")
    Call<BaseResponse<Object>> updateShopInfo(@t_2(a = "jsondata") String jsonData);

    /**
     * 获取卖车信息列表
     */
    @o_2(a = "sell")
    Call<BaseResponse<BaseListResponse<SellItemModel>>> getSellList(@t_2(a = "jsondata") String jsonData);

    /**
     * 批量刷新
     */
    @o_2(a = "sell")
    Call<BaseResponse<BatchRefreshResponse>> batchRefreshSells(@t_2(a = "jsondata") String jsonData);

    /**
     * 店铺-粉丝
     */
    @o_2(a = "shop/fanslist")
    LiveData<ApiResult<BaseResponse<ShopListResponse>>> getShopFans(@t_2(a = "jsondata") String jsonData);

    /**
     * 店铺-关注
     */
    @o_2(a = "shop/followlist")
    LiveData<ApiResult<BaseResponse<ShopListResponse>>> getShopFollows(@t_2(a = "jsondata") String jsonData);

    /**
     * 添加关注
     */
    @o_2(a = "shop/addfollow")
    LiveData<ApiResult<BaseResponse>> addShopFollow(@t_2(a = "jsondata") String jsonData);

    /**
     * 移除关注
     */
    @o_2(a = "shop/delfollow")
    LiveData<ApiResult<BaseResponse>> removeShopFollow(@t_2(a = "jsondata") String jsonData);

    /**
     * 买车信息列表
     */
    @o_2(a = "buy")
    Call<BaseResponse<WantBuyResponse>> getWantBuy(@t_2(a = "jsondata") String jsonData);

    /**
     * 刷新卖车列表
     */
    @o_2(a = "sell/refresh")
    LiveData<ApiResult<BaseResponse>> refreshSell(@t_2(a = "jsondata") String jsonData);


    /**
     * 获取卖出车辆
     */
    @o_2(a = "sell/sold")
    LiveData<ApiResult<BaseResponse<ShopManageResponse>>> getSoldSells(@t_2(a = "jsondata") String jsonData);

    /**
     * 卖车下架
     */
    @o_2(a = "sell/soldout")
    LiveData<ApiResult<BaseResponse>> markSellSoldOut(@t_2(a = "jsondata") String jsonData);

    /**
     * 车辆上架
     */
    @o_2(a = "sell/putaway")
    LiveData<ApiResult<BaseResponse>> putAwaySell(@t_2(a = "jsondata") String jsonData);

    /**
     * 车辆重新发布
     */
    @o_2(a = "sell/re_release")
    LiveData<ApiResult<BaseResponse<ShopManageResponse>>> reReleaseSell(@t_2(a = "jsondata") String jsonData);

    /**
     * 单独删除卖车
     */
    @o_2(a = "sell/delete")
    LiveData<ApiResult<BaseResponse>> deleteSell(@t_2(a = "jsondata") String jsonData);

    /**
     * 车源调价
     */
    @o_2(a = "sell/adjustThePrice")
    LiveData<ApiResult<BaseResponse>> adjustSellPrice(@t_2(a = "jsondata") String jsonData);

    /**
     * 获取热搜词
     */
    @o_2(a = "search/getHotWords")
    Call<BaseResponse<ShopHotResponse>> getHotSearchWords(@t_2(a = "jsondata") String jsonData);

    /**
     * 免费买车
     */
    @o_2(a = "buy/release")
    LiveData<ApiResult<BaseResponse<PublishResponse>>> releaseBuy(@t_2(a = "jsondata") String jsonData);

    /**
     * 获取品牌
     */
    @o_2(a = "common/getbrandlist")
    Call<BaseResponse<DeviceBrandResponse>> getAllBrands();

    /**
     * 卖车-发布车辆 (带车辆图片)
     */
    @l_2
    @o_2(a = "sell/release")
    Call<BaseResponse<PublishResponse>> releaseSellWithImages(
            @t_2(a = "jsondata") String jsonData,
            @q_2 ArrayList<MultipartBody.Part> images);

    /**
     * Multipart counterpart of updateShopInfo on the same "shop/edtinfo" path. The same jsondata
     * goes alongside exactly one image part, so several images need several calls or a different
     * method.
     */
    @l_2
    @o_2(a = "shop/edtinfo")
    Call<BaseResponse<Object>> updateShopInfoWithImage(
            @t_2(a = "jsondata") String jsonData,
            @q_2 MultipartBody.Part image);

    /**
     * Reuses ShopListResponse, the same reply type as the shop fans and follows lists, so one list
     * adapter can read all three.
     */
    @o_2(a = "distribution/getLater")
    LiveData<ApiResult<BaseResponse<ShopListResponse>>> getLaterDistributions(@t_2(a = "jsondata") String jsonData);

    /**
     * The reply data is typed Object, so callers can only rely on the status fields of
     * BaseResponse, not on any payload.
     */
    @o_2(a = "activity/inviteAmbassadors")
    Call<BaseResponse<Object>> inviteAmbassadors(@t_2(a = "jsondata") String jsonData);

    /**
     * Raw BaseResponse with no data type: only the common status fields are read from the reply.
     */
    @o_2(a = "activity/chkMobile")
    Call<BaseResponse> checkActivityMobile(@t_2(a = "jsondata") String jsonData);

    /**
     * First-landing data for the invite activity, parsed as InviteEntity.
     */
    @o_2(a = "activity/TheFirstLanding")
    LiveData<ApiResult<BaseResponse<InviteEntity>>> getActivityLandingInfo(@t_2(a = "jsondata") String jsonData);

    /**
     * Returns LoginInfo like registerUser, but goes to the activity registration path, so the two
     * flows stay separate on the server.
     */
    @o_2(a = "activity/regist")
    Call<BaseResponse<LoginInfo>> registerActivityUser(@t_2(a = "jsondata") String jsonData);

    /**
     * The location is worked out from the request as the server sees it, so the result reflects
     * the network the device is on, not a GPS position. Jsondata is still sent.
     */
    @o_2(a = "common/ipToLocation")
    Call<BaseResponse<AddressEntity>> getLocationByIp(@t_2(a = "jsondata") String jsonData);

    /**
     * Reply parsed as PhoneNumberResponse.
     */
    @o_2(a = "micall/get")
    Call<BaseResponse<PhoneNumberResponse>> getMicCallNumber(@t_2(a = "jsondata") String jsonData);

    /**
     * 上传通讯录文件
     */
    @l_2
    @o_2(a = "common/uploadAddressBookFile")
    Call<BaseResponse<Object>> uploadAddressBook(
            @t_2(a = "jsondata") String jsonData,
            @q_2 MultipartBody.Part csvFile);



    /**  获取新手任务 */
    @o_2(a = "task/getnewbietasklist")
    LiveData<ApiResult<BaseResponse<NewUserTaskEntity>>> getNewbieTaskList(@t_2(a = "jsondata") String jsonData);

    /**签到任务*/
    @o_2(a = "task/todo")
    Call<BaseResponse<ShareTaskBean>> getTodoTasks(@t_2(a = "jsondata") String jsonData);

    /**完成任务签到*/
    @o_2(a = "task/signin")
    LiveData<ApiResult<BaseResponse>> signInTask(@t_2(a = "jsondata") String jsonData);

    /**每日签到日历*/
    @o_2(a = "task/checkInDaily")
    LiveData<ApiResult<BaseResponse<SignInCalendarEntity>>> getDailyCheckIn(@t_2(a = "jsondata") String jsonData);

    /**
     * 获取麦豆首页信息
     */
    @o_2(a = "maibeans/home")
    LiveData<ApiResult<BaseResponse<NewTaskEntity>>> getMaiBeanHome(@t_2(a = "jsondata") String jsonData);

    //验证用户是否已签到
    @o_2(a = "welcome/chkSignin")
    LiveData<ApiResult<BaseResponse>> checkWelcomeSignin(@t_2(a = "jsondata") String jsonData);

    /**
     * Raw BaseResponse: success or failure is all the caller gets back.
     */
    @o_2(a = "maibeans/upgradeAward")
    LiveData<ApiResult<BaseResponse>> claimUpgradeAward(@t_2(a = "jsondata") String jsonData);

    /**
     * 获取未读会话
     */
    @o_2(a = "notice/getUnreadMessagesNumber")
    Call<BaseResponse<IdNameModel>> getUnreadMessageCount(@t_2(a = "jsondata") String jsonData);

    /**
     * 获取消息中心
     */
    @o_2(a = "notice/center")
    LiveData<ApiResult<BaseResponse<MessageCenterResponse>>> getNoticeCenter(@t_2(a = "jsondata") String jsonData);

    /**
     *  获取系统通知
     */
    @o_2(a = "notice/system")
    Call<BaseResponse<BaseListResponse<MessageCommonResponse>>> getSystemNotices(@t_2(a = "jsondata") String jsonData);

    /**
     *  全部标记已读
     */
    @o_2(a = "notice/systemMarkRead")
    LiveData<ApiResult<BaseResponse>> markSystemNoticesRead(@t_2(a = "jsondata") String jsonData);

    /**
     *  获取互动通知
     */
    @o_2(a = "notice/interactive")
    Call<BaseResponse<BaseListResponse<MessageCommonResponse>>> getInteractiveNotices(@t_2(a = "jsondata") String jsonData);

    /**
     *  获取推荐通知
     */
    @o_2(a = "notice/recommend")
    Call<BaseResponse<BaseListResponse<MessageCommonResponse>>> getRecommendNotices(@t_2(a = "jsondata") String jsonData);

    /**
     *  批量忽略
     */
    @o_2(a = "notice/ignoreMessages")
    LiveData<ApiResult<BaseResponse>> ignoreNotices(@t_2(a = "jsondata") String jsonData);

    /**
     * 客户聊天，登录
     *
     * */
    @o_2(a = "im/login")
    LiveData<ApiResult<BaseResponse<ImTokenEntity>>> loginIm(@t_2(a = "jsondata") String jsonData);

    /**
     * 客户聊天，在线列表用户,聊天用户基本信息
     * */
    @o_2(a = "im/getUserInfo")
    LiveData<ApiResult<BaseResponse<LoginInfo>>> getImUserInfo(@t_2(a = "jsondata") String jsonData);

        /**
         *  获取首页弹窗广告
         */
        @o_2(a = "welcome/getPopAdvertising")
        LiveData<ApiResult<BaseResponse<AdvInfoModel>>> getPopupAds(@t_2(a = "jsondata") String jsonData);

        /**
         *  获取全部班长车队
         */
        @o_2(a = "call/getAll")
        LiveData<ApiResult<BaseResponse<ContactNumberResponse>>> getAllCallContacts(@t_2(a = "jsondata") String jsonData);

        /**
         * 获取启动页广告
         */
        @o_2(a = "welcome/getStartAdvertising")
        LiveData<ApiResult<BaseResponse<AdvInfoModel>>> getStartupAds(@t_2(a = "jsondata") String jsonData);


    /** 获取注册还是审核中 */
    @o_2(a = "regist/audit")
    Call<BaseResponse> getRegistAudit(@t_2(a = "jsondata") String jsonData);

    /**
     *  首页获取车辆列表
     */
    @o_2(a = "welcome/getGoodCars")
    LiveData<ApiResult<BaseResponse<BaseListResponse<SellItemModel>>>> getGoodCars(@t_2(a = "jsondata") String jsonData);

    /**
     * 从资料库获取设备
     * */
    @o_2(a = "common/getDatabase")
    Call<BaseResponse<DbDeviceResponse>> getDeviceDatabase(@t_2(a = "jsondata") String jsonData);

    /**
     * 从资料库获取品牌
     * */
    @o_2(a = "common/getDatabase")
    Call<BaseResponse<DbBrandResponse>> getBrandDatabase(@t_2(a = "jsondata") String jsonData);

    /**
     * 从资料库获取类型
     * */
    @o_2(a = "common/getDatabase")
    Call<BaseResponse<DbCategoryResponse>> getCategoryDatabase(@t_2(a = "jsondata") String jsonData);

    /**
     * 从资料库获取地址
     * */
    @o_2(a = "common/getDatabase")
    Call<BaseResponse<DbAddressResponse>> getAddressDatabase(@t_2(a = "jsondata") String jsonData);

    /**
     * 开通交易商认证
     */
    @o_2(a = "authentication/dealer")
    LiveData<ApiResult<BaseResponse>> submitDealerAuth(@t_2(a = "jsondata") String jsonData);

    /**
     * 获取认证详情
     */
    @o_2(a = "authentication/detail")
    LiveData<ApiResult<BaseResponse<ApproveInfoEntity>>> getAuthDetail(@t_2(a = "jsondata") String jsonData);

    /**
     * 充值订单创建
     */
    @o_2(a = "pay/recharge")
    LiveData<ApiResult<BaseResponse<PayOrderInfo>>> createRechargeOrder(@t_2(a = "jsondata") String jsonData);
    /**
     * 查询支付结果
     */
    @o_2(a = "pay/getOrderInfo")
    LiveData<ApiResult<BaseResponse<PayResultResponse>>> getPayOrderResult(@t_2(a = "jsondata") String jsonData);

    /**
     * 所有任务和记录信息
     */
    @o_2(a = "maibeans/index")
    LiveData<ApiResult<BaseResponse<BeanHistoryResponse>>> getBeanHistory(@t_2(a = "jsondata") String jsonData);

    /**
     * 价格信息
     */
    @o_2(a = "common/getPrice")
    LiveData<ApiResult<BaseResponse<PriceInfoBean>>> getPriceInfo(@t_2(a = "jsondata") String jsonData);

    /**
     * 获取认证审核不通过信息
     */
    @o_2(a = "authentication/refuseInfo")
    LiveData<ApiResult<BaseResponse<ErrorInfoEntity>>> getAuthRefuseInfo(@t_2(a = "jsondata") String jsonData);

    /**
     * 提现申请
     */
    @o_2(a = "user/withdraw")
    Call<BaseResponse> withdrawFunds(@t_2(a = "jsondata") String jsonData);

    /***
     * 发送短信验证码
     */
    @o_2(a = "common/sendMcode")
    Call<BaseResponse> sendVerificationCode(@t_2(a = "jsondata") String jsonData);

    /**
     * 标签集合
     */
    @o_2(a = "common/getTag")
    LiveData<ApiResult<BaseResponse<TagListResponce>>> getTagList(@t_2(a = "jsondata") String jsonData);

    /**
     * 推荐广告
     * */
    @o_2(a = "common/recommended")
    LiveData<ApiResult<BaseResponse<BaseListResponse<WantedItemModel>>>> getRecommendedWanted(@t_2(a = "jsondata") String jsonData);

    /**
     * 推荐广告
     * */
    @o_2(a = "common/recommended")
    LiveData<ApiResult<BaseResponse<BaseListResponse<SellItemModel>>>> getRecommendedSells(@t_2(a = "jsondata") String jsonData);

    /**
     * 提现信息
     */
    @o_2(a = "common/bankInfo")
    Call<BaseResponse<BankInfoEntity>> getBankInfo(@t_2(a = "jsondata") String jsonData);

    /**
     * 最低提现数
     */
    @o_2(a = "common/withdrawInfo")
    Call<BaseResponse<WithdrawEntity>> getWithdrawInfo(@t_2(a = "jsondata") String jsonData);


    /**
     *  获取当前用户权限检查
     */
    @o_2(a = "authentication/chkPermissions")
    LiveData<ApiResult<BaseResponse<Permissionsdays>>> checkAuthPermissions(@t_2(a = "jsondata") String jsonData);

    /**
     *  卖机-上传视频
     */
    @o_2(a = "sell/upmedia")
    Call<BaseResponse> uploadSellMedia(@t_2(a = "jsondata") String jsonData);

    /** 获取上次登录的数据 */
    @o_2(a = "common/getLastLoginInfo")
    LiveData<ApiResult<BaseResponse<LastLoginResponse>>> getLastLoginInfo(@t_2(a = "jsondata") String jsonData);

    /** 上次登录更新时间 */
    @o_2(a = "common/updateuserlogintime")
    LiveData<ApiResult<BaseResponse>> updateUserLoginTime(@t_2(a = "jsondata") String jsonData);

    /** 构建兑吧自动登录请求 */
    @o_2(a = "duiba/buildCreditAutoLoginRequest")
    LiveData<ApiResult<BaseResponse<AdvInfoModel>>> buildDuibaAutoLogin(@t_2(a = "jsondata") String jsonData);

    /** 经销同发布车源*/
    @o_2(a = "distribution/add")
    LiveData<ApiResult<BaseResponse<PublishResponse>>> addDistribution(@t_2(a = "jsondata") String jsonData);

    /**
     * 提交实名认证
     */
    @l_2
    @o_2(a = "authentication/realname")
    LiveData<ApiResult<BaseResponse>> submitRealName(
            @t_2(a = "jsondata") String jsonData,
            @q_2 ArrayList<MultipartBody.Part> images);

    /**
     * 获取区域
     */
    @k_2(a = "Cache-Control: max-age=640000")
    @o_2(a = "common/getareaslist")
    Call<BaseResponse<PickCityResponse>> getAreaList();

    /**
     * Third binding of the "buy" path, alongside getWantBuy and getBuyEntityList. Each expects a
     * different reply shape, so the jsondata must request the list form that
     * BaseListResponse<WantedItemModel> can parse.
     */
    @o_2(a = "buy")
    Call<BaseResponse<BaseListResponse<WantedItemModel>>> getBuyList(@t_2(a = "jsondata") String jsonData);

    /**
     * Sends one image per call together with jsondata and returns UpdateSuccessEntity for that
     * single file. releaseSellWithImages instead sends a whole list at once.
     */
    @l_2
    @o_2(a = "sell/uploadImg")//卖车上传单张图片
    Call<BaseResponse<UpdateSuccessEntity>> uploadSellImage(
            @t_2(a = "jsondata")String jsonData, @q_2 MultipartBody.Part file);

    /**
     * fddareasign counterpart of fddsign/addsign. The two prefixes are separate path trees, so a
     * change made to one never reaches the other.
     */
    @o_2(a = "fddareasign/addsign")
    LiveData<ApiResult<BaseResponse>> addAreaSign(@t_2(a = "jsondata")String jsonData);

    /**
     * fddareasign counterpart of extendSign, returning the same ExtsignEntity type.
     */
    @o_2(a = "fddareasign/extsign")
    LiveData<ApiResult<BaseResponse<ExtsignEntity>>> extendAreaSign(@t_2(a = "jsondata")String jsonData);

    /**
     * Raw BaseResponse: the caller only learns whether the report was accepted.
     */
    @o_2(a = "report/sell")
    LiveData<ApiResult<BaseResponse>> reportSell(@t_2(a = "jsondata")String jsonData);

    /**
     * 获取推送消息接口
     * */
    @o_2(a = "user/getNotificationSettingsItem")
    Call<BaseResponse<UserSettingResponse>> getNotificationSetting(@t_2(a = "jsondata")String jsonData);

    /**
     * 推送消息开启或关闭接口
     * */
    @o_2(a = "user/setNotificationSettingsItem")
    Call<BaseResponse<Object>> setNotificationSetting(@t_2(a = "jsondata")String jsonData);

    /**麦米下单*/
    @o_2(a = "loan/createOrder")
    LiveData<ApiResult<BaseResponse>> createLoanOrder(@t_2(a = "jsondata")String jsonData);

    /**麦米订单列表*/
    @o_2(a = "loan/getOrderList")
    LiveData<ApiResult<BaseResponse<MoneryOrderListEntity >>> getLoanOrderList(@t_2(a = "jsondata")String jsonData);

    /**麦米订单详情*/
    @o_2(a = "loan/getOrderInfo")
    LiveData<ApiResult<BaseResponse<MoneryOrderBean>>> getLoanOrderInfo(@t_2(a = "jsondata")String jsonData);

    /**充值记录*/
    @o_2(a = "user/getRechargeRecord")
    LiveData<ApiResult<BaseResponse<BaseListResponse<VipPayHistoryResponse>>>> getRechargeRecords(@t_2(a = "jsondata")String jsonData);

    /**获取百科分类信息*/
    @o_2(a = "encyclopedia/getlist")
    LiveData<ApiResult<BaseResponse<FualTypeEntity>>> getEncyclopediaList(@t_2(a = "jsondata")String jsonData);

    /**搜索百科信息*/
    @o_2(a = "encyclopedia/searchlist")
    LiveData<ApiResult<BaseResponse<FualTypeEntity>>> searchEncyclopedia(@t_2(a = "jsondata")String jsonData);

    /**获取实名信息*/
    @o_2(a = "fddsign/getuserinfo")
    LiveData<ApiResult<BaseResponse<ConPactInfoEntity>>> getSignUserInfo(@t_2(a = "jsondata")String jsonData);

    /*获取设备信息*/
    @o_2(a = "fddsign/getmachineinfo")
    LiveData<ApiResult<BaseResponse<ConPactInfoEntity>>> getSignMachineInfo(@t_2(a = "jsondata")String jsonData);

    /*获取签名列表*/
    @o_2(a = "fddsign/index")
    LiveData<ApiResult<BaseResponse<BaseListResponse<CompactListBean>>>> getSignIndex(@t_2(a = "jsondata")String jsonData);

    /*获取的签名*/
    @o_2(a = "fddsign/addsign")
    LiveData<ApiResult<BaseResponse>> addSign(@t_2(a = "jsondata")String jsonData);

    /**
     * The fddsign version of this registration. registerAreaSignFace sends the same kind of
     * request to the fddareasign tree.
     */
    @o_2(a = "fddsign/faddreg")
    LiveData<ApiResult<BaseResponse>> registerSignFace(@t_2(a = "jsondata")String jsonData);

    /**
     * fddareasign counterpart of registerSignFace.
     */
    @o_2(a = "fddareasign/faddreg")
    LiveData<ApiResult<BaseResponse>> registerAreaSignFace(@t_2(a = "jsondata")String jsonData);

    /**
     * Returns ExtsignEntity, the same type as getSignUrl and the fddareasign extsign and
     * getsignurl calls, so one parser serves all four.
     */
    @o_2(a = "fddsign/extsign")
    LiveData<ApiResult<BaseResponse<ExtsignEntity>>> extendSign(@t_2(a = "jsondata")String jsonData);

    /**
     * fddsign counterpart of cancelAreaSignOrder; the reply carries status only.
     */
    @o_2(a = "fddsign/cancelorder")
    LiveData<ApiResult<BaseResponse>> cancelSignOrder(@t_2(a = "jsondata")String jsonData);

    /**
     * Shares ExtsignEntity with extendSign, so both replies are read the same way.
     */
    @o_2(a = "fddsign/getsignurl")
    LiveData<ApiResult<BaseResponse<ExtsignEntity>>>  getSignUrl(@t_2(a = "jsondata")String jsonData);


    /*获取管理通知*/
    @o_2(a = "sell/getmanagernum")
    LiveData<ApiResult<BaseResponse<DeviceNumsEntity>>>  getManagerNums(@t_2(a = "jsondata")String jsonData);


    /**
     * Path string kept as the server defines it; the reply carries status only.
     */
    @o_2(a = "authentication/changemarger")
    LiveData<ApiResult<BaseResponse>>  changeManagerAuth(@t_2(a = "jsondata")String jsonData);

    /**
     * Reply parsed as ManagerAllInfoEntity.
     */
    @o_2(a = "authentication/getmanagercitylist")
    LiveData<ApiResult<BaseResponse<ManagerAllInfoEntity>>>  getManagerCityList(@t_2(a = "jsondata")String jsonData);

    /**推荐卖车*/
    @o_2(a = "sell/recommendcar")
    LiveData<ApiResult<BaseResponse<BaseListResponse<SellItemModel>>>> getRecommendedCars(@t_2(a = "jsondata")String jsonData);

    /**
     * Per-status counts of the user's sell listings, parsed as DeviceStateNumEntity.
     */
    @o_2(a = "sell/getsellnumsbystatus")
    LiveData<ApiResult<BaseResponse<DeviceStateNumEntity>>> getSellCountsByStatus(@t_2(a = "jsondata")String jsonData);


    /**
     * fddareasign list entry point. Unlike fddsign/index, which returns
     * BaseListResponse<CompactListBean>, this returns MaiMiaNewEntity, so the two lists are parsed
     * differently.
     */
    @o_2(a = "fddareasign/index")
    LiveData<ApiResult<BaseResponse<MaiMiaNewEntity>>> getAreaSignIndex(@t_2(a = "jsondata") String jsonData);

    /**
     * fddareasign counterpart of cancelSignOrder.
     */
    @o_2(a = "fddareasign/cancelorder")
    LiveData<ApiResult<BaseResponse>> cancelAreaSignOrder(@t_2(a = "jsondata") String jsonData);

    /**
     * fddareasign counterpart of getSignUrl, sharing the ExtsignEntity type.
     */
    @o_2(a = "fddareasign/getsignurl")
    LiveData<ApiResult<BaseResponse<ExtsignEntity>>> getAreaSignUrl(@t_2(a = "jsondata") String jsonData);

    /**
     * Takes no arguments, so no jsondata is sent with this request.
     */
    @o_2(a = "search/suggest")
    LiveData<ApiResult<BaseResponse<SearchHintResponse>>> getSearchSuggestions();

    /**
     * "buy" path again, here expecting BuyListEntity. The jsondata must ask for the shape this
     * type parses, not the one used by getWantBuy or getBuyList.
     */
    @o_2(a = "buy")
    LiveData<ApiResult<BaseResponse<BuyListEntity>>> getBuyEntityList(@t_2(a = "jsondata") String jsonData);

    /**热门分类*/
    @o_2(a = "welcome/getHotCateList")
    LiveData<ApiResult<BaseResponse<ListHotCarEntity>>> getHotCategories();

    /**
     * Detail of one buy entry, parsed as BuyDetailEntity.
     */
    @o_2(a = "buy/detail")
    LiveData<ApiResult<BaseResponse<BuyDetailEntity>>> getBuyDetail(@t_2(a = "jsondata") String jsonData);

    /**
     * Raw BaseResponse: the caller learns only whether the delete succeeded.
     */
    @o_2(a = "buy/delete")
    LiveData<ApiResult<BaseResponse>> deleteBuy(@t_2(a = "jsondata") String jsonData);

    /**热门品牌*/
    @o_2(a = "welcome/getHotBrandList")
    Call<BaseResponse<ListHotBradnEntity>> getHotBrands();

    /**
     * Takes no arguments, so no jsondata is sent. Banner data is parsed as BrandListEntity.
     */
    @o_2(a = "welcome/getBannerList")
    LiveData<ApiResult<BaseResponse<BrandListEntity>>> getBannerList();



    //刷新买车信息
    @o_2(a = "buy/refresh")
    LiveData<ApiResult<BaseResponse>> refreshBuy(@t_2(a = "jsondata")String jsonData);

    //获取新首页文本
    @o_2(a = "welcome/getNews")
    LiveData<ApiResult<BaseResponse<NewMarqueeBean>>> getNewsMarquee();

    /**
     * "common/chkPermissions" is a different path from "authentication/chkPermissions" used by
     * checkAuthPermissions, and it returns PublishPermissionResponse rather than Permissionsdays.
     */
    @o_2(a = "common/chkPermissions")
    Call<BaseResponse<PublishPermissionResponse>> checkPublishPermission(@t_2(a = "jsondata") String jsondata);





    //发布卖车
    @o_2(a = "sell/release")
    LiveData<ApiResult<BaseResponse<PublishResponse>>> releaseSell(@t_2(a = "jsondata")String jsonData);

    //卖车列表
    @o_2(a = "sell")
    LiveData<ApiResult<BaseResponse<BaseListResponse<SellItemModel>>>> getSellListLive(@t_2(a = "jsondata")String jsonData);

    //车源详情
    @o_2(a = "sell/detail")
    LiveData<ApiResult<BaseResponse<SaleDetailEntity>>> getSellDetail(@t_2(a = "jsondata")String jsonData);

    //收藏卖车
    @o_2(a = "sell/addfavorites")
    LiveData<ApiResult<BaseResponse>> addSellFavorite(@t_2(a = "jsondata")String jsonData);

    /**
     * Counterpart of addSellFavorite; the reply carries status only.
     */
    @o_2(a = "sell/delfavorites")
    LiveData<ApiResult<BaseResponse>> removeSellFavorite(@t_2(a = "jsondata")String jsonData);

    //收藏买车
    @o_2(a = "buy/addfavorites")
    LiveData<ApiResult<BaseResponse>> addBuyFavorite(@t_2(a = "jsondata")String jsonData);

    /**
     * Counterpart of addBuyFavorite; the reply carries status only.
     */
    @o_2(a = "buy/delfavorites")
    LiveData<ApiResult<BaseResponse>> removeBuyFavorite(@t_2(a = "jsondata")String jsonData);

    //获取回复留言列表
    @o_2(a = "reply")
    Call<BaseResponse<CommentListResponse>> getComments(@t_2(a = "jsondata")String jsonData);

    //回复车源信息，车友圈留言
    @o_2(a = "reply/add")
    Call<BaseResponse<Object>> addComment(@t_2(a = "jsondata")String jsonData);


    //注册
    @o_2(a = "regist/toregist")
    Call<BaseResponse<LoginInfo>> registerUser(@t_2(a = "jsondata") String jsonData);

    //检查是否需要登录
    @o_2(a = "common/chklogin")
    LiveData<ApiResult<BaseResponse<LoginInfo>>> checkLogin(@t_2(a = "jsondata")String jsonData);

    //登录：用户名（手机号)+密码登录
    @o_2(a = "login/acclogin")
    Call<BaseResponse<LoginInfo>> loginByAccount(@t_2(a = "jsondata")String jsonData);

    //登录：验证码短信登录
    @o_2(a = "login/smslogin")
    Call<BaseResponse<LoginInfo>> loginBySms(@t_2(a = "jsondata")String jsonData);

    //忘记密码（修改密码）
    @o_2(a = "user/findpwd")
    Call<BaseResponse<LoginInfo>> findPassword(@t_2(a = "jsondata")String jsonData);

    //退出登录
    @o_2(a = "login/logout")
    Call<BaseResponse<Object>> logout(@t_2(a = "jsondata")String jsonData);

    //发送短信
    @o_2(a = "common/sendmcode")
    Call<BaseResponse<SendMessageModel>> sendSmsCode(@t_2(a = "jsondata")String jsonData);

    //修改资料：修改密码
    @o_2(a = "user/edtPwd")
    Call<BaseResponse<Object>> changePassword(@t_2(a = "jsondata")String jsonData);

    //获取我的收藏-卖车
    @o_2(a = "user/collect")
    Call<BaseResponse<BaseListResponse<MySellItemModel>>> getMySellFavorites(@t_2(a = "jsondata")String jsonData);

    //获取我的收藏-买车
    @o_2(a = "user/collect")
    Call<BaseResponse<BaseListResponse<MyWantedItemModel>>> getMyWantedFavorites(@t_2(a = "jsondata")String jsonData);

}
