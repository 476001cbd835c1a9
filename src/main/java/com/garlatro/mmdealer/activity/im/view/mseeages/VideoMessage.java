/*
 * Defines a media message content, tagged "MEC:VideoMsg", that describes a video file by name,
 * size, type, local path, remote URL, extra text and sender user info. obtain builds one from a
 * local file URI. encode writes it as UTF-8 JSON with org.json, and the byte-array constructor
 * reads the same keys back. The Parcel constructor reads fields in the same fixed order that
 * writeToParcel writes them. The remote URL is kept in the base class's media URL, so the file-URL
 * accessors are aliases for it.
 */
package com.garlatro.mmdealer.activity.im.view.mseeages;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import app.util.Logger;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.UserInfo;
import io.rong.message.MediaMessageContent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "MEC:VideoMsg", flag = 3)
public class VideoMessage extends MediaMessageContent {

    private static final String TAG = "VideoMessage";
    public int progress;
    private String mName;
    private long mSize;
    private String mType;

    /**
     * Each JSON key is applied only when it is present, so a missing key leaves that field at its
     * default. A JSONException stops parsing at the failing key and is logged, while fields set
     * before it are kept. "size" uses getLong, so a non-numeric value throws there.
     */
    public VideoMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logException(e);
        }

        Log.i(TAG, "VideoMessage: " + jsonStr);

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("name"))
                setName(jsonObj.optString("name"));
            if (jsonObj.has("size"))
                setSize(jsonObj.getLong("size"));
            if (jsonObj.has("type"))
                setType(jsonObj.optString("type"));

            if (jsonObj.has("localPath")) {
                setLocalPath(Uri.parse(jsonObj.optString("localPath")));
            }

            if (jsonObj.has("fileUrl"))
                setFileUrl(Uri.parse(jsonObj.optString("fileUrl")));

            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));

            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * Only the name, length and local URI are set, so mType stays null and encode omits "type" for
     * such a message.
     */
    private VideoMessage(File file, Uri uri) {
        setLocalPath(uri);
        mName = file.getName();
        mSize = file.length();
    }

    private VideoMessage() {

    }

    public static VideoMessage obtain(Uri uri) {
        VideoMessage imageMessage = null;

        if (uri != null && uri.toString().startsWith("file")) {
            // strip the "file://" scheme prefix
            File imageFile = new File(uri.toString().substring(7));

            // Returns null for a null URI, any other scheme, or a path that is missing or is a
            // directory.
            if (imageFile.exists() && imageFile.isFile()) {
                imageMessage = new VideoMessage(imageFile, uri);
            }
        }
        return imageMessage;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public long getSize() {
        return this.mSize;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

    public String getType() {
        return mType;
    }

    /**
     * Null or empty input becomes "bin", so a message rebuilt from a Parcel always has a non-null
     * type.
     */
    public void setType(String type) {
        if (!TextUtils.isEmpty(type)) {
            this.mType = type;
        } else {
            this.mType = "bin";
        }
    }

    public Uri getFileUrl() {
        return getMediaUrl();
    }

    public void setFileUrl(Uri url) {
        setMediaUrl(url);
    }

    /**
     * "size" is always written, even when it is 0. Every other key is written only when its value
     * is non-empty or non-null, which matches the optional keys the byte-array constructor checks
     * for. Returns null if the UTF-8 conversion fails.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mName))
                jsonObj.put("name", mName);

            jsonObj.put("size", mSize);

            if (!TextUtils.isEmpty(mType))
                jsonObj.put("type", mType);

            if (getLocalPath() != null)
                jsonObj.put("localPath", getLocalPath().toString());

            if (getMediaUrl() != null)
                jsonObj.put("fileUrl", getMediaUrl().toString());

            if (!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra", getExtra());

            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", this.getJSONUserInfo());
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        byte[] data = null;

        try {
            data = jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logException(e);
        }
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order extra, name, size, type, local path, file URL, user info must stay identical
        // to the reads in the Parcel constructor.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getName());
        ParcelUtils.writeToParcel(dest, getSize());
        ParcelUtils.writeToParcel(dest, getType());
        ParcelUtils.writeToParcel(dest, getLocalPath());
        ParcelUtils.writeToParcel(dest, getFileUrl());
        ParcelUtils.writeToParcel(dest, getUserInfo());

    }

    public VideoMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setName(ParcelUtils.readFromParcel(in));
        setSize(ParcelUtils.readLongFromParcel(in));
        setType(ParcelUtils.readFromParcel(in));
        setLocalPath(ParcelUtils.readFromParcel(in, Uri.class));
        setFileUrl(ParcelUtils.readFromParcel(in, Uri.class));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static final Creator<VideoMessage> CREATOR = new Creator<VideoMessage>() {

        @Override
        public VideoMessage createFromParcel(Parcel source) {
            return new VideoMessage(source);
        }

        @Override
        public VideoMessage[] newArray(int size) {
            return new VideoMessage[size];
        }
    };

    /**
     * Only the file name is searchable. The list is empty when no name is set.
     */
    @Override
    public List<String> getSearchableWord() {
        List<String> result = new ArrayList<>();
        if (mName != null) {
            result.add(mName);
        }
        return result;
    }
}
