/*
 * Runs data jobs chosen by the intent action, one at a time on the IntentService worker thread.
 * ACTION_SAVE_DATA deletes legacy database files and starts a chain of Retrofit calls: devices,
 * then brands, then categories, then addresses. Each call sends the local table version, replaces
 * the table when the server returns a different version, and starts the next step only after a
 * successful response, so a failed step ends the chain. Most other actions read those local
 * tables, build lists or maps, and post them as an EventBusModel on the default EventBus.
 * Receivers match the target class and integer code. versionHelper is the only instance state, and
 * only the sync chain reads it.
 */
package com.garlatro.mmdealer.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.activity.home.SelectBrandActivity;
import com.garlatro.mmdealer.activity.home.SelectCarDeviceActivity;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.activity.pick.BrandPickActivity;
import com.garlatro.mmdealer.activity.pick.linkselect.LinkSelectBrandFragment;
import com.garlatro.mmdealer.activity.pick.linkselect.LinkSelectCategoryFragment;
import com.garlatro.mmdealer.activity.pick.linkselect.LinkSelectDeviceFragment;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.dao.help.AddressOpenHelper;
import com.garlatro.mmdealer.dao.help.BrandOpenHelper;
import com.garlatro.mmdealer.dao.help.CategoryOpenHelper;
import com.garlatro.mmdealer.dao.help.DeviceOpenHelper;
import com.garlatro.mmdealer.dao.help.VersionOpenHelper;
import com.garlatro.mmdealer.entity.AddressEntity;
import com.garlatro.mmdealer.entity.BrandEntity;
import com.garlatro.mmdealer.entity.CategoryEntity;
import com.garlatro.mmdealer.entity.DeviceEntity;
import com.garlatro.mmdealer.model.normal.CityInfo;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.JoinArea;
import com.garlatro.mmdealer.model.normal.JoinCity;
import com.garlatro.mmdealer.model.normal.UserSettingModel;
import com.garlatro.mmdealer.model.response.BaseResponse;
import com.garlatro.mmdealer.model.response.DbAddressResponse;
import com.garlatro.mmdealer.model.response.DbBrandResponse;
import com.garlatro.mmdealer.model.response.DbCategoryResponse;
import com.garlatro.mmdealer.model.response.DbDeviceResponse;
import com.garlatro.mmdealer.model.response.UserSettingResponse;

import api.ApiClient;

import app.manager.ImChatManager;

import app.util.Logger;
import app.util.SPUtils;
import app.util.SmsUtil;
import app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 数据存储
 */
public class StoreService extends IntentService {

    public static final String TAG = "StoreService";
    /**
     * This is the only action that assigns versionHelper and starts the sync chain.
     */
    public static final String ACTION_SAVE_DATA = "com.garlatro.mmdealer.service.baocunshuju";
    public static final String ACTION_DEVICE_DATA = "com.garlatro.mmdealer.service.deveice.data";//设备顶级分类
    public static final String ACTION_DEVICE_DATA2 = "com.garlatro.mmdealer.service.deveice.data2";//设备二级分类
    public static final String ACTION_VIP_PERMISSIONS = "com.garlatro.mmdealer.service.deveice.data.VIP_PERMISSIONS";//检查vip权限
    public static final String ACTION_LINK_SELECT_BRAND = "com.garlatro.mmdealer.service.deveice.data.linkselectbrandfragment";//品牌
    public static final String ACTION_SELECT_CAR_DEVICE = "com.garlatro.mmdealer.activity.home.SelectCarDeviceActivity";//选择所有机型
    public static final String ACTION_SELECT_BRAND = "com.garlatro.mmdealer.activity.home.SelectBrandActivity";//所有品牌列表
    public static final String ACTION_BRAND_PICK = "com.garlatro.mmdealer.activity.home.BrandPickActivity";//某一系列的所有品牌
    public static final String ACTION_LINK_SELECT_CATEGORY = "com.garlatro.mmdealer.activity.pick.linkselect.LinkSelectCategoryFragment";//系列
    public static final String ACTION_ADDRESS = "com.garlatro.mmdealer.activity.pick.ADDRESS";//查询地址信息
    public static final String ACTION_JOIN_AREA = "com.garlatro.mmdealer.activity.pick.JoinArea";//新入驻的支持的区域
    public static final String ACTION_QUERY_CITY_BY_ID = "query_city_byid";//根据区域id查询城市信息
    public static final String ACTION_QUERY_IM_CONVERSATIONS = "QUERY_IM_MESSAGE_CONVERSATIONLIST";//查询im会话列表
    public static final String ACTION_INIT_SDK = "INIT_SDK_APPLICATION";//初始化三方sdk
    public static final String ACTION_SETTING_NOTIFICATION = "SETTING_NOTICATION";//设置个人信息推送
    /**
     * Assigned only in the ACTION_SAVE_DATA case. The sync methods read it, including from their
     * Retrofit callbacks, so they depend on that case having run first.
     */
    private VersionOpenHelper versionHelper;

    public StoreService() {
        super("StoreService");
    }

    /**
     * Starts an action that needs no extras, such as sync, the full device or brand lists,
     * addresses or the IM setting.
     */
    public static void startAction(Context context, String action) {
        Log.i(TAG, "startStore: ");
        Intent intent = new Intent(context, StoreService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    /**
     * Puts a String under "deviceId". ACTION_LINK_SELECT_BRAND and ACTION_BRAND_PICK read that key
     * as a category id for brand queries.
     */
    public static void startWithDeviceId(Context context, String action, String deviceKey) {
        Log.i(TAG, "startStore: ");
        Intent intent = new Intent(context, StoreService.class);
        intent.setAction(action);
        intent.putExtra("deviceId", deviceKey);
        context.startService(intent);
    }

    /**
     * Puts ints under "cid" and "bid" for ACTION_LINK_SELECT_CATEGORY. A missing key is read back
     * as -1.
     */
    public static void startWithCidBid(Context context, String action, int cid, int bid) {
        Log.i(TAG, "startStore: ");
        Intent intent = new Intent(context, StoreService.class);
        intent.setAction(action);
        intent.putExtra("cid", cid);
        intent.putExtra("bid", bid);
        context.startService(intent);
    }

    /**
     * Puts an int under "id". ACTION_DEVICE_DATA2 and ACTION_QUERY_CITY_BY_ID read it with a
     * default of 0.
     */
    public static void startWithId(Context context, String action, int pid) {
        Intent intent = new Intent(context, StoreService.class);
        intent.setAction(action);
        intent.putExtra("id", pid);
        context.startService(intent);
    }

    /**
     * Stores the id as a String under the same "id" key that the int-based start method uses.
     */
    public static void startWithIdString(Context context, String action, String pid) {
        Intent intent = new Intent(context, StoreService.class);
        intent.setAction(action);
        intent.putExtra("id", pid);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent, a blank action or an action with no matching case is ignored, and nothing
        // is posted.
        if (intent != null) {
            final String action = intent.getAction();
            if (StringUtils.isBlank(action)) {
                return;
            }
            switch (action) {
                case ACTION_SAVE_DATA://存储数据
                    versionHelper = VersionOpenHelper.getInstance(MainApp.getAppContext());
                    syncAll();
                    break;
                case ACTION_DEVICE_DATA://设备
                    loadDeviceList();
                    break;
                case ACTION_DEVICE_DATA2://二级设备机型
                    // An id of 0 asks for every device rather than the children of one parent; see
                    // loadDevicesByParent.
                    int deviceKey = intent.getIntExtra("id", 0);
                    loadDevicesByParent(deviceKey);
                    break;
                case ACTION_VIP_PERMISSIONS://vip权限
                    // Does no data work; it only posts code 329 to MainActivity.
                    EventBus.getDefault().post(new EventBusModel(MainActivity.class, 329, "vip检查权限"));
                    break;
                case ACTION_LINK_SELECT_BRAND://两级联动中获取品牌
                    String deviceKey1 = intent.getStringExtra("deviceId");
                    loadBrandKeywords(deviceKey1);
                    break;
                case ACTION_SELECT_CAR_DEVICE://选择所有车机
                    loadCarDevices();
                    break;
                case ACTION_SELECT_BRAND://读取品牌
                    loadBrands();
                    break;
                case ACTION_BRAND_PICK://读取某一系列的品牌
                    String cid = intent.getStringExtra("deviceId");
                    loadBrandsByCid(cid);
                    break;
                case ACTION_LINK_SELECT_CATEGORY:
                    // -1 marks a missing extra and is passed on to the category query unchanged.
                    int cid2 = intent.getIntExtra("cid", -1);
                    int bid2 = intent.getIntExtra("bid", -1);
                    loadSeries(cid2, bid2);
                    break;
                case ACTION_ADDRESS://查询省市信息
                    loadAddressList();
                    break;
                case ACTION_JOIN_AREA://获取区域信息
                    loadJoinAreas();
                    break;
                case ACTION_QUERY_CITY_BY_ID://根据province获取对应的city信息
                    int areaId = intent.getIntExtra("id", 0);
                    cacheCityById(areaId);
                    break;
                case ACTION_SETTING_NOTIFICATION://设置个人信息推送
                    syncImSetting();
                    break;
            }
        }
    }

    /**
     * Legacy files are removed before the version-driven download, so the old and new storage
     * never exist side by side.
     */
    private void syncAll() {
        deleteOldDatabases();
        syncDevices();
    }

    /**
     * 删除旧的数据库文件
     */
    private void deleteOldDatabases() {
        // getDatabasePath resolves names in the app's private database directory. The result of
        // delete is ignored, so a failed delete does not stop the sync.
        File file = getDatabasePath("filterRules.db");
        if (file.exists()) {
            file.delete();
        }
        File file2 = getDatabasePath("filterRules2.db");
        if (file2.exists()) {
            file2.delete();
        }
        File file3 = getDatabasePath("filterRules3.db");
        if (file3.exists()) {
            file3.delete();
        }
        File file4 = getDatabasePath("filterRules4.db");
        if (file4.exists()) {
            file4.delete();
        }
    }

    private void syncDevices() {
        Logger.info("StoreServicequery_deviceDbData");
        ArrayMap<String, String> params = new ArrayMap<>();
        // Example: if t_device is stored at version 3, the body is the JSON text of
        // {"database":"cate","version_number":"3"}. The version is sent as a string because the
        // map holds only strings.
        final int currentVersion = versionHelper.getTableVersion("t_device");
        params.put("database", "cate");
        params.put("version_number", currentVersion + "");
        String strParams = JSON.toJSONString(params);
        ApiClient.getService().getDeviceDatabase(strParams).enqueue(new Callback<BaseResponse<DbDeviceResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<DbDeviceResponse>> call, Response<BaseResponse<DbDeviceResponse>> response) {
                if (SmsUtil.isResponseOk(response)) {
                    BaseResponse<DbDeviceResponse> body = response.body();
                    DbDeviceResponse responseData = body.getData();
                    int version = responseData.getVersion_number();
                    // Any difference triggers a full replace, including a lower server version.
                    // When the version is equal, no rows are touched.
                    if (version != currentVersion) {
                        //更新版本号
                        ArrayList<DeviceEntity> cateList = responseData.getCate_list();
                        DeviceOpenHelper deviceOpenHelper = new DeviceOpenHelper(getApplicationContext());
                        // The table is cleared, the new rows are inserted, and only then is the
                        // version updated. If the insert throws, the old version stays and the
                        // next sync asks again.
                        deviceOpenHelper.clear();
                        deviceOpenHelper.insert(cateList);
                        versionHelper.updateTableVersion("t_device", version);
                    }
                    // This runs whether or not the table changed, so brands are checked on every
                    // successful device response. onFailure does nothing, so the chain stops
                    // there.
                    syncBrands();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<DbDeviceResponse>> call, Throwable t) {

            }
        });
    }

    private void syncBrands() {
        Logger.info("StoreServicequery_brandDbData");
        ArrayMap<String, String> params = new ArrayMap<>();
        // Same protocol as syncDevices, with database "brand" and version key "t_brand";
        // brand_list replaces the table when versions differ.
        final int currentVersion = versionHelper.getTableVersion("t_brand");
        params.put("database", "brand");
        params.put("version_number", currentVersion + "");
        String strParams = JSON.toJSONString(params);
        ApiClient.getService().getBrandDatabase(strParams).enqueue(new Callback<BaseResponse<DbBrandResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<DbBrandResponse>> call, Response<BaseResponse<DbBrandResponse>> response) {
                if (SmsUtil.isResponseOk(response)) {
                    BaseResponse<DbBrandResponse> body = response.body();
                    DbBrandResponse responseData = body.getData();
                    int version = responseData.getVersion_number();
                    if (version != currentVersion) {
                        //更新版本号
                        ArrayList<BrandEntity> dataList = responseData.getBrand_list();
                        BrandOpenHelper brandOpenHelper = new BrandOpenHelper(getApplicationContext());
                        brandOpenHelper.clear();
                        brandOpenHelper.insert(dataList);
                        versionHelper.updateTableVersion("t_brand", version);
                    }
                    // The category step starts only after a successful brand response.
                    syncCategories();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<DbBrandResponse>> call, Throwable t) {

            }
        });
    }

    private void syncCategories() {
        Logger.info("StoreServicequery_categoryDbData");
        ArrayMap<String, String> params = new ArrayMap<>();
        // Uses database "machine" and version key "t_category", and stores machine_list in the
        // category table.
        final int currentVersion = versionHelper.getTableVersion("t_category");
        params.put("database", "machine");
        params.put("version_number", currentVersion + "");
        String strParams = JSON.toJSONString(params);
        ApiClient.getService().getCategoryDatabase(strParams).enqueue(new Callback<BaseResponse<DbCategoryResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<DbCategoryResponse>> call, Response<BaseResponse<DbCategoryResponse>> response) {
                if (SmsUtil.isResponseOk(response)) {
                    BaseResponse<DbCategoryResponse> body = response.body();
                    DbCategoryResponse responseData = body.getData();
                    int version = responseData.getVersion_number();
                    if (version != currentVersion) {
                        //更新版本号
                        ArrayList<CategoryEntity> dataList = responseData.getMachine_list();
                        CategoryOpenHelper categoryOpenHelper = new CategoryOpenHelper(getApplicationContext());
                        categoryOpenHelper.clear();
                        categoryOpenHelper.insert(dataList);
                        versionHelper.updateTableVersion("t_category", version);
                    }
                    syncAddresses();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<DbCategoryResponse>> call, Throwable t) {

            }
        });
    }

    private void syncAddresses() {
        Logger.info("StoreServicequery_addressDbData");
        ArrayMap<String, String> params = new ArrayMap<>();
        // Last step of the chain: database "areas", version key "t_address". Unlike the other
        // steps it uses the AddressOpenHelper singleton, the same instance the address read
        // actions use.
        final int currentVersion = versionHelper.getTableVersion("t_address");
        params.put("database", "areas");
        params.put("version_number", currentVersion + "");
        String strParams = JSON.toJSONString(params);
        ApiClient.getService().getAddressDatabase(strParams).enqueue(new Callback<BaseResponse<DbAddressResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<DbAddressResponse>> call, Response<BaseResponse<DbAddressResponse>> response) {
                Log.i(TAG, "onResponse: ");
                if (SmsUtil.isResponseOk(response)) {
                    BaseResponse<DbAddressResponse> body = response.body();
                    DbAddressResponse responseData = body.getData();
                    int version = responseData.getVersion_number();
                    if (version != currentVersion) {
                        ArrayList<AddressEntity> arrayList = responseData.getAreas_list();
                        AddressOpenHelper addressOpenHelper = AddressOpenHelper.getInstance(MainApp.getAppContext());
                        addressOpenHelper.clear();
                        addressOpenHelper.insert(arrayList);
                        versionHelper.updateTableVersion("t_address", version);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<DbAddressResponse>> call, Throwable t) {
                Log.i(TAG, "onFailure: ");
            }
        });
    }

    /**
     * Builds a two-level menu. listData holds the top-level devices (parent "0"), and mapData maps
     * each top-level id to its children. This costs one query plus one per top-level row.
     */
    private void loadDeviceList() {
        ArrayMap<Object, List> map = new ArrayMap<>();
        DeviceOpenHelper deviceOpenHelper = new DeviceOpenHelper(this.getApplicationContext());
        ArrayList<DeviceEntity> list = deviceOpenHelper.getEntityList("0", null, null);
        for (DeviceEntity entity : list) {
            ArrayList<DeviceEntity> list2 = deviceOpenHelper.getEntityList(entity.getId() + "", null, null);
            map.put(entity.getId(), list2);
        }
        ArrayMap<String, Object> res = new ArrayMap<>();
        res.put("listData", list);
        res.put("mapData", map);
        EventBusModel message = new EventBusModel(LinkSelectDeviceFragment.class, 0, res);
        EventBus.getDefault().post(message);
    }

    private void loadDevicesByParent(int deviceKey) {
        long time = System.currentTimeMillis();
        List<DeviceEntity> retLst;
        DeviceOpenHelper deviceOpenHelper = new DeviceOpenHelper(this.getApplicationContext());
        // API 21 and above load the whole result in one query and fill in parent fields
        // afterwards. Lower levels build the same flat layout with one query per parent.
        if (Build.VERSION.SDK_INT > 20) {
            retLst = deviceOpenHelper.getEntityList(deviceKey);
            if (null == retLst) {
                retLst = new ArrayList<>();
            }
            // Relies on each parent row (parentid 0) coming before its children. Example:
            // [P1(descr a, unit x), C1, C2, P2(descr b, unit y), C3] gives C1 and C2 a/x and C3
            // b/y. A child that comes before any parent gets null for both.
            if (deviceKey != 0) {
                String descr = null;
                String unit = null;
                for (DeviceEntity entity : retLst) {
                    if (entity.getParentid() == 0) {
                        descr = entity.getDescr();
                        unit = entity.getUnit();
                    } else {
                        entity.setDescr(descr);
                        entity.setUnit(unit);
                    }
                }
            }

        } else {
            retLst = new ArrayList<>();
            // The second argument is deviceKey as text, or null when deviceKey is 0. Each parent
            // is added, followed by its children carrying the parent's descr and unit, giving the
            // same parent-then-children order as the other branch.
            ArrayList<DeviceEntity> list = deviceOpenHelper.getEntityList("0", deviceKey == 0 ? null : String.valueOf(deviceKey), null);
            for (DeviceEntity entity : list) {
                if (entity == null) {
                    continue;
                }
                ArrayList<DeviceEntity> list2 = deviceOpenHelper.getEntityList(entity.getId() + "", deviceKey == 0 ? null : String.valueOf(deviceKey), null);
                String descr = entity.getDescr();
                String unit = entity.getUnit();
                for (DeviceEntity e : list2) {
                    e.setDescr(descr);
                    e.setUnit(unit);
                }
                retLst.add(entity);
                retLst.addAll(list2);
            }
        }
        Log.i(TAG, "getDeviceData2: " + (System.currentTimeMillis() - time));
        // Posted to listeners of DeviceEntity with code 321, whichever branch built the list.
        EventBusModel message = new EventBusModel(DeviceEntity.class, 321, retLst);
        EventBus.getDefault().post(message);
    }

    private void loadCarDevices() {
        DeviceOpenHelper deviceOpenHelper = new DeviceOpenHelper(this.getApplicationContext());
        ArrayList<DeviceEntity> list = deviceOpenHelper.getEntityList("0", null, null);
        for (DeviceEntity entity : list) {
            if (entity == null) {
                continue;
            }
            ArrayList<DeviceEntity> devices = deviceOpenHelper.getEntityList(entity.getId() + "", null, null);
            // Each top-level device gets a leading "全部" child whose id equals the parent's own id,
            // followed by its real children.
            devices.add(0, new DeviceEntity(entity.getId(), "全部"));
            if (devices != null) {
                entity.setChildCar(devices);
            }
        }

        EventBusModel message = new EventBusModel(SelectCarDeviceActivity.class, 0, list);
        EventBus.getDefault().post(message);
    }


    /**
     * Loads every brand with no filter and posts it to SelectBrandActivity with code 0.
     */
    public void loadBrands() {
        BrandOpenHelper brandOpenHelper = new BrandOpenHelper(MainApp.getAppContext());
        ArrayList<BrandEntity> list = brandOpenHelper.getBrandAllData();
        EventBusModel message = new EventBusModel(SelectBrandActivity.class, 0, list);
        EventBus.getDefault().post(message);
    }

    /**
     * listData holds the keyword entries for this category, and mapData maps each entry's id to
     * the brands under that keyword. hotcat holds the category's hot brands. If cid is null,
     * concatenation passes the text "null" to the helper.
     */
    private void loadBrandKeywords(String cid) {
        BrandOpenHelper brandOpenHelper = new BrandOpenHelper(MainApp.getAppContext());
        ArrayList<BrandEntity> list = brandOpenHelper.getKeywordList(cid + "");
        ArrayMap<Object, List> map = new ArrayMap<>();
        for (BrandEntity entity : list) {
            ArrayList<BrandEntity> entities = brandOpenHelper.getGroupData(entity.getKeyword() + "", cid + "");
            map.put(entity.getId(), entities);
        }
        ArrayList<BrandEntity> hotBrands = brandOpenHelper.getHotData(cid);
        ArrayMap<String, Object> res = new ArrayMap<>();
        res.put("listData", list);
        res.put("mapData", map);
        res.put("hotcat", hotBrands);
        EventBusModel message = new EventBusModel(LinkSelectBrandFragment.class, 0, res);
        EventBus.getDefault().post(message);
    }


    /**
     * Flattens the result into one list: each keyword entry is followed by its brands from
     * getGroupData2, so the list mixes header and brand objects. Receivers tell them apart by
     * type.
     */
    private void loadBrandsByCid(String cid) {
        BrandOpenHelper brandOpenHelper = new BrandOpenHelper(MainApp.getAppContext());
        Log.d(TAG, "getBrandByCid: " + cid);
        List<Object> list = new ArrayList<>();
        ArrayList<BrandEntity> list2 = brandOpenHelper.getKeywordList(cid + "");
        // When the keyword query returns null, nothing is posted, and BrandPickActivity receives
        // no event for this request.
        if (list2 != null) {
            for (BrandEntity entity : list2) {
                list.add(entity);
                list.addAll(brandOpenHelper.getGroupData2(entity.getKeyword() + "", cid + ""));
            }
            EventBusModel message = new EventBusModel(BrandPickActivity.class, 0, list);
            EventBus.getDefault().post(message);
        }
    }

    /**
     * listData holds the series rows for the category and brand pair, and mapData maps each row's
     * id to the rows that share its series and spec. Either id may be -1 when the extra was
     * absent.
     */
    private void loadSeries(int cid, int bid) {
        Log.i(TAG, "getSeriesByBid:  cid=" + cid + "-----bid=" + bid);
        CategoryOpenHelper categoryOpenHelper = new CategoryOpenHelper(MainApp.getAppContext());
        ArrayList<CategoryEntity> categories = categoryOpenHelper.getSeriesList(cid, bid);
        ArrayMap<Object, List> map = new ArrayMap<>();
        for (CategoryEntity entity : categories) {
            ArrayList<CategoryEntity> lst = categoryOpenHelper.getGroupData(cid, bid, entity.getSeries(), entity.getSpec());
            map.put(entity.getId(), lst);
        }
        ArrayMap<String, Object> res = new ArrayMap<>();
        res.put("listData", categories);
        res.put("mapData", map);
        EventBusModel message = new EventBusModel(LinkSelectCategoryFragment.class, 0, res);
        EventBus.getDefault().post(message);
    }

    /**
     * Posts the province list with code 1103 and target Object.class, so receivers filter on the
     * code.
     */
    private void loadAddressList() {
        AddressOpenHelper helper = AddressOpenHelper.getInstance(MainApp.getAppContext());
        ArrayList<CityInfo> provinceList = helper.getListAddress();
        EventBusModel message = new EventBusModel(Object.class, 1103, provinceList);
        EventBus.getDefault().post(message);
    }

    /**
     * With no areas, nothing is posted at all; receivers get no empty event to clear their state.
     */
    private void loadJoinAreas() {
        AddressOpenHelper helper = AddressOpenHelper.getInstance(MainApp.getAppContext());
        ArrayList<JoinArea> areaList = helper.getAreaAddress();
        if (areaList == null || areaList.isEmpty()) {
            return;
        }
        // Builds three parallel lists for a three-level picker. city.get(i) belongs to province i,
        // and area.get(i).get(j) belongs to city j of province i. Example: 2 provinces, the first
        // with 3 cities, gives city of size 2 and area.get(0) of size 3. Each city costs one
        // query.
        ArrayList<ArrayList<JoinCity>> cityLists = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<JoinCity>>> subAreaLists = new ArrayList<>();
        for (JoinArea area : areaList) {
            ArrayList<JoinCity> cList = helper.getCityAddressById(area.getId());
            cityLists.add(cList);
            ArrayList<ArrayList<JoinCity>> eList = new ArrayList<>();
            for (JoinCity city : cList) {
                eList.add(helper.getCityAddressById(city.getId()));
            }
            subAreaLists.add(eList);
        }
        ArrayMap<String, Object> res = new ArrayMap<>();
        res.put("province", areaList);
        res.put("city", cityLists);
        res.put("area", subAreaLists);
        EventBusModel message = new EventBusModel(Object.class, EVENT_CODE_AREA, res);
        EventBus.getDefault().post(message);
    }

    /**
     * Event code that loadJoinAreas receivers match to pick out the area event.
     */
    public static final int EVENT_CODE_AREA = 850;

    /**
     * Saves the address entity under "QUERY_CITY_ID" without blocking the worker thread. A missing
     * id stores nothing and leaves any earlier value in place.
     */
    private void cacheCityById(int areaId) {
        AddressOpenHelper helper = AddressOpenHelper.getInstance(MainApp.getAppContext());
        AddressEntity entity = helper.getAddressById(String.valueOf(areaId));
        Log.i(TAG, "getAddressById: " + (entity == null));
        if (null != entity) {
            Log.i(TAG, "getAddressById: " + entity.getName());
            SPUtils.getInstance().putObjectAsync("QUERY_CITY_ID", entity);
        }
    }

    private void syncImSetting() {
        String strParams = JSON.toJSONString(ArgumentMap.createMap());
        ApiClient.getService().getNotificationSetting(strParams)
                .enqueue(new Callback<BaseResponse<UserSettingResponse>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<UserSettingResponse>> call, Response<BaseResponse<UserSettingResponse>> response) {
                        try {
                            BaseResponse<UserSettingResponse> body = response.body();
                            // Only status 200 is acted on. Any exception, such as a null body or
                            // null data, ends the callback without changing the IM setting.
                            if (body.getStatus() == 200) {
                                UserSettingResponse response2 = body.getData();
                                ArrayList<UserSettingModel> models = response2.getThisList();
                                if (models == null || models.isEmpty()) {
                                    return;
                                }
                                // Only the first model in the list is read; any further entries
                                // are ignored.
                                UserSettingModel model = models.get(0);
                                int on_off_im = model.getOn_off_im();
                                // 0 sets all-day quiet hours and 1 removes them, as the IM switch
                                // in SettingMessageActivity does. Any other value leaves the
                                // current setting unchanged.
                                if (on_off_im == 0) {
                                    ImChatManager.getInstance().setQuietHours(false);
                                } else if (on_off_im == 1) {
                                    ImChatManager.getInstance().setQuietHours(true);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<UserSettingResponse>> call, Throwable t) {

                    }
                });
    }

}
