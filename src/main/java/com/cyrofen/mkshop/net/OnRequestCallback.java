/*
 * Adapts an rx Subscriber to the app's four callbacks. A server code of "0" hands data to
 * onResponse; other codes and ServerException errors go to onFailed, other errors go to
 * onException, and completion goes to onFinish.
 */
package com.cyrofen.mkshop.net;

import com.cyrofen.mkshop.exception.ServerException;
import com.cyrofen.mkshop.model.ResponseModel;

import rx.Subscriber;

public abstract class OnRequestCallback<T> extends Subscriber<ResponseModel<T>> {
    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        // onFinish is not called on this path, because rx ends a stream with either onError or
        // onCompleted.
        if (e instanceof ServerException) {
            onFailed(((ServerException) e).getCode(), e.getMessage());
        } else {
            try {
                onException(e.getMessage());
            } catch (Exception ex) {
                onException(ex.getMessage());
            }
        }
    }

    @Override
    public void onNext(ResponseModel<T> response) {
        if (response.code.equals("0")) {
            onResponse(response.data);
        } else {
            onFailed(response.code, response.message);
        }
    }

    protected abstract void onResponse(T data);

    protected abstract void onFinish();

    protected abstract void onFailed(String code, String message);

    protected abstract void onException(String message);
}
