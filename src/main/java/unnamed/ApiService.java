package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The API server's calls; each gives the response body as text.
 */
public interface ApiService {
    @GET("ad/config")
    Observable<String> getAdConfig();

    @GET("fortune")
    Observable<String> getFortune(@Query("category") int category, @Query("constellation") String constellation);

    @GET("weather")
    Observable<String> getWeather();

    @GET("joke")
    Observable<String> getJoke();
}
