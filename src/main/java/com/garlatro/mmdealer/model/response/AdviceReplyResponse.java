/*
 * One feedback entry and its reply, passed between components as a Parcelable. writeToParcel and
 * the Parcel constructor move the four fields in the same order, so a change to one must be
 * mirrored in the other.
 */
package com.garlatro.mmdealer.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 意见反馈及回复
 */
public class AdviceReplyResponse implements Parcelable {
    private String content;
    /**
     * create_time and reply_time are written with writeLong, so they keep their full 64-bit range
     * across a Parcel.
     */
    private long create_time;
    /**
     * May be null; writeString and readString carry a null through a Parcel unchanged.
     */
    private String reply;
    private long reply_time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public long getReply_time() {
        return reply_time;
    }

    public void setReply_time(long reply_time) {
        this.reply_time = reply_time;
    }

    public AdviceReplyResponse() {
    }

    protected AdviceReplyResponse(Parcel in) {
        // Reads follow the write order string, long, string, long; reordering either side shifts
        // values into the wrong fields.
        content = in.readString();
        create_time = in.readLong();
        reply = in.readString();
        reply_time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeLong(create_time);
        dest.writeString(reply);
        dest.writeLong(reply_time);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android needs this exact public static CREATOR field to rebuild the class from a Parcel.
     */
    public static final Creator<AdviceReplyResponse> CREATOR = new Creator<AdviceReplyResponse>() {
        @Override
        public AdviceReplyResponse createFromParcel(Parcel in) {
            return new AdviceReplyResponse(in);
        }

        @Override
        public AdviceReplyResponse[] newArray(int size) {
            return new AdviceReplyResponse[size];
        }
    };
}
