/*
 * Appends text lines to a per-name file under the app's external files directory on a background
 * IO thread, wiping the file first once it exceeds a size cap. LogUtils.saveLocal creates
 * instances, and the file name is fixed at construction. Each writeContent call queues its own
 * ThreadUtils task. That task looks up the Application through ModuleService, checks the file
 * size, then appends.
 */
package com.xm.ark.base.utils.log;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.FileUtil;
import com.obraren.step_obraren.StringLookup;

import java.io.File;

public class WriteLogger {
    
    /**
     * 1024 * 1024 * 256 is 268,435,456 bytes (256 MiB). The product fits in int before it is
     * widened to long, so it does not overflow.
     */
    private static final long DEFAULT_LOG_FILE_SIZE = 1024 * 1024 * 256;
    
    private static final String DEFAULT_LOG_FILE_NAME = StringLookup.lookup("");
    
    private final String mFileName;
    
    /**
     * Package-private, so callers outside this package go through LogUtils.saveLocal.
     */
    WriteLogger(@Nullable String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            mFileName = DEFAULT_LOG_FILE_NAME;
        } else {
            mFileName = fileName;
        }
    }
    
    public void writeContent(String content) {
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // Without an Application context there is nowhere to write, so the content is
                // dropped silently.
                Context context = ModuleService.getService(IModuleSceneAdService.class).getApplication();
                if (context == null) {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return null;
                }
                // dir names the log file itself, called mFileName, inside the external files
                // directory.
                File dir = new File(context.getExternalFilesDir(StringLookup.lookup("")), mFileName);
                long fileSize = FileUtil.getFileSize(dir);
                // start over once the log file grows past the size limit
                if (dir.exists() && fileSize > DEFAULT_LOG_FILE_SIZE) {
                    FileUtil.deleteFile(dir.getPath());
                }
                // Appends, adding a newline per call. After a deletion above, this recreates the
                // file containing only this content.
                FileIOUtils.writeFileFromString(dir, content + "\n", true);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return null;
            }
            
            @Override
            public void onCancel() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
            
            // Exceptions thrown in doInBackground arrive here and are not passed back to the
            // writeContent caller.
            @Override
            public void onFail(Throwable t) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
            
            @Override
            public void onSuccess(Object result) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
