/*
 * Holds two numbering schemes for listing states and maps them to display text and popup menu
 * entries. One scheme uses small statuses from 0 to 5; the other uses three-digit codes. Menu
 * action ids and other codes sit alongside them. Several constants share a value; for example,
 * TYPE_2, INDEX_2 and STATUS_OFF_SHELF all equal 2, so callers must use the constant that matches
 * the field they read. isInactive and buildMenuItems test literal numbers rather than these
 * constants.
 */
package app.sell;

import com.garlatro.mmdealer.view.popupmenu.PopupMenuModel;

import java.util.ArrayList;

public class DeviceStatus {

    public static final int STATUS_WANTED = 0;

    public static final int STATUS_APPROVED = 1;

    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int STATUS_OFF_SHELF = 2;

    public static final int INDEX_0 = 0;

    public static final int INDEX_1 = 1;

    public static final int INDEX_2 = 2;

    public static final int INDEX_3 = 3;

    public static final int STATUS_SOLD = 3;

    public static final int STATUS_REVIEWING = 4;

    public static final int STATUS_UNREVIEWED = 5;

    public static final int CODE_REVIEWING = 221;

    public static final int CODE_UNREVIEWED = 222;

    public static final int CODE_APPROVED = 223;

    public static final int CODE_OFF_SHELF = 213;

    public static final int CODE_SOLD = 214;

    public static final int CODE_WANTED = 215;

    public static final int CODE_231 = 231;

    public static final int CODE_232 = 232;

    public static final int ACTION_60 = 60;

    public static final int ACTION_61 = 61;

    public static final int ACTION_62 = 62;

    public static final int ACTION_63 = 63;

    public static final int ACTION_MARK_SOLD = 64;

    public static final int ACTION_TAKE_DOWN = 65;

    public static final int ACTION_DELETE = 66;

    public static final int ACTION_OFF_SHELF_VALUE = 67;

    public static final int ACTION_SOLD_VALUE = 68;

    public static final int ACTION_69 = 69;

    public static final int ACTION_70 = 70;

    public static final int ACTION_71 = 71;

    public static final int ACTION_72 = 72;

    public static final int CODE_81 = 81;

    public static final int CODE_82 = 82;

    /**
     * Status 2 (STATUS_OFF_SHELF) and 3 (STATUS_SOLD) count as inactive. Every other value,
     * including unknown ones, returns false.
     */
    public static boolean isInactive(int status) {
        switch (status) {
            default: return false;
            case 2:
            case 3:
                return true;
        }
    }

    /**
     * Only status 2 gets items: delete, take down and mark sold, with ids ACTION_DELETE,
     * ACTION_TAKE_DOWN and ACTION_MARK_SOLD and 0 as the third argument. Any other status yields
     * an empty list, never null.
     */
    public static ArrayList<PopupMenuModel> buildMenuItems(int status) {
        ArrayList<PopupMenuModel> items = new ArrayList<PopupMenuModel>();
        switch (status) {
            case 2: {
                items.add(new PopupMenuModel(ACTION_DELETE, "删除", 0));
                items.add(new PopupMenuModel(ACTION_TAKE_DOWN, "下架", 0));
                items.add(new PopupMenuModel(ACTION_MARK_SOLD, "已售出", 0));
                break;
            }
        }
        return items;
    }

    public static String getStatusText(int status) {
        switch (status) {
            // default shares the STATUS_WANTED branch, so an unknown status such as 9 gets the
            // same text as STATUS_WANTED instead of failing.
            default:
            case STATUS_WANTED:
                return "求购设备";
            case STATUS_APPROVED:
                return "已过审";
            case STATUS_OFF_SHELF:
                return "下架设备";
            case STATUS_SOLD:
                return "已售设备";
            case STATUS_REVIEWING:
                return "审核中";
            case STATUS_UNREVIEWED:
                return "未过审";
        }
    }

    /**
     * Takes the three-digit codes, not the 0 to 5 statuses. A code outside the six listed, such as
     * 231 or 1, returns an empty string.
     */
    public static String getAuditText(int status) {
        String text = "";
        switch (status) {
            case CODE_REVIEWING:
                text = "审核中";
                break;
            case CODE_UNREVIEWED:
                text = "未过审";
                break;
            case CODE_APPROVED:
                text = "已过审";
                break;
            case CODE_OFF_SHELF:
                text = "下架设备";
                break;
            case CODE_SOLD:
                text = "已售设备";
                break;
            case CODE_WANTED:
                text = "求购设备";
                break;
        }
        return text;
    }
}
