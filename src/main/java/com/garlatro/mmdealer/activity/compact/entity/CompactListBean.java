/*
 * Parcelable record for one contract: the parties and handler with their ids and customer ids, the
 * price, the signing status of each party, the flow status, the completion flag, the order number
 * and the download and preview links. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor, so adding or
 * moving a field means changing both together. equals and hashCode cover the same fields. Both
 * leave out download_url, viewpdf_url and rtime, so two records that differ only in those count as
 * equal.
 */
package com.garlatro.mmdealer.activity.compact.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CompactListBean implements Parcelable {
    /**
     * id : 合同id
     * title : 合同标题
     * seller_name : 卖方
     * manager_name : 经办人
     * managerid : 经办人id
     * buyer_name : 买方
     * price : 转让价格
     * seller_status : 卖方签章状态
     * sellerid : 卖方用户id
     * buyerid : 买方用户id
     * buyer_status : 买方签章状态
     * status : 合同流程状态
     * finish : 是否完成
     * seller_customer_id : 卖方客户id
     * manager_customer_id : 经办人客户id
     * buyer_customer_id : 买方客户id
     * orderid : 合同编号
     * download_url : 卖买合同下载链接
     * viewpdf_url : 预览链接
     * rtime : 完成时间
     */

    private String id;
    /**
     * Not listed in the field key above. It travels as a long in the parcel and is part of
     * equality and hashing.
     */
    private long ctime;
    private String title;
    private String seller_name;
    private String manager_name;
    private String managerid;
    private String buyer_name;
    /**
     * Held as text, so equality compares strings: "100" and "100.00" are not equal.
     */
    private String price;
    /**
     * seller_status, buyer_status, status and finish are ints compared by exact value. Their
     * meanings come from the server and are not interpreted here.
     */
    private int seller_status;
    private String sellerid;
    private String buyerid;
    private int buyer_status;
    private int status;
    private int finish;
    private String seller_customer_id;
    private String manager_customer_id;
    private String buyer_customer_id;
    private String orderid;
    private String download_url;
    private String viewpdf_url;
    /**
     * Completion time. Unlike ctime, it takes no part in equals or hashCode.
     */
    private long rtime;

    /**
     * Leaves every String null and every number 0 until setters fill them.
     */
    public CompactListBean() {
    }

    /**
     * Must match writeToParcel in both order and type. Reading an int where a long was written
     * would shift every field read after it.
     */
    protected CompactListBean(Parcel in) {
        id = in.readString();
        ctime = in.readLong();
        title = in.readString();
        seller_name = in.readString();
        manager_name = in.readString();
        managerid = in.readString();
        buyer_name = in.readString();
        price = in.readString();
        seller_status = in.readInt();
        sellerid = in.readString();
        buyerid = in.readString();
        buyer_status = in.readInt();
        status = in.readInt();
        finish = in.readInt();
        seller_customer_id = in.readString();
        manager_customer_id = in.readString();
        buyer_customer_id = in.readString();
        orderid = in.readString();
        download_url = in.readString();
        viewpdf_url = in.readString();
        rtime = in.readLong();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<CompactListBean> CREATOR = new Creator<CompactListBean>() {
        @Override
        public CompactListBean createFromParcel(Parcel in) {
            return new CompactListBean(in);
        }

        @Override
        public CompactListBean[] newArray(int size) {
            // The returned array holds only nulls; the caller fills it.
            return new CompactListBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getManagerid() {
        return managerid;
    }

    public void setManagerid(String managerid) {
        this.managerid = managerid;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSeller_status() {
        return seller_status;
    }

    public void setSeller_status(int seller_status) {
        this.seller_status = seller_status;
    }

    public String getSellerid() {
        return sellerid;
    }

    public void setSellerid(String sellerid) {
        this.sellerid = sellerid;
    }

    public String getBuyerid() {
        return buyerid;
    }

    public void setBuyerid(String buyerid) {
        this.buyerid = buyerid;
    }

    public int getBuyer_status() {
        return buyer_status;
    }

    public void setBuyer_status(int buyer_status) {
        this.buyer_status = buyer_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public String getSeller_customer_id() {
        return seller_customer_id;
    }

    public void setSeller_customer_id(String seller_customer_id) {
        this.seller_customer_id = seller_customer_id;
    }

    public String getManager_customer_id() {
        return manager_customer_id;
    }

    public void setManager_customer_id(String manager_customer_id) {
        this.manager_customer_id = manager_customer_id;
    }

    public String getBuyer_customer_id() {
        return buyer_customer_id;
    }

    public void setBuyer_customer_id(String buyer_customer_id) {
        this.buyer_customer_id = buyer_customer_id;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getViewpdf_url() {
        return viewpdf_url;
    }

    public void setViewpdf_url(String viewpdf_url) {
        this.viewpdf_url = viewpdf_url;
    }

    public long getRtime() {
        return rtime;
    }

    public void setRtime(long rtime) {
        this.rtime = rtime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes null strings as null, and readString gives them back as null. A record
        // missing fields survives the round trip.
        dest.writeString(id);
        dest.writeLong(ctime);
        dest.writeString(title);
        dest.writeString(seller_name);
        dest.writeString(manager_name);
        dest.writeString(managerid);
        dest.writeString(buyer_name);
        dest.writeString(price);
        dest.writeInt(seller_status);
        dest.writeString(sellerid);
        dest.writeString(buyerid);
        dest.writeInt(buyer_status);
        dest.writeInt(status);
        dest.writeInt(finish);
        dest.writeString(seller_customer_id);
        dest.writeString(manager_customer_id);
        dest.writeString(buyer_customer_id);
        dest.writeString(orderid);
        dest.writeString(download_url);
        dest.writeString(viewpdf_url);
        // rtime is written last, matching the final read in the Parcel constructor.
        dest.writeLong(rtime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than getClass, so an instance of a subclass can compare equal to
        // a plain CompactListBean.
        if (!(o instanceof CompactListBean)) {
            return false;
        }

        CompactListBean that = (CompactListBean) o;

        // The primitive fields are checked first, before the string comparisons. TextUtils.equals
        // treats two nulls as equal and a null and a non-null as unequal.
        return ctime == that.ctime
                && seller_status == that.seller_status
                && buyer_status == that.buyer_status
                && status == that.status
                && finish == that.finish
                && TextUtils.equals(id, that.id)
                && TextUtils.equals(title, that.title)
                && TextUtils.equals(seller_name, that.seller_name)
                && TextUtils.equals(manager_name, that.manager_name)
                && TextUtils.equals(managerid, that.managerid)
                && TextUtils.equals(buyer_name, that.buyer_name)
                && TextUtils.equals(price, that.price)
                && TextUtils.equals(sellerid, that.sellerid)
                && TextUtils.equals(buyerid, that.buyerid)
                && TextUtils.equals(seller_customer_id, that.seller_customer_id)
                && TextUtils.equals(manager_customer_id, that.manager_customer_id)
                && TextUtils.equals(buyer_customer_id, that.buyer_customer_id)
                && TextUtils.equals(orderid, that.orderid);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field, and null strings
        // add 0. The fields are those equals compares, so equal objects get equal hashes. Overflow
        // simply wraps around.
        int result = id != null ? id.hashCode() : 0;
        // Folds the 64-bit ctime into 32 bits by XOR-ing its high and low halves. For example,
        // ctime 0x100000002 gives 1 XOR 2 = 3 after the int cast.
        result = 31 * result + (int) (ctime ^ (ctime >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (seller_name != null ? seller_name.hashCode() : 0);
        result = 31 * result + (manager_name != null ? manager_name.hashCode() : 0);
        result = 31 * result + (managerid != null ? managerid.hashCode() : 0);
        result = 31 * result + (buyer_name != null ? buyer_name.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + seller_status;
        result = 31 * result + (sellerid != null ? sellerid.hashCode() : 0);
        result = 31 * result + (buyerid != null ? buyerid.hashCode() : 0);
        result = 31 * result + buyer_status;
        result = 31 * result + status;
        result = 31 * result + finish;
        result = 31 * result + (seller_customer_id != null ? seller_customer_id.hashCode() : 0);
        result = 31 * result + (manager_customer_id != null ? manager_customer_id.hashCode() : 0);
        result = 31 * result + (buyer_customer_id != null ? buyer_customer_id.hashCode() : 0);
        result = 31 * result + (orderid != null ? orderid.hashCode() : 0);
        return result;
    }
}
