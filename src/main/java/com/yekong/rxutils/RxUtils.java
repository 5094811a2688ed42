/*
 * Wraps an Observable so its subscription work runs on the io scheduler and its results arrive on
 * the Android main thread. With showDialog, a CustomAlertDialog is shown on subscribe and closed
 * in doFinally, which runs after completion, after an error or on disposal.
 */
package com.yekong.rxutils;

import android.content.Context;

import com.yekong.dialog.CustomAlertDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io thread, delivers on the main thread, optionally under a progress dialog.
 */
public class RxUtils {

    public static <T> Observable<T> createObserver(Observable<T> observable, Context context, boolean showDialog, String msg) {
        Observable<T> result = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (!showDialog) {
            return result;
        }
        // One dialog per returned Observable, so every subscription to it shows and closes this
        // same dialog.
        final CustomAlertDialog dialog = new CustomAlertDialog(context, msg);
        return result.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                dialog.show();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                dialog.close();
            }
        });
    }
}
