/*
 * Display row built from a ShopItemModel; after construction only the follow state can change.
 */
package com.garlatro.mmdealer.model.normal;

/**
 * 关注、粉丝、销售列表中的一行
 */
public class UserInfo {
    private int id;
    private String name;
    private String icon;
    private int careStatus; //0未关注，1已关注，2互相关注，3对方关注了我

    public UserInfo(ShopItemModel item) {
        this.id = item.getShop_id();
        this.name = item.getShopname();
        this.icon = item.getIcon();
        // The int is copied, so a later setCareStatus leaves the source ShopItemModel unchanged.
        this.careStatus = item.getFans();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getCareStatus() {
        return careStatus;
    }

    public void setCareStatus(int careStatus) {
        this.careStatus = careStatus;
    }
}
