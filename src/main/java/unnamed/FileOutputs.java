/*
 * Groups the factory that opens a seekable output for a file and says whether outputs allow random
 * access.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public interface FileOutputs {

    /**
     * 为文件创建输出
     */
    interface Factory {

        SeekableOutput create(File file) throws IOException;

        boolean supportsRandomAccess();
    }
}
