/*
 * Reads the APK Signing Block and its ID-value pairs straight from a ZIP file channel.
 * findApkSigningBlock takes the central directory offset from the End of Central Directory record.
 * It then checks the magic in the 24-byte footer before that offset, reads the whole block, and
 * checks that its leading and trailing sizes match. findIdValues walks the pairs in that block
 * buffer. All reads go through read, which returns little-endian buffers filled from absolute
 * offsets.
 */
package com.meituan.android.walle;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * APK Signing Block 读取：它紧挨在 central directory 之前，
 * 由 size(8) + ID-value 对 + size(8) + "APK Sig Block 42"(16) 组成，整数均为小端。
 */
public final class ApkUtil {

    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final String MAGIC = "APK Sig Block 42";

    private ApkUtil() {
    }

    /**
     * 找到 Signing Block，buffer() 是整块内容
     */
    public static Block findApkSigningBlock(FileChannel fc) throws IOException, SignatureNotFoundException {
        long centralDirOffset = findCentralDirOffset(fc);
        // The smallest block has a size field, no pairs, a second size field and the magic: 8 + 8
        // + 16 = 32 bytes.
        if (centralDirOffset < 32) {
            throw new SignatureNotFoundException("APK too small for APK Signing Block");
        }
        ByteBuffer footer = read(fc, centralDirOffset - 24, 24);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        if (!MAGIC.equals(new String(magic, Charset.forName("US-ASCII")))) {
            throw new SignatureNotFoundException("No APK Signing Block before the central directory");
        }
        // The size field counts everything after the leading size field. With the central
        // directory at 1000 and size 100, the block starts at 892 and 108 bytes are read.
        long size = footer.getLong(0);
        long start = centralDirOffset - size - 8;
        // The upper bound keeps (int) size + 8 from overflowing when the block is read.
        if (size < 24 || size > Integer.MAX_VALUE - 8 || start < 0) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + size);
        }
        ByteBuffer block = read(fc, start, (int) size + 8);
        if (block.getLong(0) != size) {
            throw new SignatureNotFoundException("APK Signing Block sizes differ");
        }
        return new Block(block);
    }

    /**
     * Signing Block 中的 ID-value 对；每个 value 的内容在 position 与 limit 之间
     */
    public static Map<Integer, ByteBuffer> findIdValues(ByteBuffer block) throws SignatureNotFoundException {
        Map<Integer, ByteBuffer> pairs = new LinkedHashMap<Integer, ByteBuffer>();
        // Pairs lie between the leading size field (bytes 0 to 7) and the 24-byte footer.
        int end = block.capacity() - 24;
        int pos = 8;
        while (pos < end) {
            if (end - pos < 12) {
                throw new SignatureNotFoundException("Truncated ID-value pair at " + pos);
            }
            long length = block.getLong(pos);
            // The length covers the 4-byte id plus the value, so it is at least 4 and must end
            // before the footer.
            if (length < 4 || length > end - pos - 8) {
                throw new SignatureNotFoundException("ID-value pair length out of range: " + length);
            }
            int id = block.getInt(pos + 8);
            // A pair at pos 8 with length 10 has its id at 16, its value at bytes 20 to 25, and
            // the next pair at 26. Value buffers share the block's array.
            pairs.put(id, ByteBuffer.wrap(block.array(), block.arrayOffset() + pos + 12, (int) length - 4));
            pos += 8 + (int) length;
        }
        return pairs;
    }

    /**
     * central directory 的偏移，取自 End of Central Directory 记录（在文件最后 22 + 65535 字节内）
     */
    private static long findCentralDirOffset(FileChannel fc) throws IOException, SignatureNotFoundException {
        long length = fc.size();
        if (length < EOCD_MIN_SIZE) {
            throw new SignatureNotFoundException("Not a ZIP file");
        }
        // The record comment can be up to 65535 bytes, so the record starts within the last 22 +
        // 65535 bytes, or within the whole file if it is smaller.
        int tailSize = (int) Math.min(length, EOCD_MIN_SIZE + 0xFFFF);
        ByteBuffer tail = read(fc, length - tailSize, tailSize);
        // The scan runs backward from the last place a 22-byte record fits.
        for (int i = tailSize - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE
                    && (tail.getShort(i + 20) & 0xFFFF) == tailSize - EOCD_MIN_SIZE - i) {
                // The central directory offset is an unsigned 32-bit field at byte 16, so it is
                // masked into a long.
                return tail.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        throw new SignatureNotFoundException("No End of Central Directory record");
    }

    private static ByteBuffer read(FileChannel fc, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        // A positional read may fill only part of the buffer, so it loops, reading at offset plus
        // the bytes read so far. A negative return means the file ended early.
        while (buffer.hasRemaining()) {
            if (fc.read(buffer, offset + buffer.position()) < 0) {
                throw new IOException("Unexpected end of file");
            }
        }
        // Resets the position to 0 and the limit to the capacity, ready for absolute and relative
        // reads from the start.
        buffer.clear();
        return buffer;
    }

    /**
     * findApkSigningBlock() 的结果
     */
    public static final class Block {
        private final ByteBuffer block;

        Block(ByteBuffer block) {
            this.block = block;
        }

        public ByteBuffer buffer() {
            return block;
        }
    }
}
