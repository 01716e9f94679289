/*
 * A Retrofit converter that first parses each response body as an ErrorResponse to read its code.
 * When the code is "1" it returns the body parsed as the target type; otherwise it throws
 * ResultException carrying the server's code and message. For code "10003" it may trigger an
 * automatic login first, limited by retryCount and lastRetryTime, which persist across every call
 * on the same converter instance.
 */
package com.evvoza.sport.http;

import com.google.gson.Gson;
import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.ErrorResponse;
import com.evvoza.sport.entity.ResultException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final String tag = GsonResponseBodyConverter.class.getSimpleName();
    private final Gson gson;
    private final Type type;
    /**
     * Starting at 0 means the first "10003" response always passes the 10-second check.
     */
    long lastRetryTime = 0l;
    int retryCount;

    @Override
    public T convert(ResponseBody value) throws IOException {
        return convertBody(value);
    }

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    public T convertBody(ResponseBody value) throws IOException {
        // The body is read into one string because it can be consumed only once, yet it is parsed
        // more than once below.
        String response = value.string();
        ErrorResponse result = gson.fromJson(response, ErrorResponse.class);
        if("1".equals(result.getCode())) {
            retryCount = 0;
            return gson.fromJson(response, type);
        } else {
            ErrorResponse errorResponse = gson.fromJson(response, ErrorResponse.class);
            LogUtils.debugInfo("convert: errorResponse.getCode():"+new Gson().toJson(errorResponse));
            if("10003".equals(errorResponse.getCode())){
                // At most six autoLogin calls happen before a code "1" response resets retryCount.
                if(retryCount<6){
                    LogUtils.debugInfo("GsonResponseBodyConverter 数据解析错误。。。。。。");
                    // Both times are cut to whole seconds before subtracting; with lastRetryTime
                    // at 10.0 s and now at 19.9 s the difference is 19 − 10 = 9, so no login is
                    // attempted.
                    if(System.currentTimeMillis()/1000 - lastRetryTime/1000 >= 10){
                        MyApplication.getInstance().autoLogin();
                        lastRetryTime = System.currentTimeMillis();
                        retryCount ++;
                    }
                }
            }
            throw new ResultException(errorResponse.getCode(), errorResponse.getMsg());
        }
    }
}
