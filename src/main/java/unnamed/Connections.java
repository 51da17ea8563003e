/*
 * Groups the factory that opens a download connection for a URL.
 */
package unnamed;

import java.io.IOException;

public interface Connections {

    /**
     * 按地址创建连接
     */
    interface ConnectionFactory {

        Connection2 createConnection(String url) throws IOException;
    }
}
