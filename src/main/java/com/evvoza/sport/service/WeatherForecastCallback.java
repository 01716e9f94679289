/*
 * Receives the weather service's forecast result for one address on behalf of LinkService and
 * reports the outcome through the Rx emitter: false on error and true on any response, each
 * followed by completion. An error, or a response without daily data, is logged as an analytics
 * event with the address, app version and link status, and then LinkService.checkWeather is called
 * again with the same address. Usable data becomes at most five Weather entries, stored in
 * LinkService's appArgs with the current time, and sent to the device directly only when it is
 * connected and auto-sync is off.
 */
package com.evvoza.sport.service;

import android.os.Bundle;

import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.AppUtils;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.Weather;
import com.evvoza.sport.utils.Firebase;
import com.evvoza.sport.utils.LogUtil;

import interfaces.heweather.com.interfacesmodule.bean.weather.forecast.Forecast;
import interfaces.heweather.com.interfacesmodule.bean.weather.forecast.ForecastBase;
import interfaces.heweather.com.interfacesmodule.view.HeWeather;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

class WeatherForecastCallback implements HeWeather.OnResultWeatherForecastBeanListener {
    final LinkService linkService;
    final ObservableEmitter emitter;
    final String finalAddr;

    WeatherForecastCallback(LinkService _this, ObservableEmitter emitter, String finalAddr) {
        this.linkService = _this;
        this.emitter = emitter;
        this.finalAddr = finalAddr;
    }

    @Override
    public void onError(Throwable throwable) {
        emitter.onNext(false);
        emitter.onComplete();
        LogUtil.d(linkService.TAG, " 获取天气失败。。。");
        Bundle params = new Bundle();
        params.putString("addr", finalAddr);
        params.putString("softVersion", AppUtils.getVersionName(linkService.getApplicationContext()));
        params.putString("devName", MyApplication.linkStatus);
        params.putString("weatherMessage", throwable.getMessage());
        Firebase.getInstance(linkService.getApplicationContext()).logEvent("weather_failed1", params);
        linkService.checkWeather(finalAddr);
        throwable.printStackTrace();
    }

    @Override
    public void onSuccess(Forecast forecastBean) {
        // True is emitted as soon as any response arrives, even when the daily list turns out to
        // be null below.
        emitter.onNext(true);
        emitter.onComplete();
        // serial numbers the entries 0, 1, 2 and so on in response order.
        int serial = 0;
        ForecastBase forecastBase = null;
        List<ForecastBase> result = forecastBean.getDaily_forecast();
        List<Weather> weatherList = new ArrayList<Weather>();
        if (result == null) {
            Bundle params = new Bundle();
            params.putString("addr", finalAddr);
            params.putString("softVersion", AppUtils.getVersionName(linkService.getApplicationContext()));
            params.putString("devName", MyApplication.linkStatus);
            params.putString("weatherStatus", forecastBean.getStatus());
            Firebase.getInstance(linkService.getApplicationContext()).logEvent("weather_failed2", params);
            LogUtil.d(linkService.TAG, " 获取天气失败2。。。" + forecastBean.getStatus());
            linkService.checkWeather(finalAddr);
            return;
        }
        for (int i = 0; i < result.size(); i++) {
            // The loop stops after indexes 0–4, so a seven-day response yields five entries.
            if (i == 5) break;
            forecastBase = result.get(i);
            Weather weather = new Weather();
            weather.time = forecastBase.getDate();
            weather.serial = serial++;
            LogUtils.debugInfo(" 大气压强： " + forecastBase.getPres());
            // 根据白天天气状况码确定天气类型
            int cond_code_d = Integer.valueOf(forecastBase.getCond_code_d());
            // The checks run top to bottom and the first match wins: 100 and 201–212 give 1,
            // 101–104 give 2, 300–399 give 3, 400–499 give 4, 500–515 give 5, and anything else,
            // including 200 and 213, gives 1. For example, 305 misses 302–304 but falls in
            // 300–399, so it gives 3.
            if (cond_code_d == 100) {
                weather.type = 1;
            } else if (cond_code_d > 200 && cond_code_d < 213) {
                weather.type = 1;
            } else if (cond_code_d >= 101 && cond_code_d <= 104) {
                weather.type = 2;
            } else if (cond_code_d >= 302 && cond_code_d <= 304) {
                weather.type = 3;
            } else if (cond_code_d >= 300 && cond_code_d <= 399) {
                weather.type = 3;
            } else if (cond_code_d >= 400 && cond_code_d <= 499) {
                weather.type = 4;
            } else if (cond_code_d >= 500 && cond_code_d <= 515) {
                weather.type = 5;
            } else {
                weather.type = 1;
            }
            // Temperatures are parsed as floats and humidity and UV as ints; a malformed value
            // throws, and nothing from this response is stored.
            weather.high = Float.parseFloat(forecastBase.getTmp_max());
            weather.low = Float.parseFloat(forecastBase.getTmp_min());
            weather.shidu = Integer.parseInt(forecastBase.getHum());
            weather.isDaisan = 0;
            weather.uv = Integer.parseInt(forecastBase.getUv_index());
            weatherList.add(weather);
        }
        // The stored list and its timestamp are replaced only after every entry has parsed.
        linkService.appArgs.setWeather(weatherList);
        linkService.appArgs.setlastWeatherTransed(System.currentTimeMillis());
        // When auto-sync is enabled or no device is connected, the data is only stored here.
        if (MyApplication.deviceConnected && !MyApplication.autoSyncEnabled) {
            HardSdk.getInstance().sendWeather(weatherList);
        }
    }
}
