/*
 * Holds a list of banner ads as AdvInfoModel objects, read and replaced through its getter and
 * setter.
 */
package com.garlatro.mmdealer.activity.home.entity;

import com.garlatro.mmdealer.model.normal.AdvInfoModel;

import java.util.List;

public class BrandListEntity {
    private List<AdvInfoModel> bannerList;

    public List<AdvInfoModel> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<AdvInfoModel> bannerList) {
        this.bannerList = bannerList;
    }
}
