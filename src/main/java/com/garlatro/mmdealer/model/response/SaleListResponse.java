/*
 * Carries one page of sale summaries: a page number, a num value kept as text, and a list of Sub
 * entries, each a flat set of String fields for a single sale. Unlike SaleDetailResponse it is not
 * Parcelable and has no logic beyond getters and setters, so every field stays null, or 0 for
 * page, until a setter fills it.
 */
package com.garlatro.mmdealer.model.response;

import java.util.List;

public class SaleListResponse {

    /**
     * page is an int while num is a String, and nothing here relates the two, so any arithmetic on
     * num needs the caller to parse it first.
     */
    private int page;
    private String num;
    private List<Sub> thisList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Returns the held list directly and returns null when no list was set, so callers that
     * iterate over it should check for null first.
     */
    public List<Sub> getThisList() {
        return thisList;
    }

    public void setThisList(List<Sub> thisList) {
        this.thisList = thisList;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * A static nested class, so entries can be created without an outer SaleListResponse instance.
     * Every field is a String, including date and shop_is_true, which SaleDetailResponse stores as
     * long and int. Copying those values from a Sub into the detail model needs an explicit parse.
     */
    public static class Sub {

        /**
         * sell_id appears under the same name and type, String, in both this entry and
         * SaleDetailResponse.
         */
        private String sell_id;
        private String address;
        private String ctime;
        private String date;
        private String price;
        private String use_time;
        private String car_is_true;
        private String car_icon;
        private String protect;
        private String insurance;
        private String loan;
        private String shopname;
        private String shop_is_true;
        private String shop_icon;
        private String cate_name;
        private String brand_name;
        private String name;

        public String getSell_id() {
            return sell_id;
        }

        public void setSell_id(String sell_id) {
            this.sell_id = sell_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getUse_time() {
            return use_time;
        }

        public void setUse_time(String use_time) {
            this.use_time = use_time;
        }

        public String getCar_is_true() {
            return car_is_true;
        }

        public void setCar_is_true(String car_is_true) {
            this.car_is_true = car_is_true;
        }

        public String getCar_icon() {
            return car_icon;
        }

        public void setCar_icon(String car_icon) {
            this.car_icon = car_icon;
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

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getShop_is_true() {
            return shop_is_true;
        }

        public void setShop_is_true(String shop_is_true) {
            this.shop_is_true = shop_is_true;
        }

        public Object getShop_icon() {
            return shop_icon;
        }

        public void setShop_icon(String shop_icon) {
            this.shop_icon = shop_icon;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
