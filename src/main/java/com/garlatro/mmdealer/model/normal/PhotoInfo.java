/*
 * State of one picture in an upload list: two paths, two int codes and an availability flag.
 * Because it is Serializable, it can go into an Intent or Bundle extra.
 */
package com.garlatro.mmdealer.model.normal;

import java.io.Serializable;

/**
 * 待上传的图片
 */
public class PhotoInfo implements Serializable {
    private String path;
    private String uploadPath;
    /**
     * status and type have no constants here; both start at 0 and accept any int.
     */
    private int status;
    private int type;
    private boolean available;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}
