// Stand-in for Walle's com.meituan.android.walle.WalleChannelReader (not the vendor's code): reads the
// channel that a packaging step wrote into the installed APK's signing block (an ID-value pair with id
// 0x71777777 holding JSON such as {"channel":"xiaomi"}), following the public APK signing block layout.
// An APK without one gives the default channel.
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final String SIG_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null || info.sourceDir == null) return defaultChannel;
            String payload = readPayload(new File(info.sourceDir));
            if (payload == null) return defaultChannel;
            String channel = new JSONObject(payload).optString("channel", null);
            return channel != null ? channel : defaultChannel;
        } catch (Exception e) {
            return defaultChannel;
        }
    }

    private static String readPayload(File apk) throws Exception {
        if (!apk.isFile()) return null;
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            if (length < EOCD_MIN_SIZE) return null;
            // End of central directory: its record sits in the last 22 + 65535 (comment) bytes.
            int tailSize = (int) Math.min(length, EOCD_MIN_SIZE + 0xFFFF);
            ByteBuffer tail = read(file, length - tailSize, tailSize);
            int eocd = -1;
            for (int i = tailSize - EOCD_MIN_SIZE; i >= 0; i--) {
                if (tail.getInt(i) == EOCD_SIGNATURE) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) return null;
            long centralDirOffset = tail.getInt(eocd + 16) & 0xFFFFFFFFL;
            if (centralDirOffset < 32) return null;
            // The signing block ends right before the central directory: size (8 bytes) + magic (16 bytes).
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!SIG_BLOCK_MAGIC.equals(new String(magic, Charset.forName("US-ASCII")))) return null;
            long blockSize = footer.getLong(0);
            long pairsStart = centralDirOffset - blockSize;
            long pairsEnd = centralDirOffset - 24;
            if (blockSize < 24 || pairsStart < 0 || pairsEnd - pairsStart > Integer.MAX_VALUE) return null;
            ByteBuffer pairs = read(file, pairsStart, (int) (pairsEnd - pairsStart));
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                if (pairLength < 4 || pairLength > pairs.remaining()) return null;
                int id = pairs.getInt();
                int valueLength = (int) pairLength - 4;
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, Charset.forName("UTF-8"));
                }
                pairs.position(pairs.position() + valueLength);
            }
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
