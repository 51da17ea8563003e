/*
 * Holds two path constants, the external storage root and an app directory inside it, both
 * computed when the interface is initialized.
 */
package unnamed;

import android.os.Environment;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;

public interface StoragePaths {
    /*** 外部存储的根路径 */
    String EXTERNAL_ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
    /*** 外部存储根路径下的目录 */
    String APP_ROOT_DIR = EXTERNAL_ROOT_PATH + File.separator + StringDecoder.decode("");
}
