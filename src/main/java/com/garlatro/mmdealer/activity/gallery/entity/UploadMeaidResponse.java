/*
 * Holds the pic_id returned for an uploaded media file; LocalMedia carries a field with the same
 * name.
 */
package com.garlatro.mmdealer.activity.gallery.entity;

/**
 * 媒体上传结果
 */
public class UploadMeaidResponse {
    private String pic_id;

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }
}
