package app.manager;

import com.alibaba.fastjson.JSON;
import com.garlatro.mmdealer.activity.home.HomePageFragment;
import com.garlatro.mmdealer.common.ArgumentMap;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.model.normal.IdNameModel;
import com.garlatro.mmdealer.model.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import api.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 未读消息总数，首页和消息页的角标读取它
 */
public class MessageNumberManager {
    private static MessageNumberManager instance;
    private int totalCount;

    private MessageNumberManager() {
    }

    public static synchronized MessageNumberManager getInstance() {
        if (instance == null) {
            instance = new MessageNumberManager();
        }
        return instance;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 从服务器获取未读消息数（num），保存后通知首页角标（action 300）
     */
    public void fetchServerCount() {
        ApiClient.getService().getUnreadMessageCount(JSON.toJSONString(ArgumentMap.createMap()))
                .enqueue(new Callback<BaseResponse<IdNameModel>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<IdNameModel>> call, Response<BaseResponse<IdNameModel>> response) {
                        BaseResponse<IdNameModel> body = response.body();
                        if (body == null || body.getStatus() != 200 || body.getData() == null) {
                            return;
                        }
                        totalCount = body.getData().getNum();
                        EventBus.getDefault().post(new EventBusModel(HomePageFragment.class, 300, totalCount));
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<IdNameModel>> call, Throwable t) {
                    }
                });
    }

    /**
     * 角标文字：超过 99 显示“...”，与首页一致
     */
    public String formatCount(int count) {
        return count > 99 ? "..." : String.valueOf(count);
    }
}
