/*
 * Groups the media of one album folder in the picker, with its name, path, cover image path,
 * counts and media list. Callers set all fields. Nothing here keeps imageNum or checkedNum in step
 * with the images list, so whoever changes the list must update the counts too.
 */
package com.garlatro.mmdealer.activity.gallery.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 相册中的一个文件夹
 */
public class LocalMediaFolder implements Serializable {
    private String name;
    private String path;
    private String firstImagePath;
    private int type;
    private int imageNum;
    private int checkedNum;
    private boolean checked;
    /**
     * Starts as an empty list, so getImages returns null only if setImages was given null.
     */
    private ArrayList<LocalMedia> images = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public int getCheckedNum() {
        return checkedNum;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ArrayList<LocalMedia> getImages() {
        return images;
    }

    /**
     * Stores the passed list itself, so later changes to that list show up here, and changes made
     * through getImages show up in the caller's list.
     */
    public void setImages(ArrayList<LocalMedia> images) {
        this.images = images;
    }
}
