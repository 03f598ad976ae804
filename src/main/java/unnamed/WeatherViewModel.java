/*
 * Keeps the latest weather in one shared LiveData. refresh subscribes to the API call, parses the
 * body's data object into WeatherInfo and posts it. When the call fails or the body does not
 * parse, it posts null instead.
 */
package unnamed;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Loads the weather from the API server; a failed load gives null.
 */
public class WeatherViewModel {
    private static final WeatherViewModel instance = new WeatherViewModel();
    private final MutableLiveData<WeatherInfo> weather = new MutableLiveData<>();

    public static WeatherViewModel getInstance() {
        return instance;
    }

    public LiveData<WeatherInfo> getWeather() {
        return weather;
    }

    public void refresh() {
        ApiClient.getApiService().getWeather().subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String body) {
                try {
                    // postValue, unlike setValue, may be called off the main thread. That matters
                    // because no scheduler is set on the subscription here.
                    weather.postValue(new WeatherInfo(new JSONObject(body).getJSONObject("data")));
                } catch (Exception e) {
                    weather.postValue(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                weather.postValue(null);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
