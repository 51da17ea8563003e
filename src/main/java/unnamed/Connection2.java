/*
 * Abstracts one download connection: request setup (headers, method, streaming length), execute,
 * reading the response code, headers and body stream, and disconnect to release it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/**
 * 一个下载连接
 */
public interface Connection2 {

    void addHeader(String name, String value);

    boolean setRequestMethod2(String method) throws ProtocolException;

    boolean setStreamingLength(String length, long fileSize);

    void execute() throws IOException;

    int getResponseCode() throws IOException;

    InputStream getInputStream() throws IOException;

    Map<String, List<String>> getRequestProperties();

    Map<String, List<String>> getResponseHeaders();

    String getResponseHeaderField(String name);

    void disconnect();
}
