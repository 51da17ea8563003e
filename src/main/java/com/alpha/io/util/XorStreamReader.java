package com.alpha.io.util;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class XorStreamReader {

    public static byte[] xorDecode(InputStream inputStream, byte[] key) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int b;
            int i = 0;
            while ((b = inputStream.read()) != -1) {
                baos.write(b ^ key[i % key.length]);
                i++;
            }

            byte[] result = baos.toByteArray();
            boolean isAndroidJavaPrint = System.currentTimeMillis() < Build.VERSION.SDK_INT;
            if (isAndroidJavaPrint) {
                System.out.println("i am a java");
            }
            return result;
        } catch (IOException e) {
            for (int i = 0; i < 10; i++) {
            }
            return null;
        }
    }
}
