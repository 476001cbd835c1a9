/*
 * Shows two filter buttons, one for device type and one for brand, each of which opens a picker
 * activity and then shows the chosen rule as its label. The host must call setActivity or
 * setFragment first, because the picker is started for result through one of them, and it must
 * forward its onActivityResult here. A returned rule goes through mergeRule into ruleList,
 * refreshLabels updates both buttons from that list, and dispatchRequest builds a FilterRequest
 * and passes it on only when it differs from the last one sent.
 */
package com.garlatro.mmdealer.view.filterview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.filter.BrandFilterActivity;
import com.garlatro.mmdealer.activity.filter.DeviceFilterActivity;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.dao.help.DeviceOpenHelper;
import com.garlatro.mmdealer.model.request.FilterRequest;

import java.util.ArrayList;
import java.util.Iterator;

@ViewIds(ids = R.layout.view_filter_integrated)
public class FilterIntegratedLayout extends FrameLayout{
    private static final String LOG_TAG ="FilterIntegratedLayout" ;
    private Context context;
    private View spaceView;
    private TextView typeView;
    private TextView brandView;

    /**
     * Both pickers share this request code, so onActivityResult cannot tell which picker answered
     * and handles every result the same way.
     */
    public static final  int REQUEST_CODE  = 510;

    /**
     * The activity is tried first when starting a picker; the fragment is used only when no
     * activity is set, and then the result arrives at that fragment.
     */
    private Activity activity;
    private Fragment fragment;
    private FilterRequestCallback ruleChangedListener;
    /**
     * Created in initViews, which every constructor calls, so it is never null once the view
     * exists.
     */
    private ArrayList<FilterRule> ruleList;
    /**
     * Sent only to the device type picker as the "groupId" extra; it stays 0 until setGroupId is
     * called.
     */
    private int groupId;

    public FilterIntegratedLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FilterIntegratedLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public FilterIntegratedLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    public void setFragment(Fragment fragment){
        this.fragment = fragment;
    }

    public void setOnFilterRuleChangedListener(FilterRequestCallback listener){
        this.ruleChangedListener = listener;
    }

    public void setGroupId(int groupId){
        this.groupId = groupId;
    }

    private void initViews() {
        // Inflates with this view as root, so the layout's children are attached to this
        // FrameLayout and can be found by id below.
        LayoutInflater.from(context).inflate(R.layout.view_filter_integrated,this);
        spaceView = findViewById(R.id.view_space);
        typeView = ((TextView) findViewById(R.id.tv_filter_type));
        brandView = ((TextView) findViewById(R.id.tv_filter_brand));
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.tv_filter_brand:
                        showBrandFilter();
                        break;
                    case R.id.tv_filter_type:
                        showTypeFilter();
                        break;
                }
            }
        };
        // Both buttons share one listener that picks the picker by view id.
        typeView.setOnClickListener(onClickListener);
        brandView.setOnClickListener(onClickListener);
        ruleList = new ArrayList<>();
    }

    private void showTypeFilter() {
        // The current rule list goes to the picker as "dataList", which
        // putParcelableArrayListExtra requires to hold Parcelable rules.
        Intent intent = new Intent(context, DeviceFilterActivity.class);
        intent.putParcelableArrayListExtra("dataList",ruleList);
        intent.putExtra("showClear",1);
        intent.putExtra("groupId",groupId);
        if(activity!=null){
            activity.startActivityForResult(intent,REQUEST_CODE);
        }else if(fragment!=null){
            fragment.startActivityForResult(intent,REQUEST_CODE);
        }else{
            // With neither an Activity nor a Fragment set, a click only logs an error and nothing
            // opens.
            Log.e(LOG_TAG, "showTypeFilterActivity: 请先调用setActivity或者setFragment");
        }
    }

    private void showBrandFilter() {
        // Launched the same way as the type picker, but without the groupId extra.
        Intent intent = new Intent(context, BrandFilterActivity.class);
        intent.putParcelableArrayListExtra("dataList",ruleList);
        intent.putExtra("showClear",1);
        if(activity!=null){
            activity.startActivityForResult(intent,REQUEST_CODE);
        }else if(fragment!=null){
            fragment.startActivityForResult(intent,REQUEST_CODE);
        }else{
            Log.e(LOG_TAG, "showTypeFilterActivity: 请先调用setActivity或者setFragment");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_CODE:
                // Only RESULT_OK with a non-null "data" rule changes anything; a cancelled picker
                // or another request code is ignored, and this is the one path here that
                // dispatches.
                if(resultCode==Activity.RESULT_OK){
                    FilterRule rule = data.getParcelableExtra("data");
                    if(rule!=null){
                        addRule(rule);
                        dispatchRequest();
                    }
                }
                break;
        }
    }

    public void addRule(FilterRule rule){
        // Redraws the labels without dispatching; since dispatchRequest is private, rules added
        // this way reach the listener only with the next picker result.
        if(rule!=null){
            mergeRule(rule);
            refreshLabels();
        }
    }
    /**
     * 合并规则
     * 1.标签按id替换（支持多选）
     * 2.其他类型的合并，即一个类型只能有一个规则存在
     * @param rule
     */
    private final void mergeRule(FilterRule rule) {
        // A type 999 rule replaces only the tag with its id, and any other type replaces every
        // rule of that type, so choosing a new device type or brand drops the previous one.
        int type = rule.getType();
        String id = rule.getId();
        if(type==999){
            Iterator<FilterRule> it = ruleList.iterator();
            while (it.hasNext()){
                FilterRule record = it.next();
                if(record.getType()==999 && record.getId().equals(id)){
                    it.remove();
                }
            }
        }else{
            Iterator<FilterRule> it = ruleList.iterator();
            while (it.hasNext()){
                FilterRule record = it.next();
                if(record.getType()==type){
                    it.remove();
                }
            }
        }

        // A rule flagged with deleteTag acts as a removal: its matches are already gone, it is not
        // re-added, and the flag is reset for later reuse.
        if(rule.isDeleteTag()){
            rule.setDeleteTag(false);
        }else{
            // 设备类型需要特殊处理一下
            if(type==1){
                String parentId = rule.getParentId();
                // For a child device, the parent is loaded from the local device database and
                // stored just before the child, so both stay in the list for refreshLabels and
                // buildRequest.
                if(!TextUtils.isEmpty(parentId) && !"0".equals(parentId)){
                    FilterRule parentRule = FilterRule.fromDeviceEntity(new DeviceOpenHelper(context).getEntityById(parentId));
                    parentRule.setFirstPosition(rule.getFirstPosition());
                    parentRule.setSecondPosition(0);
                    ruleList.add(parentRule);
                    ruleList.add(rule);
                }else{
                    ruleList.add(rule);
                }
                // 类型id和父id都不是"1"时，移除父id为"100"的规则
                if(!"1".equals(rule.getId())&&!"1".equals(rule.getParentId())){
                    // The scan covers every rule of every type, including the one just added when
                    // its own parent id is "100".
                    Iterator<FilterRule> it = ruleList.iterator();
                    while (it.hasNext()){
                        FilterRule record = it.next();
                        if("100".equals(record.getParentId())){
                            it.remove();
                        }
                    }
                }
            }else{
                ruleList.add(rule);
            }
        }
    }

    /**
     * 逐条合并规则后刷新显示
     * @param rules
     */
    public void addRules(ArrayList<FilterRule> rules){
        // Null or empty input returns without touching the labels.
        if(rules==null || rules.size() == 0){
            return;
        }
        for (FilterRule rule:rules){
            mergeRule(rule);
        }
        refreshLabels();
    }

    public void refreshLabels(){
        // Scans the whole list, keeping the last device rule with a real parent as the child, the
        // last other device rule as the top level, and the last brand rule; all other types leave
        // the labels alone.
        FilterRule deviceRule = null;
        FilterRule brandRule = null;
        FilterRule childDeviceRule = null;
        for (FilterRule rule:ruleList){
            switch (rule.getType()){
                case 1:
                    String parentId = rule.getParentId();
                    if(!TextUtils.isEmpty(parentId) && !"0".equals(parentId)){
                        childDeviceRule = rule;
                    }else{
                        deviceRule = rule;
                    }

                    break;
                case 2:
                    brandRule = rule;
                    break;
            }
        }
        // A child device name takes priority over its parent, so after picking a sub-type the
        // button shows the sub-type; with no device rule the default text returns in black, and a
        // set rule is shown in the highlight color.
        if(deviceRule==null && childDeviceRule==null){
            typeView.setText("类型筛选");
            typeView.setTextColor(0xFF000000);
        }else{
            if(childDeviceRule!=null){
                typeView.setText(childDeviceRule.getName());
                typeView.setTextColor(0xFF55A32A);
            }else{
                typeView.setText(deviceRule.getName());
                typeView.setTextColor(0xFF55A32A);
            }
        }
        // The brand button follows the same pattern using the single type 2 rule.
        if(brandRule==null){
            brandView.setText("品牌筛选");
            brandView.setTextColor(0xFF000000);
        }else{
            brandView.setText(brandRule.getName());
            brandView.setTextColor(0xFF55A32A);
        }
    }





    private FilterRequest lastRequest ;
    /**
     * Called only from onActivityResult; an equal request by FilterRequest.equals skips the
     * listener, and lastRequest is updated even when no listener is set.
     */
    private void dispatchRequest(){
        FilterRequest request = buildRequest();
        if(request.equals(lastRequest)){
            return;
        }
        if(ruleChangedListener!=null){
            ruleChangedListener.onFilterRequest(request);
        }
        lastRequest = request;
    }

    /**
     * Maps each rule's type to one request field in list order; rules with a null upload key or
     * value are skipped, and unlisted types add nothing.
     */
    private FilterRequest buildRequest(){
        FilterRequest request = new FilterRequest();
        int size = ruleList.size();
        for(int i=0;i<size;i++){
            FilterRule rule = ruleList.get(i);
            String key = rule.getUploadKey();
            String value = rule.getUploadValue();
            if(key==null||value==null){
                continue;
            }
            switch (rule.getType()){
                case 1:
                    // A parent device value fills cate_id only while it is empty and a child
                    // always overwrites it, so with parent "3" and child "8" the request ends with
                    // "8" in either order.
                    if("0".equals(rule.getParentId())){
                        if(TextUtils.isEmpty(request.getCate_id())){
                            request.setCate_id(value);
                        }
                    }else{
                        request.setCate_id(value);
                    }
                    break;
                case 2:
                    request.setBrand_id(value);
                    break;
                case 13:
                    request.setPrice(value);
                    break;
                case 12:
                    request.setTon(value);
                    break;
                case 14:
                    request.setUse_time(value);
                    break;
                case 3:
                    if("area_id".equals(rule.getUploadKey())){
                        request.setArea_id(value);
                    }else{
                        request.setCity_id(value);
                    }
                    break;
                case 4:
                    request.setSort(value);
                    break;
                case 11:
                    switch (key){
                        case "attention":
                            request.setAttention(value);
                            break;
                    }
                    break;
                case 21:
                    request.setKeyword(value);
                    break;
                case 999:
                    // Selected tags are joined with commas in list order, and unselected tags add
                    // nothing.
                    if(rule.isSelected()){
                        if(request.getTag() == null){
                            request.setTag(value);
                        }else{
                            request.setTag(request.getTag()+","+value);
                        }
                    }
                    break;
                case 15:
                    request.setYears(value);
                    break;
                case 101:
                    // These flags send a fixed value only while selected and ignore the rule's
                    // upload value.
                    if(rule.isSelected()){
                        request.setFirst_equipment("1");
                    }
                    break;
                case 102:
                    if(rule.isSelected()){
                        request.setRel_car("1");
                    }
                    break;
                case 103:
                    if(rule.isSelected()){
                        request.setShop_is_true("1");
                    }
                    break;
                case 104:
                    if(rule.isSelected()){
                        request.setMec_agency("2");
                    }
                    break;
            }
        }
        return request;
    }

    /**
     * GONE also frees the spacer's layout space, whereas INVISIBLE would keep it.
     */
    public void setShowFilterSpace(boolean flag){
        spaceView.setVisibility(flag?View.VISIBLE:View.GONE);
    }

}
