package com.bradavan.dtcloud.net.request;

import com.bradavan.dtcloud.DtCloudManager;
import com.bradavan.dtcloud.util.ByteUtils;
import com.bradavan.dtcloud.util.MainThread;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.result.BaseResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A cloud call: a form POST to the base URL plus the request's path, with the request's parameters,
 * a timestamp and a sign over both. The JSON reply goes to the callback on the main thread:
 * errcode 0 to onSuccess, any other to onFail with that errcode, and a failed transport or an
 * unreadable reply to onFail with 404.
 */
public abstract class BaseRequest {
    private static final String APP_SECRET = "dtcloud.app.secret";
    private static final OkHttpClient client = new OkHttpClient();

    private final String timestamp = String.valueOf(System.currentTimeMillis());

    protected abstract String getUrl();

    protected abstract Map<String, String> getParams();

    protected String getBaseUrl() {
        return DtCloudManager.getBaseUrl();
    }

    /**
     * An empty map that keeps its keys sorted, for the sign.
     */
    protected Map<String, String> getBaseParams() {
        return new TreeMap<String, String>();
    }

    protected String getSign(Map<String, String> params) {
        Map<String, String> signed = new TreeMap<String, String>(params);
        signed.put("timestamp", timestamp);
        return sign(signed);
    }

    /**
     * MD5 (lower-case hex) of the parameters but "sign", sorted by key, as k=v joined by '&amp;',
     * followed by "&amp;key=" and the app secret. Null values are left out.
     */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (e.getValue() != null && !e.getKey().equals("sign")) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(APP_SECRET);
        return ByteUtils.toHex(ByteUtils.md5(sb.toString().getBytes(Charset.forName("utf-8"))));
    }

    public <T extends BaseResult> void send(final Class<T> type, final DTIOperateCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : getParams().entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        form.add("timestamp", timestamp);
        Request request = new Request.Builder().url(getUrl()).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e.toString(), 404, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    result = new Gson().fromJson(response.body().string(), type);
                    if (result == null) {
                        throw new IOException("empty reply");
                    }
                } catch (Throwable e) {
                    fail(callback, e.toString(), 404, e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                deliver(result, callback);
            }
        });
    }

    public static <T extends BaseResult> void deliver(final T result, final DTIOperateCallback<T> callback) {
        if (result.getErrcode() != 0) {
            String msg = result.getErrmsg();
            fail(callback, msg != null ? msg : "error " + result.getErrcode(), result.getErrcode(), msg);
            return;
        }
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result, 0);
            }
        });
    }

    public static void fail(final DTIOperateCallback<?> callback, final Object error, final int code, final String msg) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(error, code, msg);
            }
        });
    }
}
