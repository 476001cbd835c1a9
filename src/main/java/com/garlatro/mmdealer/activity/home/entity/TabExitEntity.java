/*
 * Describes one home shortcut tab by its numeric id, title and drawable resource. The TAB_
 * constants are the ids that TabExitAdapter switches on to pick a tap action and to decide which
 * tab shows the badge. getTabSize builds the fixed set of six tabs, and its order is the order in
 * which they are listed.
 */
package com.garlatro.mmdealer.activity.home.entity;

import com.garlatro.mmdealer.R;

import java.util.ArrayList;
import java.util.List;

public class TabExitEntity {
    /*--------选项id----------*/
    // 发布出售
    public static final int TAB_SHELL = 1;
    // 发布求购
    public static final int TAB_BUY = 2;
    // 金融借贷
    public static final int TAB_MONEY = 3;
    // 实名查询
    public static final int TAB_SELECT = 4;
    // 故障百科
    public static final int TAB_DATA = 5;
    // 在线签约
    public static final int TAB_LAW = 6;

    /**
     * Expected to hold one of the TAB_ constants; any other value gets no tap action in
     * TabExitAdapter.
     */
    private int id;
    /**
     * A drawable resource id, which the adapter draws above the title.
     */
    private int imgSrc;
    private String title;

    /**
     * The arguments come in the order id, title, image, which differs from the field order, so the
     * resource id must be passed last.
     */
    public TabExitEntity(int id, String title, int imgSrc) {
        this.id = id;
        this.title = title;
        this.imgSrc = imgSrc;
    }


    /**
     * Returns a new mutable list on each call, holding all six tabs from TAB_SHELL through TAB_LAW
     * in id order, each paired with its own title and icon.
     */
    public static List<TabExitEntity> getTabSize() {
        List<TabExitEntity> datas = new ArrayList<>();
        datas.add(new TabExitEntity(TabExitEntity.TAB_SHELL,
                "发布出售",
                R.mipmap.img_home_shell_1));
        datas.add(new TabExitEntity(TabExitEntity.TAB_BUY,
                "发布求购",
                R.mipmap.img_home_buy_1));
        datas.add(new TabExitEntity(TabExitEntity.TAB_MONEY,
                "金融借贷",
                R.mipmap.img_home_money));
        datas.add(new TabExitEntity(TabExitEntity.TAB_SELECT,
                "实名查询",
                R.mipmap.img_home_select));
        datas.add(new TabExitEntity(TabExitEntity.TAB_DATA,
                "故障百科",
                R.mipmap.img_home_data));
        datas.add(new TabExitEntity(TabExitEntity.TAB_LAW,
                "在线签约",
                R.mipmap.img_home_compact));
        return datas;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }
}
