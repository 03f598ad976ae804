/*
 * Wraps the data object of the weather response and reads each field by its key on demand.
 * optString gives an empty string instead of throwing when a key is missing.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Today's weather as the API server gives it.
 */
public class WeatherInfo {
    private final JSONObject json;

    public WeatherInfo(JSONObject json) {
        this.json = json;
    }

    public String getTemperature() {
        return json.optString("temperature");
    }

    public String getWeather() {
        return json.optString("weather");
    }

    public String getLowTemp() {
        return json.optString("low");
    }

    public String getHighTemp() {
        return json.optString("high");
    }

    public String getCity() {
        return json.optString("city");
    }

    public String getWind() {
        return json.optString("wind");
    }
}
