/*
 * Holds one popup menu entry, namely an id, a display title and an icon drawable resource, and can
 * be written to and rebuilt from a Parcel. Two factories build preset entries from an id and
 * return null for ids they do not handle, so callers must check the result before adding it to a
 * menu list. The id stored here is what the manager's item listener receives when the entry is
 * tapped.
 */
package com.garlatro.mmdealer.view.popupmenu;

import android.os.Parcel;
import android.os.Parcelable;

import com.garlatro.mmdealer.R;

public class PopupMenuModel implements Parcelable {
    private int menuId;
    private String title;
    private int iconRes;

    /**
     * Ids handled by createShopMenu.
     */
    public static final int MENU_REFRESH = 301;
    public static final int MENU_DELETE = 302;
    public static final int MENU_PREVIEW = 303;
    public static final int MENU_SHARE = 304;

    public PopupMenuModel() {
    }

    public PopupMenuModel(int menuId, String title, int iconRes) {
        this.menuId = menuId;
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * Maps each of the four MENU_ constants to a fixed title and icon; for example MENU_SHARE
     * gives an entry with id 304. Any other id matches no case and returns null.
     */
    public static PopupMenuModel createShopMenu(int menuId) {
        PopupMenuModel item = null;
        switch (menuId) {
            case MENU_REFRESH:
                item = new PopupMenuModel(MENU_REFRESH, "批量刷新", R.mipmap.ic_shop_menu_refresh);
                break;
            case MENU_DELETE:
                item = new PopupMenuModel(MENU_DELETE, "批量删除", R.mipmap.ic_shop_menu_delete);
                break;
            case MENU_PREVIEW:
                item = new PopupMenuModel(MENU_PREVIEW, "预览店铺", R.mipmap.ic_shop_menu_preview);
                break;
            case MENU_SHARE:
                item = new PopupMenuModel(MENU_SHARE, "分享店铺", R.mipmap.ic_shop_menu_share);
                break;
        }

        return item;
    }

    /**
     * Handles six status ids and keeps the given id as the entry's menu id, so the listener
     * receives that status id back; any other value returns null.
     */
    public static PopupMenuModel createDeviceStatusMenu(int statusId) {
        PopupMenuModel item = null;
        switch (statusId) {
            case 213:
                item = new PopupMenuModel(statusId, "下架设备", R.mipmap.ic_shop_menu_nosale);
                break;
            // 已售设备
            case 214:
                item = new PopupMenuModel(statusId, "已售设备", R.mipmap.ic_shop_menu_hassaled);
                break;
            // 求购设备
            case 215:
                item = new PopupMenuModel(statusId, "求购设备", R.mipmap.ic_shop_menu_wanted);
                break;

            // 审核中
            case 221:
                item = new PopupMenuModel(statusId, "审核中", R.mipmap.ic_shop_menu_inreview);
                break;
            // 未过审
            case 222:
                item = new PopupMenuModel(statusId, "未过审", R.mipmap.ic_shop_menu_noreview);
                break;
            // 已过审
            case 223:
                item = new PopupMenuModel(statusId, "已过审", R.mipmap.ic_shop_menu_hasreview);
                break;
        }

        return item;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, int then string then int;
     * changing one order without the other corrupts the rebuilt entry.
     */
    protected PopupMenuModel(Parcel in) {
        menuId = in.readInt();
        title = in.readString();
        iconRes = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero because the entry holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(menuId);
        dest.writeString(title);
        dest.writeInt(iconRes);
    }

    /**
     * Required by Parcelable to rebuild single entries and arrays of entries from a Parcel.
     */
    public static final Parcelable.Creator<PopupMenuModel> CREATOR = new Parcelable.Creator<PopupMenuModel>() {
        @Override
        public PopupMenuModel createFromParcel(Parcel in) {
            return new PopupMenuModel(in);
        }

        @Override
        public PopupMenuModel[] newArray(int size) {
            return new PopupMenuModel[size];
        }
    };
}
