/*
 * Holds a set of filter values as nullable strings on top of BaseRequest, compares and hashes them
 * field by field, and parcels them. equals and hashCode use exactly the same fields, so filters
 * with identical values match and hash alike. writeToParcel writes the BaseRequest part through
 * super first, then each string in a fixed order. The Parcel constructor reads them back in that
 * order after super(in), and CREATOR routes Android's rebuild to that constructor. A new filter
 * field therefore needs the field list, equals, hashCode and both parceling methods changed
 * together.
 */
package com.garlatro.mmdealer.model.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

public class FilterRequest extends BaseRequest implements Parcelable {
    /**
     * Every filter value is a String, even ids and sort codes, so equality is textual: sort "1"
     * and sort "01" count as different filters.
     */
    private String p;
    private String cate_id;
    private String area_id;
    private String city_id;
    private String price;
    private String use_time;
    private String years;
    private String brand_id; //品牌id
    /**
     * Because equals compares the joined text, the same ids in another order, such as "3,5" and
     * "5,3", make the filters unequal.
     */
    private String rel_car;//车型id用多个车型ID用逗号拼装
    private String deposit;//押金规则(价格区间)
    private String shop_is_true;//车商是否认证 是否为认证车商 0：不是，1：是
    private String protect;//质保规则(价格区间)
    private String insurance;//保险规则(价格区间)
    private String loan;//贷款规则  (价格区间)
    private String shop_id;//车商ID
    private String type;//排除规则  类型 1:地区 2:车型 3:品牌 排除类型，不接收它
    private String sort;//  0:按刷新时间降序(默认) ,1:按刷新时间升序,2:按价格降序,3:按价格升序, 4:按租车里程升序,5:按租车里程降序, 6:按使用时长升序,7:按使用时长降序, 8：按上牌时间升序,9：按上牌时间降序 ,10:按车源ID升序, 11:按车源ID降序
    private String keyword;//查询关键字
    private String cate_name;//租车车型
    private String address;//地区
    private String ton;//吨位规则(价格区间)
    private String first_equipment;//首次缴纳(automobile)
    private String tag;//营销标签
    private String is_refresh;
    private String distribution;// 0:全部 1:未分配
    private String attention;//1 : 关注  0 :全部
    private String group;//活动类型 0全部车辆 1特价车
    private String mamgertype;//按客户经理id过滤
    private String manager_id;//搜索多个客户经理的车源时，传递参数
    private String mec_agency;//是否精品车源

    /**
     * Starts with every field null, so two freshly built filters are equal and share one hash
     * code.
     */
    public FilterRequest() {
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getRel_car() {
        return rel_car;
    }

    public void setRel_car(String rel_car) {
        this.rel_car = rel_car;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getShop_is_true() {
        return shop_is_true;
    }

    public void setShop_is_true(String shop_is_true) {
        this.shop_is_true = shop_is_true;
    }

    public String getProtect() {
        return protect;
    }

    public void setProtect(String protect) {
        this.protect = protect;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getLoan() {
        return loan;
    }

    public void setLoan(String loan) {
        this.loan = loan;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Stored as given with no trimming, so keywords "abc" and "abc " make filters that equals
     * treats as different.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTon() {
        return ton;
    }

    public void setTon(String ton) {
        this.ton = ton;
    }

    public String getFirst_equipment() {
        return first_equipment;
    }

    public void setFirst_equipment(String first_equipment) {
        this.first_equipment = first_equipment;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIs_refresh() {
        return is_refresh;
    }

    public void setIs_refresh(String is_refresh) {
        this.is_refresh = is_refresh;
    }

    public String getDistribution() {
        return distribution;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getMamgertype() {
        return mamgertype;
    }

    public void setMamgertype(String mamgertype) {
        this.mamgertype = mamgertype;
    }

    public String getManager_id() {
        return manager_id;
    }

    public void setManager_id(String manager_id) {
        this.manager_id = manager_id;
    }

    public String getMec_agency() {
        return mec_agency;
    }

    public void setMec_agency(String mec_agency) {
        this.mec_agency = mec_agency;
    }

    /**
     * 比较筛选的内容
     */
    @Override
    public boolean equals(Object obj) {

        // The identity check is only a shortcut; the field comparison below would also return true
        // for the same object.
        if (this == obj) {//如果相等说明是同一对象
            return true;
        }
        // instanceof is false for null, so equals(null) falls through to false. An instance of any
        // subclass passes and is compared on these fields only.
        if (obj instanceof FilterRequest) {
            // After the instanceof test the cast cannot throw, and tmp's private fields are
            // readable directly because Java access is per class, not per instance.
            FilterRequest tmp = (FilterRequest) obj;
            // TextUtils.equals treats two nulls as equal but null and "" as different, so a filter
            // cleared to "" does not equal a fresh one. Anything inherited from
            // BaseRequest is not compared, so two filters differing only there count as equal.
            if (TextUtils.equals(p, tmp.p) && TextUtils.equals(cate_id, tmp.cate_id) && TextUtils.equals(area_id, tmp.area_id)
                    && TextUtils.equals(city_id, tmp.city_id) && TextUtils.equals(price, tmp.price) && TextUtils.equals(use_time, tmp.use_time)
                    && TextUtils.equals(years, tmp.years) && TextUtils.equals(brand_id, tmp.brand_id)&& TextUtils.equals(rel_car, tmp.rel_car)
                    && TextUtils.equals(deposit, tmp.deposit)&& TextUtils.equals(shop_is_true, tmp.shop_is_true)&& TextUtils.equals(protect, tmp.protect)
                    && TextUtils.equals(insurance, tmp.insurance)&& TextUtils.equals(loan, tmp.loan)&& TextUtils.equals(shop_id, tmp.shop_id)
                    && TextUtils.equals(type, tmp.type)&& TextUtils.equals(sort, tmp.sort)&& TextUtils.equals(keyword, tmp.keyword)   && TextUtils.equals(cate_name, tmp.cate_name)
                    && TextUtils.equals(address, tmp.address)&& TextUtils.equals(ton, tmp.ton)&& TextUtils.equals(first_equipment, tmp.first_equipment)
                    && TextUtils.equals(tag, tmp.tag)&& TextUtils.equals(is_refresh, tmp.is_refresh)&& TextUtils.equals(distribution, tmp.distribution)
                    && TextUtils.equals(attention, tmp.attention)&& TextUtils.equals(group, tmp.group)
                    && TextUtils.equals(mamgertype, tmp.mamgertype)
                    && TextUtils.equals(manager_id, tmp.manager_id)
                    && TextUtils.equals(mec_agency, tmp.mec_agency))
                return true;
            // Reached when the other object is a FilterRequest but at least one field differs, for
            // example the same keyword but sort "0" against sort "2".
            return false;
        }
        // Reached for null and for objects that are not FilterRequest instances.
        return false;
    }

    /**
     * Objects.hash counts a null field as 0. Because setters can change these fields, a filter
     * changed after being used as a HashMap key or HashSet element no longer has the hash it was
     * stored under.
     */
    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal filters hash alike.
        return Objects.hash(p, cate_id, area_id, city_id, price, use_time, years, brand_id, rel_car,
                deposit, shop_is_true, protect, insurance, loan, shop_id, type, sort, keyword, cate_name,
                address, ton, first_equipment, tag, is_refresh, distribution, attention, group,
                mamgertype, manager_id, mec_agency);
    }


    @Override
    public int describeContents() {
        // Returns 0 because nothing parceled here is a file descriptor.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor calls super(in) first, so the parent's data must be written first as
        // well; moving this call would shift every string that follows.
        super.writeToParcel(dest, flags);
        // Each String is read back in exactly this order. manager_id is parceled like every
        // other field.
        dest.writeString(this.p);
        dest.writeString(this.cate_id);
        dest.writeString(this.area_id);
        dest.writeString(this.city_id);
        dest.writeString(this.price);
        dest.writeString(this.use_time);
        dest.writeString(this.years);
        dest.writeString(this.brand_id);
        dest.writeString(this.rel_car);
        dest.writeString(this.deposit);
        dest.writeString(this.shop_is_true);
        dest.writeString(this.protect);
        dest.writeString(this.insurance);
        dest.writeString(this.loan);
        dest.writeString(this.shop_id);
        dest.writeString(this.type);
        dest.writeString(this.sort);
        dest.writeString(this.keyword);
        dest.writeString(this.cate_name);
        dest.writeString(this.address);
        dest.writeString(this.ton);
        dest.writeString(this.first_equipment);
        dest.writeString(this.tag);
        dest.writeString(this.is_refresh);
        dest.writeString(this.distribution);
        dest.writeString(this.attention);
        dest.writeString(this.group);
        dest.writeString(this.mamgertype);
        dest.writeString(this.manager_id);
        dest.writeString(this.mec_agency);
    }

    /**
     * Java requires super(in) to be the first statement, and it reads the part that
     * super.writeToParcel wrote. The strings then follow writeToParcel's order exactly; swapping
     * attention and group on only one side would, for example, turn an attention value of "1" into
     * a group value of "1".
     */
    protected FilterRequest(Parcel in) {
        super(in);
        this.p = in.readString();
        this.cate_id = in.readString();
        this.area_id = in.readString();
        this.city_id = in.readString();
        this.price = in.readString();
        this.use_time = in.readString();
        this.years = in.readString();
        this.brand_id = in.readString();
        this.rel_car = in.readString();
        this.deposit = in.readString();
        this.shop_is_true = in.readString();
        this.protect = in.readString();
        this.insurance = in.readString();
        this.loan = in.readString();
        this.shop_id = in.readString();
        this.type = in.readString();
        this.sort = in.readString();
        this.keyword = in.readString();
        this.cate_name = in.readString();
        this.address = in.readString();
        this.ton = in.readString();
        this.first_equipment = in.readString();
        this.tag = in.readString();
        this.is_refresh = in.readString();
        this.distribution = in.readString();
        this.attention = in.readString();
        this.group = in.readString();
        this.mamgertype = in.readString();
        this.manager_id = in.readString();
        // mec_agency is the last value in the parcel, so a field added after it must also be
        // written last in writeToParcel.
        this.mec_agency = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name. createFromParcel hands the parcel to
     * the protected constructor, and newArray supplies typed arrays of the requested size.
     */
    public static final Creator<FilterRequest> CREATOR = new Creator<FilterRequest>() {
        @Override
        public FilterRequest createFromParcel(Parcel source) {
            return new FilterRequest(source);
        }

        @Override
        public FilterRequest[] newArray(int size) {
            return new FilterRequest[size];
        }
    };
}
