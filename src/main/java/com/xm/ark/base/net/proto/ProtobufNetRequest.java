/*
 * Builds Volley requests that send a protobuf message as the raw body and read back a protobuf
 * envelope. A ProtobufBuilder gathers a response prototype and an optional request message, and
 * its build() checks the URL before constructing a ProtobufNetRequest. createRequest wraps these
 * in a ProtobufRequest with a default or custom retry policy. Its listeners forward results to the
 * inherited mListener and mErrorListener. ProtobufRequest keeps the response as bytes until
 * delivery, then parses a NetProtobuf.Response envelope. A zero code unpacks the data field into a
 * new message of the prototype's type; any other code becomes a QuavafenServerError.
 */
package com.xm.ark.base.net.proto;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.xm.ark.base.net.AbstractNetRequest;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.net.proto.bean.NetProtobuf;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProtobufNetRequest<T extends Message> extends AbstractNetRequest<ProtobufNetRequest<T>, T> {
    /**
     * Prototype of the response type; it is never sent, and ProtobufRequest only calls
     * newBuilderForType on it to decode a successful payload.
     */
    private final T mT;
    /**
     * Request message sent as the body; when null, ProtobufRequest.getBody returns null and no
     * body is sent.
     */
    private final Message mRequestProtobuf;

    protected ProtobufNetRequest(ProtobufBuilder<T> builder) {
        super(builder);
        this.mRequestProtobuf = builder.mRequestProtobuf;
        this.mT = builder.mT;
        // Sets the inherited success code to 0, the same value ProtobufRequest.STATUS_SUCCESS
        // treats as success.
        mSuccessCode = 0;
    }

    /**
     * Entry point for callers, since ResponseClass and the builder constructor are private; the
     * request queue comes from NetWorker for the given context.
     */
    public static <T extends Message> ProtobufBuilder<T> requestBuilder(Context context, T t) {
        return new ProtobufBuilder<T>(context,
                NetWorker.getRequestQueue(context)).ResponseClass(t);
    }

    @Override
    protected Request<?> createRequest(String tag, JSONObject jsonObject) {
        Response.Listener<T> successListener = message -> {
            if (LogUtils.isLogEnable()) {
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                final String methodStr = StringLookup.decode("") + mMethod;
                StringLookup.decode("");
                final String urlStr = StringLookup.decode("") + mRequestUrl;
                StringLookup.decode("");
                String bodyJsonString = StringLookup.decode("")
                        + (mRequestProtobuf != null ? JsonFormat.printToString(mRequestProtobuf) : "");
                StringLookup.decode("");
                final String headerStr = StringLookup.decode("") + tag;
                StringLookup.decode("");
                String response = StringLookup.decode("")
                        + (message != null ? JsonFormat.printToString(message) : "");
                StringLookup.decode("");
                StringLookup.decode("");
            }
            // A null mListener means the decoded message is dropped without error.
            if (mListener != null) {
                mListener.onResponse(message);
            }
        };
        // Receives both transport failures and the errors ProtobufRequest raises through
        // deliverError: a nonzero server code or an unparsable envelope.
        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                StringLookup.decode("");
                final String methodStr = StringLookup.decode("") + mMethod;
                StringLookup.decode("");
                final String urlStr = StringLookup.decode("") + mRequestUrl;
                StringLookup.decode("");
                String bodyJsonString = StringLookup.decode("") + (mRequestProtobuf != null ?
                        JsonFormat.printToString(mRequestProtobuf) : "");
                StringLookup.decode("");
                final String headerStr = StringLookup.decode("")
                        + tag;
                StringLookup.decode("");
                String errorStr = StringLookup.decode("") + (error != null ? error.getMessage() :
                        "");
                StringLookup.decode("");
                StringLookup.decode("");
            }
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
        };
        // The tag is passed as the header string, so it becomes the value of the single custom
        // header in getHeaders.
        Request<?> request = new ProtobufRequest<T>(
                mMethod,
                mRequestUrl,
                tag,
                mRequestProtobuf,
                mT,
                successListener,
                errorListener);

        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            // With Volley's DefaultRetryPolicy, the first attempt times out after 30000 ms. The
            // one retry then gets 30000 + 30000 × 1.0 = 60000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    30000, 1, 1.0F));
        }
        if (LogUtils.isLogEnable()) {
            StringLookup.decode("");
            StringLookup.decode("");
            StringLookup.decode("");
            StringLookup.decode("");
            StringLookup.decode("");
            final String methodStr = StringLookup.decode("") + mMethod;
            StringLookup.decode("");
            final String urlStr = StringLookup.decode("") + mRequestUrl;
            if (mRequestArray != null) {
                StringLookup.decode("");
                String arrayStr = StringLookup.decode("") + mRequestArray.toString();
            } else {
                StringLookup.decode("");
                String bodyJsonString = StringLookup.decode("")
                        + (mRequestProtobuf != null ? JsonFormat.printToString(mRequestProtobuf) : "");
            }
            StringLookup.decode("");
            final String headerStr = StringLookup.decode("") + tag;
            StringLookup.decode("");
            StringLookup.decode("");
        }
        return request;
    }

    /**
     * Typed as Request<byte[]>, so Volley hands the undecoded body to deliverResponse, where the
     * envelope is parsed and split into success or error.
     */
    public static class ProtobufRequest<T extends Message> extends Request<byte[]> {

        public static final int STATUS_SUCCESS = 0;

        private final Object mLock = new Object();

        private final Response.Listener<T> mSuccessListener;

        /**
         * Response prototype; a new instance of its type is built for each successful delivery.
         */
        private final T mT;
        /**
         * Value of the one custom header; a null or empty value falls back to the parent's
         * headers.
         */
        private final String mHeaderStr;

        private final MessageLite mRequestProtobuf;


        public ProtobufRequest(int method,
                               String url,
                               String headerStr,
                               MessageLite requestProtobuf,
                               T t,
                               Response.Listener<T> listener,
                               @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.mHeaderStr = headerStr;
            this.mRequestProtobuf = requestProtobuf;
            this.mSuccessListener = listener;
            this.mT = t;
        }

        @Override
        public byte[] getBody() {
            // Serializes the request message on each call; a null message yields a null body.
            if (mRequestProtobuf != null) {
                return this.mRequestProtobuf.toByteArray();
            }
            return null;
        }

        @Override
        public String getBodyContentType() {
            return StringLookup.decode("");
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty header string replaces the headers entirely with a one-entry map, rather
            // than adding to super.getHeaders().
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> header = new HashMap<>();
                header.put(StringLookup.decode(""), this.mHeaderStr);
                return header;
            }
            return super.getHeaders();
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            // 必须有，否则默认是String
            try {
                // Keeps the raw bytes and builds a cache entry from the response headers. Any
                // exception while doing so becomes a ParseError routed to the error listener.
                return Response.success(response.data,
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(byte[] response) {
            try {
                // Malformed bytes throw InvalidProtocolBufferException, which is handled by the
                // catch below and reported as a ParseError.
                NetProtobuf.Response netResponse = NetProtobuf.Response.parseFrom(response);
                StringLookup.decode("");
                String resDataStr = StringLookup.decode("") + JsonFormat.printToString(netResponse);
                // 3、成功与否通过code来决定
                if (netResponse.getCode() == STATUS_SUCCESS) {
                    if (this.mSuccessListener != null) {
                        Response.Listener<T> responseListener;
                        // The listener reference is read under mLock before it is invoked outside
                        // the lock.
                        synchronized (this.mLock) {
                            responseListener = this.mSuccessListener;
                        }
                        ByteString resByteString = netResponse.getData();
                        // newBuilderForType returns an untyped builder, hence the cast to T. The
                        // data bytes are merged into a fresh builder, so an empty data field
                        // yields a message with all default values.
                        responseListener.onResponse((T) this.mT.
                                newBuilderForType().mergeFrom(resByteString).build());
                    }
                } else {
                    // For example, code 1 with msg "x" is delivered as a QuavafenServerError whose
                    // error code is 1 and message is "x", reaching the error listener from
                    // createRequest.
                    QuavafenServerError error = new QuavafenServerError();
                    error.setErrorCode(netResponse.getCode());
                    error.setMessage(netResponse.getMsg());
                    deliverError(error);
                }
            } catch (InvalidProtocolBufferException e) {
                // The stack trace is printed only when logging is enabled; the error is delivered
                // either way.
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                ParseError parseError = new ParseError(e);
                // Gives the ParseError the parse exception's stack trace so reports point at the
                // decoding failure.
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
        }
    }


    public static class ProtobufBuilder<T extends Message> extends
            AbstractNetRequestBuilder<ProtobufNetRequest<T>, T> {

        /**
         * Set only through the private ResponseClass, which requestBuilder calls.
         */
        private T mT;
        private Message mRequestProtobuf;

        private ProtobufBuilder<T> ResponseClass(T t) {
            this.mT = t;
            return this;
        }

        /**
         * The request type M is independent of the response type T, so any message can be sent
         * regardless of what is expected back.
         */
        public <M extends Message> ProtobufBuilder<T> RequestProtobuf(M requestProtobuf) {
            this.mRequestProtobuf = requestProtobuf;
            return this;
        }

        /**
         * Private, so instances come only from ProtobufNetRequest.requestBuilder.
         */
        private ProtobufBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public ProtobufNetRequest<T> build() {
            // Defaults the inherited request data to an empty JSON object when unset. The body
            // itself still comes from the protobuf message in getBody.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            // A missing URL fails here with IllegalArgumentException, before any request object is
            // created.
            if (mRequestUrl == null) {
                throw new IllegalArgumentException(StringLookup.decode(""));
            }
            return new ProtobufNetRequest<>(this);
        }
    }
}
