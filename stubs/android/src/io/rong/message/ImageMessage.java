// Stand-in for RongCloud IMLib's io.rong.message.ImageMessage (not the vendor's code): a picture,
// by its thumbnail and local file (the local path of MediaMessageContent).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

/**
 * An image body whose encode writes only the media URL and local path, not the thumbnail or the
 * sender. The parcel holds thumbnail, local path and media URL in that order, and CREATOR reads
 * them back in the same order.
 */
@MessageTag(value = "RC:ImgMsg", flag = 3)
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.setLocalPath(localUri);
        return message;
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return getLocalPath();
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (getMediaUrl() != null) json.put("imageUri", getMediaUrl().toString());
            if (getLocalPath() != null) json.put("localPath", getLocalPath().toString());
        } catch (JSONException e) {
            return null;
        }
        return json.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, thumUri);
        ParcelUtils.writeToParcel(dest, getLocalPath());
        ParcelUtils.writeToParcel(dest, getMediaUrl());
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            ImageMessage message = obtain(ParcelUtils.readFromParcel(source, Uri.class),
                    ParcelUtils.readFromParcel(source, Uri.class));
            message.setMediaUrl(ParcelUtils.readFromParcel(source, Uri.class));
            return message;
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
