/*
 * Wraps an OkHttp ResponseBody so that every read through its source reports the cumulative byte
 * count to a ProgressListener. source() creates one buffered source over a forwarding wrapper of
 * the inner body's source and reuses it on later calls. Each read passes through the wrapper, adds
 * to a running total and calls the listener with that total, the inner content length (-1 when
 * unknown) and a done flag. The done flag is true on the read that reaches end of stream. Length
 * and type come straight from the inner body.
 */
package com.xm.wifi.speedtest.speed.interf;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.body = responseBody;
        this.listener = progressListener;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            //当前读取字节数
            long bytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {

                // If the inner read throws, the exception propagates and no progress is reported
                // for that call.
                long readProgress = super.read(sink, byteCount);
                //增加当前读取的字节数，如果读取完成了readProgress会返回-1
                bytesRead += readProgress != -1 ? readProgress : 0;
                //回调，如果contentLength()不知道长度会返回-1
                if (listener != null) {
                    // Example: reads returning 8192, 8192, 100 and then -1 report 8192, 16384 and
                    // 16484 with done false, then 16484 again with done true.
                    listener.onProgress(bytesRead, body.contentLength(), readProgress == -1);
                }

                return readProgress;
            }
        };
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        // Created lazily once; the same wrapped source is returned on every later call, so bytes
        // are never counted twice.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }
}
