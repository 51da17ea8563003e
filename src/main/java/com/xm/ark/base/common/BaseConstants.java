package com.xm.ark.base.common;

import android.os.Environment;

import java.io.File;

/**
 * Constants shared by the SDK's modules.
 */
public interface BaseConstants {

    /**
     * Files the SDK writes on the shared storage.
     */
    interface Path {
        String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "xmark";
        String DOWNLOAD_APP_PATH = ROOT_PATH + File.separator + "download";
        String LOG_TEST_FILE = ROOT_PATH + File.separator + "log" + File.separator + "log_test.txt";
    }
}
