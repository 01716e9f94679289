// Plain stand-in for the HeWeather SDK, written for this project: only the members the app calls.
package interfaces.heweather.com.interfacesmodule.bean.weather.forecast;

import java.util.List;

public class Forecast {

    private String status;
    private List<ForecastBase> daily_forecast;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ForecastBase> getDaily_forecast() {
        return daily_forecast;
    }

    public void setDaily_forecast(List<ForecastBase> daily_forecast) {
        this.daily_forecast = daily_forecast;
    }
}
