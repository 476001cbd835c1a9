/*
 * Renders the home shortcut tabs described by TabExitEntity. Each tab shows its icon above its
 * title, and only the online-signing tab shows a "new" badge. A tap logs an analytics event first
 * and then acts on the tab id. Every action except the finance tab runs only when
 * LoginUtils.requireLogin returns true. The sell tab starts no screen directly; it posts an
 * EventBus message addressed to MainActivity.
 */
package com.garlatro.mmdealer.activity.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.compact.SignedRecordActivity;
import com.garlatro.mmdealer.activity.home.entity.TabExitEntity;
import com.garlatro.mmdealer.activity.main.MainActivity;
import com.garlatro.mmdealer.activity.mecfault.MecFaultActivity;
import com.garlatro.mmdealer.activity.monery.MoneryIndexActivity;
import com.garlatro.mmdealer.activity.publish.PublishBuyActivity;
import com.garlatro.mmdealer.activity.show.AdvWebViewActivity;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.EventBusModel;

import org.greenrobot.eventbus.EventBus;

import app.util.AnalyticsUtil;
import app.util.LoginUtils;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.base.BaseViewHolder;

import java.util.List;

public class TabExitAdapter extends BaseRecyclerAdapter<TabExitEntity> {

    /**
     * Kept for the click handler, which uses it for analytics, login checks and starting screens.
     */
    private Context context;

    public TabExitAdapter(Context context, int layoutResId, List<TabExitEntity> datas) {
        super(context, layoutResId, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final TabExitEntity item, int position) {
        // A null item leaves the row unbound, including its badge, icon, title and listener.
        if (item != null) {
            ImageView img_new = (ImageView) viewHolder.getView(R.id.img_tab_new);
            // The badge is made visible only for the signing tab, and every other tab sets it to
            // GONE so a recycled row does not keep it.
            if (item.getId() == TabExitEntity.TAB_LAW) {
                img_new.setVisibility(View.VISIBLE);
                img_new.setImageResource(R.mipmap.img_new);
            } else {
                img_new.setVisibility(View.GONE);
            }

            TextView categoryText = (TextView) viewHolder.getView(R.id.tv_tab_title);
            // Only the top drawable position is set, which puts the icon above the text; a 0 in
            // the other positions means no drawable there.
            categoryText.setCompoundDrawablesWithIntrinsicBounds(0, item.getImgSrc(), 0, 0);
            categoryText.setText(item.getTitle());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An id that matches none of the six constants falls through the switch, so
                    // the tap does nothing.
                    switch (item.getId()) {
                        case TabExitEntity.TAB_SHELL:
                            // The event is logged before the login check, so the tap is counted
                            // even when the action does not run.
                            AnalyticsUtil.onEvent(context,
                                    "release_sell_calculate");

                            if (LoginUtils.requireLogin(context)) {
                                // The sell flow is started by posting a model that targets
                                // MainActivity with the code 329 and a label marking it as a VIP
                                // permission check; whichever subscriber handles that code decides
                                // what happens next.
                                EventBusModel eventBusModel = new EventBusModel(MainActivity.class,
                                        329, "vip检查权限");
                                EventBus.getDefault().post(eventBusModel);
                            }
                            break;
                        case TabExitEntity.TAB_BUY:
                            AnalyticsUtil.onEvent(context,
                                    "release_buy_calculate");

                            if (LoginUtils.requireLogin(context)) {
                                PublishBuyActivity.launch(context);
                            }
                            break;
                        case TabExitEntity.TAB_MONEY:
                            // 金融借贷
                            AnalyticsUtil.onEvent(context,
                                    "home_finance");

                            // This is the only tab that opens its screen without a login check.
                            MoneryIndexActivity.start(context);
                            break;
                        case TabExitEntity.TAB_SELECT:
                            // 实名查询
                            AnalyticsUtil.onEvent(context, "home_realname_search");

                            if (LoginUtils.requireLogin(context)) {

                                // Opens a web view titled with the check_realname string and loads
                                // the URL from ServerConfig.realNameUrl.
                                AdvWebViewActivity.start(context,
                                        context.getString(R.string.check_realname),
                                        ServerConfig.realNameUrl);
                            }
                            break;
                        case TabExitEntity.TAB_DATA:
                            // 故障百科
                            AnalyticsUtil.onEvent(context, "home_data_select");

                            if (LoginUtils.requireLogin(context)) {

                                MecFaultActivity.start(context);
                            }
                            break;
                        case TabExitEntity.TAB_LAW:
                            // 在线签约
                            AnalyticsUtil.onEvent(context, "compact_start");
                            if (LoginUtils.requireLogin(context)) {
                                // Started with an explicit Intent from the adapter's stored
                                // context, not through a launch helper like the other tabs.
                                context.startActivity(new Intent(context, SignedRecordActivity.class));
                            }
                            break;
                    }
                }
            });
        }
    }


}
