/*
 * Carries one picked image or video through the gallery screens, compression and upload. It holds
 * the path, compressed path, timestamps, selection number, upload id, progress and status. It is
 * Parcelable for intents and Serializable for other storage. The Parcel constructor must read
 * fields in the same order that writeToParcel writes them.
 */
package com.garlatro.mmdealer.activity.gallery.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 本地图片/视频：type 0 为图片、1 为视频；pic_id 为上传后的 id，progs 为上传进度
 */
public class LocalMedia implements Parcelable, Serializable {
    private String path;
    private String compressPath;
    private long lastUpdateAt;
    private long duration;
    private int type;
    private int num;
    /**
     * Set by CompressManager together with compressPath; when true, the item is skipped on later
     * compression runs.
     */
    private boolean compressed;
    private String pic_id;
    private int progs;
    private int status;
    /**
     * 列表中的位置，由图片列表绑定时写入，不参与序列化
     */
    public transient int position;

    public LocalMedia() {
    }

    public LocalMedia(String path, long lastUpdateAt, long duration, int type) {
        this.path = path;
        this.lastUpdateAt = lastUpdateAt;
        this.duration = duration;
        this.type = type;
    }

    /**
     * Reads the fields in exactly the order that writeToParcel writes them. A new field has to be
     * added at the same position in both methods, or every later field is read wrong.
     */
    protected LocalMedia(Parcel in) {
        path = in.readString();
        compressPath = in.readString();
        lastUpdateAt = in.readLong();
        duration = in.readLong();
        type = in.readInt();
        num = in.readInt();
        // The boolean travels as one byte, where nonzero means true.
        compressed = in.readByte() != 0;
        pic_id = in.readString();
        progs = in.readInt();
        status = in.readInt();
    }

    /**
     * Required by Parcelable so that intents and bundles can rebuild instances and arrays.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public long getLastUpdateAt() {
        return lastUpdateAt;
    }

    public void setLastUpdateAt(long lastUpdateAt) {
        this.lastUpdateAt = lastUpdateAt;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public int getProgs() {
        return progs;
    }

    public void setProgs(int progs) {
        this.progs = progs;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * position is transient and never written here, so it comes back as 0 after unparceling or
     * deserializing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(compressPath);
        dest.writeLong(lastUpdateAt);
        dest.writeLong(duration);
        dest.writeInt(type);
        dest.writeInt(num);
        dest.writeByte((byte) (compressed ? 1 : 0));
        dest.writeString(pic_id);
        dest.writeInt(progs);
        dest.writeInt(status);
    }
}
