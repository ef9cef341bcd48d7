/*
 * Turns RxJava Observer callbacks for BaseResponse streams into two abstract hooks, onSuccess and
 * onError(String). A response with code "10000" goes to onSuccess, and any other code passes its
 * message to onError. A thrown Throwable is sorted into an ExceptionReason, turned into a fixed
 * message by onException and then followed by onFinish.
 */
package com.fenlatec.zh.net;

import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

public abstract class ResponseObserver<T> implements Observer<BaseResponse<T>> {

    /**
     * 请求失败的原因
     */
    public enum ExceptionReason {

        /**
         * 解析数据失败
         */
        PARSE_ERROR,

        /**
         * 网络问题
         */
        BAD_NETWORK,

        /**
         * 连接错误
         */
        CONNECT_ERROR,

        /**
         * 连接超时
         */
        CONNECT_TIMEOUT,

        /**
         * 未知结果
         */
        UNKNOWN_ERROR,
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResponse<T> o) {
        // Calling equals on the literal means a null code goes to onError instead of throwing.
        if ("10000".equals(o.getCode())) {
            onSuccess(o.getMessage(), o.getRes());
        } else {
            // Business failures reach onError(String) directly, so neither onException nor
            // onFinish runs on this path.
            onError(o.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // The checks run in order, so a SocketTimeoutException, being an InterruptedIOException,
        // reports CONNECT_TIMEOUT, and an UnknownHostException reports CONNECT_ERROR.
        if (e instanceof HttpException) {
            // 网络问题
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // 连接错误
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            // 连接超时
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            //解析数据失败
            onException(ExceptionReason.PARSE_ERROR);
        } else {
            // 未知错误
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
        // Runs only after a thrown error; since onComplete is empty, nothing calls onFinish when a
        // stream ends normally.
        onFinish();
    }

    @Override
    public void onComplete() {

    }

    /**
     * Several reasons share wording and differ only in the number of trailing exclamation marks,
     * which still tells them apart in the text shown.
     */
    public void onException(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                onError("网络连接失败,请检查网络！");
                break;
            case CONNECT_TIMEOUT:
                onError("连接超时,请稍后再试");
                break;
            case BAD_NETWORK:
                onError("网络连接失败,请检查网络！！");
                break;
            case PARSE_ERROR:
                onError("网络连接失败,请检查网络！！！");
                break;
            case UNKNOWN_ERROR:
            default:
                onError("网络连接失败,请检查网络！！！！");
                break;

        }
    }

    public void onFinish() {
    }

    /**
     * 请求成功
     *
     * @param msg
     * @param o   成功后的数据
     */
    public abstract void onSuccess(String msg, T o);

    /**
     * 请求失败
     *
     * @param msg
     */
    public abstract void onError(String msg);
}
