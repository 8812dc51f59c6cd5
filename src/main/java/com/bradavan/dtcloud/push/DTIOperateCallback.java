package com.bradavan.dtcloud.push;

/**
 * Result of an SDK call, delivered on the main thread: onSuccess when the cloud answers errcode 0,
 * else onFail with a non-null error, the errcode (404 for a network or parse failure) and the message.
 */
public interface DTIOperateCallback<T> {
    void onSuccess(T result, int code);

    void onFail(Object error, int code, String msg);
}
