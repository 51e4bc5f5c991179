/*
 * Wraps a request body so that every chunk written to the network is counted and reported to a
 * ProgressListener along with the total length. writeTo places a CountingSink between the delegate
 * body and OkHttp's sink, and the sink calls the listener after each write passes through.
 */
package com.zenvolia.fbb.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private RequestBody delegate;
    private CountingSink countingSink;
    private ProgressListener listener;

    public ProgressRequestBody(RequestBody responseBody, ProgressListener progressListener) {
        this.delegate = responseBody;
        this.listener = progressListener;
    }

    @Override
    public long contentLength() throws IOException {
        try {
            // -1 is returned when the delegate's length cannot be read, so listeners must handle
            // an unknown total.
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    /**
     * 重写进行写入
     *
     * @param sink BufferedSink
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        // 包装完成的BufferedSink
        countingSink = new CountingSink(sink);
        // A new CountingSink is made on each writeTo, so a repeated write starts counting from 0
        // again.
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        // 写入
        delegate.writeTo(bufferedSink);
        // 必须调用flush，否则缓冲的数据不会写出
        bufferedSink.flush();
    }

    /**
     * 重写代理
     */
    class CountingSink extends ForwardingSink {

        /**
         * Running total for this sink only.
         */
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);

            bytesWritten += byteCount;

            // Reports after the bytes are passed on. For example, a 10000-byte body written in
            // chunks of 8192 and 1808 reports 8192/10000 and then 10000/10000. contentLength is
            // queried again on every chunk.
            listener.onProgress(bytesWritten, contentLength());
        }
    }

}
