// Stand-in for Walle's ChannelReader (com.meituan.android.walle, not served by Maven Central).
// Reads the channel values that a packaging step wrote into an APK: a JSON object stored under
// id 0x71777777 in the APK Signing Block (the block just before the zip central directory).
// An APK without that block or value has no channel: the reads answer null.
package com.meituan.android.walle;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String CHANNEL_KEY = "channel";
    private static final int EOCD_MIN_SIZE = 22;
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    private ChannelReader() {
    }

    /**
     * The channel and the other values written into the APK, or null.
     */
    public static ChannelInfo get(File apkFile) {
        Map<String, String> map = getMap(apkFile);
        if (map == null) {
            return null;
        }
        String channel = map.remove(CHANNEL_KEY);
        return new ChannelInfo(channel, map);
    }

    /**
     * All values written into the APK, the channel among them, or null.
     */
    public static Map<String, String> getMap(File apkFile) {
        try {
            String raw = getRaw(apkFile, CHANNEL_BLOCK_ID);
            if (raw == null) {
                return null;
            }
            JSONObject json = new JSONObject(raw);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The value stored under an id in the APK Signing Block, as UTF-8 text, or null.
     */
    private static String getRaw(File apkFile, int id) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "r")) {
            long centralDirOffset = findCentralDirOffset(file);
            if (centralDirOffset < 32) {
                return null;
            }
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            long blockSize = footer.getLong(0);
            if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI
                    || blockSize < 24 || blockSize > centralDirOffset - 8) {
                return null;
            }
            long blockStart = centralDirOffset - blockSize - 8;
            ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) {
                    return null;
                }
                int pairId = pairs.getInt();
                byte[] value = new byte[(int) (length - 4)];
                pairs.get(value);
                if (pairId == id) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }

    private static long findCentralDirOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return -1;
        }
        int maxSearch = (int) Math.min(length, EOCD_MIN_SIZE + 0xffff);
        ByteBuffer tail = read(file, length - maxSearch, maxSearch);
        for (int i = maxSearch - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
