/*
 * Holds one selectable filter option and converts several kinds of entities into it, so options of
 * every kind can be shown, selected and cleared the same way. Each from* factory copies id and
 * name, sets the upload key and value sent with a request, picks a type constant and marks the
 * option clearable. fromList checks the first element to choose one factory for the whole list.
 * Selection flags and positions keep their defaults until setters change them. As a Parcelable, a
 * rule can travel in a Bundle or Intent, with writeToParcel and the Parcel constructor using one
 * field order.
 */
package com.garlatro.mmdealer.view.filterview;

import android.os.Parcel;
import android.os.Parcelable;

import com.garlatro.mmdealer.entity.AddressEntity;
import com.garlatro.mmdealer.entity.BrandEntity;
import com.garlatro.mmdealer.entity.DeviceEntity;
import com.garlatro.mmdealer.entity.FilterEntity;
import com.garlatro.mmdealer.entity.SortEntity;

import java.util.ArrayList;

/**
 * 筛选逻辑
 */
public class FilterRule implements Parcelable {
    //选项id
    private String id;
    //选项name
    private String name;
    //选项父id
    private String parentId;
    //子布局id
    private String childId;
    //所属筛选分组的关键字
    private String keyword;
    /**上传字段*/
    private String uploadKey;
    /**上传字段值*/
    private String uploadValue;

    public static final int POSITION_101 = 101;

    public static final int POSITION_102 = 102;

    public static final int POSITION_103 = 103;

    public static final int POSITION_104 = 104;

    public static final int POSITION_999 = 999;

    /**
     * Values for the type field: TYPE_DEVICE, TYPE_BRAND, TYPE_AREA and TYPE_SORT are set by
     * fromDeviceEntity, fromBrandEntity, fromAddressEntity and fromSortEntity, while TYPE_GROUP_11
     * to TYPE_GROUP_15 are chosen by fromFilterEntity from the parent id.
     */
    public static final int TYPE_DEVICE = 1;
    public static final int TYPE_BRAND = 2;
    public static final int TYPE_AREA = 3;
    public static final int TYPE_SORT = 4;
    //推荐
    public static final int TYPE_GROUP_11 = 11;
    //吨位
    public static final int TYPE_GROUP_12 = 12;
    //价格
    public static final int TYPE_GROUP_13 = 13;
    //工作小时数
    public static final int TYPE_GROUP_14 = 14;
    //年限
    public static final int TYPE_GROUP_15 = 15;

    public static final int TYPE_GROUP_21 = 21;
    /**类型 1是设备 2是品牌  3是地区  4是排序 */
    private int type;
    //是否支持清空
    private boolean deleteable;
    //是否是选中状态
    private boolean selected;
    //是否是那种删除按钮
    private boolean deleteTag;

    /**
     * Empty constructor used by the factories, which then fill fields through setters; strings
     * start null, ints 0 and flags false, so deleteable is false unless a factory sets it.
     */
    public FilterRule(){}

    /**
     * Area option; a null entity yields an empty rule with every field unset rather than null. The
     * upload key depends on the parent id: 0 uploads as area_id, any other value as city_id, so an
     * entity with id 12 and parent 3 becomes city_id=12. No keyword is set here.
     */
    public static FilterRule fromAddressEntity(AddressEntity addressEntity){
        FilterRule  filterSelect = new FilterRule();

        if(addressEntity != null){
            filterSelect.setId(addressEntity.getId()+"");
            filterSelect.setName(addressEntity.getName());
            filterSelect.setParentId(addressEntity.getParentid()+"");

            if(addressEntity.getParentid() == 0){
                filterSelect.setUploadKey("area_id");
            }else{
                filterSelect.setUploadKey("city_id");
            }
            filterSelect.setUploadValue(addressEntity.getId()+"");
            filterSelect.setType(TYPE_AREA);

            filterSelect.setDeleteable(true);
        }
            
        return filterSelect;

    }

    /**
     * Device option uploaded as cate_id with the entity id as value. Only an entity whose parent
     * id is 0 gets its own name as keyword; others keep a null keyword. A null entity gives an
     * empty rule.
     */
    public static FilterRule fromDeviceEntity(DeviceEntity deviceEntity){
        FilterRule  filterRule = new FilterRule();
        if(deviceEntity != null){
            filterRule.setId(deviceEntity.getId()+"");
            filterRule.setName(deviceEntity.getName());
            filterRule.setUploadKey("cate_id");
            filterRule.setUploadValue(deviceEntity.getId()+"");
            filterRule.setType(TYPE_DEVICE);
            filterRule.setDeleteable(true);

            filterRule.setParentId(deviceEntity.getParentid()+"");
            if(deviceEntity.getParentid() == 0){
                filterRule.setKeyword(deviceEntity.getName());
            }
        }

        return filterRule;

    }

    /**
     * Brand option uploaded as brand_id; it takes the keyword straight from the entity and leaves
     * parentId null.
     */
    public static FilterRule fromBrandEntity(BrandEntity brandEntity){
        FilterRule  filterRule = new FilterRule();
        if(brandEntity != null){
            filterRule.setId(brandEntity.getId()+"");
            filterRule.setName(brandEntity.getName());
            filterRule.setUploadKey("brand_id");
            filterRule.setUploadValue(brandEntity.getId()+"");
            filterRule.setType(TYPE_BRAND);
            filterRule.setDeleteable(true);
            filterRule.setKeyword(brandEntity.getKeyword());
        }

        return filterRule;
    }

    /**
     * Sort option uploaded under the key sort with the entity id as value; parentId and keyword
     * stay null.
     */
    public static FilterRule fromSortEntity(SortEntity sortEntity){
        FilterRule  filterRule = new FilterRule();
        if(sortEntity != null){
            filterRule.setId(sortEntity.getId()+"");
            filterRule.setName(sortEntity.getName());
            filterRule.setUploadKey("sort");
            filterRule.setUploadValue(sortEntity.getId()+"");
            filterRule.setType(TYPE_SORT);
            filterRule.setDeleteable(true);
        }

        return filterRule;
    }

    /**
     * Unlike the other factories, the upload key and value come from the entity itself, and the
     * parent id selects the group type and keyword.
     */
    public static FilterRule fromFilterEntity(FilterEntity filterEntity){
        FilterRule filterRule = new FilterRule();

        if(filterEntity != null){
            // The id falls back when the entity id is 0: a parent id of 0 gives "0"; otherwise the
            // parent id and sort are added inside the parentheses before conversion to text, so
            // with numeric values parent 300 and sort 2 give "302" rather than "3002".
            if(filterEntity.getId() != 0){
                filterRule.setId(filterEntity.getId()+"");
            }else{
                if(filterEntity.getParentid() == 0){
                    filterRule.setId("0");
                }else{
                    filterRule.setId((filterEntity.getParentid()+filterEntity.getSort())+"");
                }

            }
            filterRule.setName(filterEntity.getName());
            filterRule.setParentId(filterEntity.getParentid()+"");

            filterRule.setUploadKey(filterEntity.getUpload_key());
            filterRule.setUploadValue(filterEntity.getUpload_value());

            // Only the five parent ids listed map to a group; any other parent id leaves type 0
            // and keyword null, and toString then omits the type.
            switch (filterEntity.getParentid()){
                case 300:
                    filterRule.setType(TYPE_GROUP_13);
                    filterRule.setKeyword("价格");
                    break;

                case 200:
                    filterRule.setType(TYPE_GROUP_12);
                    filterRule.setKeyword("吨位");
                    break;
                case 500:
                    filterRule.setType(TYPE_GROUP_15);
                    filterRule.setKeyword("年限");
                    break;
                case 100:
                    filterRule.setType(TYPE_GROUP_11);
                    filterRule.setKeyword("推荐");
                    break;
                case 400:
                    filterRule.setType(TYPE_GROUP_14);
                    filterRule.setKeyword("工作小时数");
                    break;


            }
            filterRule.setDeleteable(true);
        }

        return filterRule;
    }

    /**
     * Converts a list by the runtime class of its first element, so every element must be of that
     * same class or its cast throws ClassCastException. A null or empty list, or one whose first
     * element is null or of any other class, yields an empty list; null entries after the first
     * become empty rules.
     */
    public static ArrayList<FilterRule> fromList(ArrayList<?> list){
        ArrayList<FilterRule> filterRules = new ArrayList<>();
        if(list == null || list.size() == 0){
            return filterRules;
        }

        Object object = list.get(0);
        if(object instanceof AddressEntity){
            for(int i = 0;i < list.size();i++){
                AddressEntity addressEntity = (AddressEntity)list.get(i);
                filterRules.add(fromAddressEntity(addressEntity));
            }
        }else if(object instanceof DeviceEntity){
            for(int i = 0;i < list.size();i++){
                DeviceEntity addressEntity = (DeviceEntity)list.get(i);
                filterRules.add(fromDeviceEntity(addressEntity));
            }
        }
        else if(object instanceof BrandEntity){
            for(int i = 0;i < list.size();i++){
                BrandEntity addressEntity = (BrandEntity)list.get(i);
                filterRules.add(fromBrandEntity(addressEntity));
            }
        }
        else if(object instanceof SortEntity){
            for(int i = 0;i < list.size();i++){
                SortEntity addressEntity = (SortEntity)list.get(i);
                filterRules.add(fromSortEntity(addressEntity));
            }
        }
        else if(object instanceof FilterEntity){
            for(int i = 0;i < list.size();i++){
                FilterEntity filterEntity = (FilterEntity)list.get(i);
                filterRules.add(fromFilterEntity(filterEntity));
            }
        }

        return filterRules;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public String getUploadValue() {
        return uploadValue;
    }

    public void setUploadValue(String uploadValue) {
        this.uploadValue = uploadValue;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public int getSecondPosition() {
        return secondPosition;
    }

    public void setSecondPosition(int secondPosition) {
        this.secondPosition = secondPosition;
    }

    /**
     * Position fields are only stored, printed and parceled here; nothing in this class sets them,
     * so they stay 0 unless a caller uses the setters.
     */
    private int firstPosition;

    private int secondPosition;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDeleteable() {
        return deleteable;
    }

    public void setDeleteable(boolean deleteable) {
        this.deleteable = deleteable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDeleteTag() {
        return deleteTag;
    }

    public void setDeleteTag(boolean deleteTag) {
        this.deleteTag = deleteTag;
    }

    @Override
    public String toString() {
        // Lists only fields that are non-null, non-zero or true, so a rule holding only id 5
        // prints FilterRule{id='5', } with a trailing separator before the closing brace.
        final StringBuilder sb = new StringBuilder("FilterRule");
        sb.append("{");
        if(id != null) {
            sb.append("id='").append(id).append("', ");
        }
        if(name != null) {
            sb.append("name='").append(name).append("', ");
        }
        if(parentId != null) {
            sb.append("parentId='").append(parentId).append("', ");
        }
        if(childId != null) {
            sb.append("childId='").append(childId).append("', ");
        }
        if(keyword != null) {
            sb.append("keyword='").append(keyword).append("', ");
        }
        if(uploadKey != null) {
            sb.append("uploadKey='").append(uploadKey).append("', ");
        }
        if(uploadValue != null) {
            sb.append("uploadValue='").append(uploadValue).append("', ");
        }
        if(firstPosition != 0) {
            sb.append("firstPosition='").append(firstPosition).append("', ");
        }
        if(secondPosition != 0) {
            sb.append("secondPosition='").append(secondPosition).append("', ");
        }
        if(type != 0) {
            sb.append("type='").append(type).append("', ");
        }
        if(deleteable) {
            sb.append("deleteable='").append(deleteable).append("', ");
        }
        if(selected) {
            sb.append("selected='").append(selected).append("', ");
        }
        if(deleteTag) {
            sb.append("deleteTag='").append(deleteTag).append("', ");
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the seven strings, then the three ints, then each boolean as one byte; the Parcel
        // constructor must read in exactly this order, or every later field is read from the wrong
        // slot.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.parentId);
        dest.writeString(this.childId);
        dest.writeString(this.keyword);
        dest.writeString(this.uploadKey);
        dest.writeString(this.uploadValue);
        dest.writeInt(this.firstPosition);
        dest.writeInt(this.secondPosition);
        dest.writeInt(this.type);
        dest.writeByte(this.deleteable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.deleteTag ? (byte) 1 : (byte) 0);
    }

    protected FilterRule(Parcel in) {
        // Reads fields back in the order writeToParcel wrote them; any byte other than 0 counts as
        // true.
        this.id = in.readString();
        this.name = in.readString();
        this.parentId = in.readString();
        this.childId = in.readString();
        this.keyword = in.readString();
        this.uploadKey = in.readString();
        this.uploadValue = in.readString();
        this.firstPosition = in.readInt();
        this.secondPosition = in.readInt();
        this.type = in.readInt();
        this.deleteable = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.deleteTag = in.readByte() != 0;
    }

    /**
     * Creator that the Parcelable mechanism uses to rebuild rules, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<FilterRule> CREATOR = new Creator<FilterRule>() {
        @Override
        public FilterRule createFromParcel(Parcel source) {
            return new FilterRule(source);
        }

        @Override
        public FilterRule[] newArray(int size) {
            return new FilterRule[size];
        }
    };
}
