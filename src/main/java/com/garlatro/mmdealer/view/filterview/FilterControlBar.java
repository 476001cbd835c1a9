/*
 * Shows the current filter rules as a wrapping row of tags and turns them into a FilterRequest for
 * a listener. Callers feed rules in through addRule, addRules or filterByType. mergeRule keeps
 * ruleList to one rule per type, except that type 999 rules are kept one per id and a child device
 * rule is kept alongside its parent. refresh sorts the list and rebuilds one child view per rule,
 * storing the rule as that view's tag; clicks come back to onClick, which removes or toggles the
 * rule, redraws and calls dispatchRequest. dispatchRequest builds the request from ruleList and
 * calls the listener only when it differs from the last one sent, and addRule and addRules never
 * dispatch on their own.
 */
package com.garlatro.mmdealer.view.filterview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.common.CommViewModel;
import com.garlatro.mmdealer.dao.help.DeviceOpenHelper;
import com.garlatro.mmdealer.model.request.FilterRequest;
import com.garlatro.mmdealer.model.response.TagBean;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;

import app.util.AnalyticsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class FilterControlBar extends FlowLayout implements View.OnClickListener {
    private static final String TAG3 = "FilterControlBar";
    private Context context;
    /**
     * Shared by merging, view building and request building; after refresh its order decides both
     * the on-screen order and, for types that overwrite a request field, which value reaches the
     * request.
     */
    private ArrayList<FilterRule> ruleList;
    private CommViewModel viewModel;

    public FilterControlBar(Context context){
        this(context,null);
    }

    public FilterControlBar(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public FilterControlBar(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.viewModel = new CommViewModel();
        ruleList = new ArrayList<>();

    }

    /**
     * Receives each FilterRequest from dispatchRequest; while it is null, requests are still built
     * and remembered in lastRequest but go nowhere.
     */
    private FilterRequestCallback ruleChangedListener;
    public void setOnFilterRuleChangedListener(FilterRequestCallback listener){
        this.ruleChangedListener = listener;
    }

    /**
     * In filterByType only SELL_TYPE changes anything; BUY_TYPE and any other value leave the
     * rules and views as they are.
     */
    public static final String SELL_TYPE="sell";
    public static final String BUY_TYPE="buy";
    /**
     * 获取规则列表
     * @return
     */
    public ArrayList<FilterRule> getRuleList(){
        // Returns the field itself, so a caller's changes bypass mergeRule and only show on screen
        // after the next refresh.
        return ruleList;
    }

    //添加标签
    private void addTagRule(TagBean bean){
        // Builds a fixed type 999 tag rule whose id and upload value are both the bean id, and
        // appends it straight to ruleList without going through mergeRule.
        FilterRule rule = new FilterRule();
        rule.setId(""+ bean.getId());
        rule.setName(bean.getName());
        rule.setType(999);
        rule.setDeleteable(false);
        rule.setUploadKey("tag");
        rule.setUploadValue(""+bean.getId());
        ruleList.add(rule);
    }
    //添加一手设备
    private void addFirstEquipmentRule(){
        // buildRequest sends a constant flag for rules of types 101, 102 and 104 only while they
        // are selected and ignores their upload value, so the "0" set here only needs to be
        // non-null to keep the rule from being skipped.
        FilterRule rule = new FilterRule();
        rule.setId("first_equipment");
        rule.setName("一手设备");
        rule.setType(101);
        rule.setUploadKey("first_equipment");
        rule.setUploadValue("0");
        rule.setDeleteable(false);
        ruleList.add(rule);
    }
    // 添加真实车源规则
    private void addRelCarRule(){
        FilterRule rule = new FilterRule();
        rule.setId("rel_car");
        rule.setName("真实车源");
        rule.setType(102);
        rule.setUploadKey("rel_car");
        rule.setUploadValue("1");
        rule.setDeleteable(false);
        ruleList.add(rule);
    }

    //添加迈迈代理规则
    private void addMecAgencyRule(){
        FilterRule rule = new FilterRule();
        rule.setId("mec_agency");
        rule.setName("迈迈代理");
        rule.setType(104);
        rule.setUploadKey("mec_agency");
        rule.setUploadValue("2");
        rule.setDeleteable(false);
        ruleList.add(rule);
    }

    public void filterByType(String type){
        // The two rules are appended directly rather than through mergeRule, then the views are
        // rebuilt; no request is dispatched here.
        if(SELL_TYPE.equals(type)){
            addRelCarRule();
            addMecAgencyRule();
            refresh();
        }
    }

    public void addRule(FilterRule rule){
        // A null rule is ignored; otherwise the merged list is redrawn, but the listener hears
        // nothing until dispatchRequest is called.
        if(rule!=null){
            mergeRule(rule);
            refresh();
        }
    }

    /**
     * 合并规则
     * 1.标签按id替换（支持多选）
     * 2.其他类型的合并，即一个类型只能有一个规则存在
     * @param rule
     */
    private final void mergeRule(FilterRule rule) {
        // First drops the rules this one replaces: for type 999 only the tag with the same id, for
        // every other type all rules of that type, so a new device rule clears both the parent and
        // the child device rules already present.
        if(ruleList==null)ruleList=new ArrayList<>();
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

        // A rule flagged with deleteTag acts as a removal: the matching rules are already gone, it
        // is not re-added, and the flag is reset so the same object can be added normally later.
        if(rule.isDeleteTag()){
            rule.setDeleteTag(false);
        }else{
            // 设备类型需要特殊处理一下
            if(type==1){
                // For a child device (parent id set and not "0"), the parent is loaded from the
                // local device database and inserted just before the child, so the list holds
                // both; the parent gets the child's first position and second position 0.
                String parentId = rule.getParentId();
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
                    // The scan covers the whole list and every type, so it also removes the rule
                    // just added when that rule's own parent id is "100".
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

    public void addRules(ArrayList<FilterRule> rules){
        // Null and empty lists return before refresh, so the views stay untouched.
        if(rules==null || rules.size() == 0){
            return;
        }
        for (FilterRule rule:rules){
            // Rules are merged in list order, so a later rule of the same type replaces an earlier
            // one; one refresh follows the whole batch and nothing is dispatched.
            mergeRule(rule);
        }
        refresh();
    }

    /**
     * 刷新标签列表
     */
    public void refresh() {
        // Puts fixed rules before deleteable ones, since the comparator returns 1 when only the
        // first rule is deleteable; Collections.sort is stable, so each group keeps its insertion
        // order, which keeps a parent device rule ahead of its child.
        Collections.sort(ruleList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareRules((FilterRule)o1,(FilterRule)o2);
            }

            public int compareRules(FilterRule o1, FilterRule o2) {
                boolean flag1 = o1.isDeleteable();
                boolean flag2 = o2.isDeleteable();
                if(flag1==flag2){
                    return 0;
                }else if(flag1){
                    return 1;
                }
                return -1;
            }
        });
        // Views are rebuilt from scratch on every refresh, so a CheckBox never keeps its own
        // state; it is re-read from the rule's selected flag each time.
        removeAllViews();
        for (FilterRule rule:ruleList) {
            if(rule.isDeleteable()){
                addDeleteableView(rule);
            }else{
                addUndeleteableView(rule);
            }
        }
    }

    /**
     * Inflated without attaching so the layout params come from this FlowLayout, then added by
     * hand; the rule is stored as the view tag so onClick can find and change it.
     */
    private void addUndeleteableView(FilterRule rule){
        CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.filter_tag_undeleteable,this,false);
        checkBox.setText(rule.getName());
        checkBox.setChecked(rule.isSelected());
        checkBox.setTag(rule);
        checkBox.setOnClickListener(this);
        this.addView(checkBox);
    }

    /**
     * Deleteable rules become plain text tags, and clicking one removes its rule in onClick.
     */
    private void addDeleteableView(FilterRule rule){
        // 搜索关键字不展示在标签列表中
        if(rule.getType()==21){
            return;
        }
        // 显示
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.filter_tag_deleteable,this,false);
        textView.setText(rule.getName());
        textView.setTag(rule);
        textView.setOnClickListener(this);
        this.addView(textView);
    }

    private FilterRequest lastRequest ;
    /**
     * Builds a request from the current list and compares it with the last one sent using
     * FilterRequest.equals; an equal request is dropped, so a redraw without a real change does
     * not reach the listener again.
     */
    public void dispatchRequest(){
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
     * Walks ruleList in order and maps each rule's type to one request field; rules with a null
     * upload key or value are skipped, and types absent from the switch add nothing.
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
                    // A top-level device value (parent id "0") fills cate_id only while it is
                    // still empty, whereas a child always overwrites it, so the child wins in
                    // either order: parent "5" then child "12" gives "5" and then "12", child
                    // first leaves "12".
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
                    // For type 3 the upload key chooses the field: "area_id" fills area_id, and
                    // any other key fills city_id.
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
                    // Selected tags are joined with commas in list order, so values "7" then "9"
                    // give "7,9"; unselected tags add nothing.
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
                    // Each of these flags sends a fixed value only while its rule is selected;
                    // otherwise the field is not set here at all.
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
     * Unlike addRule, clearing and removing always end with dispatchRequest, so the listener sees
     * the reduced filter at once unless the new request equals the last one sent.
     */
    protected void clearRules() {
        ruleList.clear();
        refresh();
        dispatchRequest();
    }


    /**
     * 删除所有可删除的筛选条件
     */
    public void removeDeleteableRules() {
        // Keeps only the fixed checkbox rules, together with their selected state.
        Iterator<FilterRule> it = ruleList.iterator();
        while (it.hasNext()){
            FilterRule rule = it.next();
            if(rule.isDeleteable()){
                it.remove();
            }
        }
        refresh();
        dispatchRequest();
    }

    /**
     * The clicked view's tag is the FilterRule stored when refresh built that view.
     */
    @Override
    public void onClick(View v) {
        if(ruleList==null || ruleList.isEmpty())return;
        FilterRule rule = (FilterRule) v.getTag();
        if(rule.isDeleteable()){
            // Removing a top-level device rule also drops every other type 1 rule, meaning its
            // child; removing a child leaves its parent in place.
            ruleList.remove(rule);
            // 删除顶级设备类型时，移除所有设备类型规则
            if(rule.getType()==1){
                if("0".equals(rule.getParentId())){
                    Iterator<FilterRule> it = ruleList.iterator();
                    while (it.hasNext()){
                        FilterRule parentRecord = it.next();
                        if(parentRecord.getType()==1){
                            it.remove();
                        }
                    }
                }
            }
        }else{
            // Fixed rules toggle their selected flag, and only a switch to selected is reported to
            // analytics, with the rule name as the label.
            boolean selected = rule.isSelected();
            if(!selected){
                selected = true;

            }else{
                selected = false;
            }
            if(selected){
                AnalyticsUtil.onEventWithLabel(context,"car_filter_taglist",rule.getName());
            }
            rule.setSelected(selected);
        }
        // Every click rebuilds the views from the updated list before dispatching.
        refresh();
        dispatchRequest();
    }

}
