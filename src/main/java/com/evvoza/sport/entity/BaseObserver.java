/*
 * Adapts an RxJava Observer to responses wrapped in BaseEntity by splitting each emission into a
 * success path and an error path. On success the unwrapped data goes to the abstract
 * onHandleSuccess. Failed results and stream errors both go to onHandleError as a single string.
 * Stream errors are mapped by exception type, either to a ResultException's own code or to a
 * localized message read through the stored Context. Subclasses must implement onHandleSuccess and
 * may override onHandleError, whose default does nothing.
 */
package com.evvoza.sport.entity;

import android.app.ProgressDialog;
import android.content.Context;

import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {
    private static final String TAG ="BaseObserver";
    private Disposable mDisposable;
    private Context mContext;
    protected BaseObserver(Context context) {
        // Keeps the application context, so the observer does not hold on to an Activity passed
        // in.
        mContext = context.getApplicationContext();
    }


    public BaseObserver(Context context, ProgressDialog progressDialog) {
        // Keeps the given context itself rather than its application context.
        mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable=d;
    }

    @Override
    public void onNext(BaseEntity<T> result) {
        // A result that reports failure is sent to onHandleError with its code, and
        // onHandleSuccess is not called for it.
        if (result.isSuccess()) {
            onHandleSuccess(result.getData());
        } else {
            LogUtils.debugInfo(" handle error "+result.getMsg());
            onHandleError(result.getCode());
        }
    }

    @Override
    public void onError(Throwable e) {
        // ResultException passes its own code. SocketException, UnknownHostException and
        // HttpException pass the no_net string, and SocketTimeoutException passes the
        // pleaseTimeout string.
        if(e instanceof ResultException){
            ResultException result=(ResultException)e;
            onHandleError(result.getCode());
            LogUtils.debugInfo("ResultException BaseObserver  onError: "+result.getCode());
        }else if (e instanceof SocketException){
            LogUtils.debugInfo("SocketException 网络异常，请检查网络重试");
            onHandleError(mContext.getResources().getString(R.string.no_net));
        }else if (e instanceof UnknownHostException) {
            LogUtils.debugInfo("UnknownHostException 请求失败，请稍后重试...");
            onHandleError(mContext.getResources().getString(R.string.no_net));
        }else if(e instanceof SocketTimeoutException) {
            LogUtils.debugInfo("SocketTimeoutException 请求超时");
            onHandleError(mContext.getResources().getString(R.string.pleaseTimeout));
        }else if (e instanceof HttpException) {
            onHandleError(mContext.getResources().getString(R.string.no_net));
            LogUtils.debugInfo("HttpException 400 ，请检查网络重试");
        }else {
            // Any exception type not matched above also reports the no_net string.
            onHandleError(mContext.getResources().getString(R.string.no_net));
        }
        // Runs for every error, including types that match no specific branch.
        LogUtils.debugInfo("onError 错误啦。。。。。。。。。");
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
        LogUtils.debugInfo("onComplete");
    }
    /**
     * 处理成功，返回数据实体
     * @param t
     */
    protected abstract void onHandleSuccess(T t);

    /**
     * 处理异常，返回错误码
     * @param code
     */
    protected void onHandleError(String code){
    }
}
