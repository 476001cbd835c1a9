// Stand-in for RongCloud IMLib's io.rong.common.ParcelUtils (not the vendor's code): written from the
// app's message classes. Each value is written behind a presence flag so that null survives a Parcel.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ParcelUtils {
    private static final int EXIST = 1;
    private static final int NOT_EXIST = 0;

    public static void writeToParcel(Parcel out, String value) {
        out.writeInt(value != null ? EXIST : NOT_EXIST);
        if (value != null) out.writeString(value);
    }

    public static void writeToParcel(Parcel out, Long value) {
        out.writeInt(value != null ? EXIST : NOT_EXIST);
        if (value != null) out.writeLong(value);
    }

    public static void writeToParcel(Parcel out, Map value) {
        out.writeInt(value != null ? EXIST : NOT_EXIST);
        if (value != null) out.writeMap(value);
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        out.writeInt(value != null ? EXIST : NOT_EXIST);
        if (value != null) out.writeParcelable(value, 0);
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readString() : null;
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readLong() : null;
    }

    @SuppressWarnings("unchecked")
    public static HashMap<String, String> readMapFromParcel(Parcel in) {
        if (in.readInt() != EXIST) return null;
        HashMap<String, String> map = new HashMap<>();
        in.readMap(map, ParcelUtils.class.getClassLoader());
        return map;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return in.readInt() == EXIST ? in.<T>readParcelable(cls.getClassLoader()) : null;
    }
}
