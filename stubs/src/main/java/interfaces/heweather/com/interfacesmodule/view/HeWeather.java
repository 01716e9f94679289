// Plain stand-in for the HeWeather SDK (a weather service), written for this project: only the members the app calls.
// It answers from the forecast the run hands it (setForecast); with none it reports an error.
package interfaces.heweather.com.interfacesmodule.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import interfaces.heweather.com.interfacesmodule.bean.weather.forecast.Forecast;

public class HeWeather {

    private static volatile Forecast forecast;

    /**
     * The forecast later requests answer with; null makes them fail.
     */
    public static void setForecast(Forecast value) {
        forecast = value;
    }

    /**
     * The answer is delivered on the main thread, after this call returns.
     */
    public static void getWeatherForecast(Context context, String location, final OnResultWeatherForecastBeanListener listener) {
        final Forecast answer = forecast;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer == null) {
                    listener.onError(new IllegalStateException("no weather forecast available"));
                } else {
                    listener.onSuccess(answer);
                }
            }
        });
    }

    public interface OnResultWeatherForecastBeanListener {
        void onError(Throwable throwable);

        void onSuccess(Forecast forecast);
    }
}
