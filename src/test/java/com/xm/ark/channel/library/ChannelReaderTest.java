/*
 * Builds minimal APK files that hold a channel JSON in an APK Signing Block and points the
 * application's sourceDir at them. It then checks what ChannelReader reads from the installed APK,
 * including the default it returns when no block is present.
 */
package com.xm.ark.channel.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The app's own APK tells its channel: written by the packaging step into the APK Signing Block.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelReaderTest {

    /** A zip with no entries, and before its (empty) central directory an APK Signing Block holding the value. */
    private static File apk(String channelJson) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (channelJson != null) {
            byte[] value = channelJson.getBytes(StandardCharsets.UTF_8);
            // The size field counts everything after itself: the 8-byte pair length, the 4-byte
            // id, the value, the repeated 8-byte size and the 16-byte magic. For the 42-byte JSON
            // in the first test that is 78, and the buffer adds the leading 8 bytes for a total of
            // 86.
            long blockSize = 8 + 4 + value.length + 8 + 16;
            ByteBuffer block = ByteBuffer.allocate((int) (8 + blockSize)).order(ByteOrder.LITTLE_ENDIAN);
            block.putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value).putLong(blockSize);
            block.put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
            out.write(block.array());
        }
        // The central directory is empty and starts right after the block, which is where an APK
        // reader looks back for the signing block's magic.
        int centralDirOffset = out.size();
        ByteBuffer eocd = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
        // End of central directory record, 22 bytes long: zero disks and entries, a central
        // directory size of 0, the offset above, and no comment. Without a block the offset is 0
        // and the file is just this record.
        eocd.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(centralDirOffset).putShort((short) 0);
        out.write(eocd.array());
        File file = File.createTempFile("app", ".apk");
        try (FileOutputStream f = new FileOutputStream(file)) {
            f.write(out.toByteArray());
        }
        return file;
    }

    @Test
    public void readsTheChannelAndItsValuesFromTheInstalledApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().sourceDir = apk("{\"channel\":\"store-12\",\"campaign\":\"spring\"}").getPath();

        assertEquals("store-12", ChannelReader.readChannel(app));
        assertEquals("spring", ChannelReader.readChannelValue(app, "campaign"));
    }

    @Test
    public void apkWithoutChannelBlockGivesTheDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().sourceDir = apk(null).getPath();

        assertEquals("fallback", ChannelReader.readChannelOrDefault(app, "fallback"));
        assertNull(ChannelReader.readChannelValue(app, "campaign"));
    }
}
