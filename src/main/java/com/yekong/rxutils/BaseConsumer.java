/*
 * An RxJava Observer of response strings: each string is parsed by fastjson into a BaseEntity and
 * routed to one listener by its code. Both failures the listener can receive carry FAILED; a
 * failed request comes with a network-failure message, and text that cannot be parsed comes with a
 * parse-failure message. onSubscribe and onComplete do nothing.
 */
package com.yekong.rxutils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.yekong.baseentity.BaseEntity;
import com.yekong.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Turns the response text into a BaseEntity and hands it to the listener: onSuccess for code 200,
 * onError(code, message) otherwise, onError(-1, ...) when the request fails or the text is not JSON.
 */
public class BaseConsumer<T extends BaseEntity> implements Observer<String> {
    private static final String TAG = "BaseConsumer";
    private static final int SUCCESS = 200;
    private static final int FAILED = -1;

    private OnResponseListenter<T> listenter;

    public BaseConsumer(Context context, OnResponseListenter<T> listenter) {
        this.listenter = listenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(String s) {
        BaseEntity entity = parse(s);
        // parse returns null only when fastjson throws, so malformed text lands here.
        if (entity == null) {
            listenter.onError(FAILED, "数据解析失败");
        } else if (entity.getCode() == SUCCESS) {
            listenter.onSuccess((T) entity);
        } else {
            // Any other code, including 0 when the body has no code field, is passed on with the
            // server's message.
            listenter.onError(entity.getCode(), entity.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // String.valueOf logs the exception's class and message and copes with null.
        LogUtils.showLogE(TAG, String.valueOf(e));
        listenter.onError(FAILED, "网络连接失败");
    }

    @Override
    public void onComplete() {
    }

    private BaseEntity parse(String s) {
        try {
            return JSON.parseObject(s, BaseEntity.class);
        } catch (Exception e) {
            LogUtils.showLogE(TAG, "not json: " + s);
            return null;
        }
    }

    public static interface OnResponseListenter<T extends BaseEntity> {
        void onSuccess(T result);

        void onError(int code, String msg);
    }
}
