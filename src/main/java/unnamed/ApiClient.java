/*
 * Builds one shared Retrofit instance lazily and hands out ApiService proxies from it. Responses
 * arrive as plain strings through the scalars converter. Calls are wrapped as RxJava 2 observables
 * that OkHttp runs asynchronously.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;

    public static ApiService getApiService() {
        // A new service proxy is created on each call; only the Retrofit instance is reused.
        return getRetrofit().create(ApiService.class);
    }

    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (ApiClient.class) {
                if (retrofit == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Reads and writes time out after 10 s and connecting after 5 s. A timeout
                    // reaches the subscriber as an error, such as onError in AdManager.
                    builder.readTimeout(10, TimeUnit.SECONDS);
                    builder.writeTimeout(10, TimeUnit.SECONDS);
                    builder.connectTimeout(5, TimeUnit.SECONDS);
                    OkHttpClient client = builder.build();
                    // The api.base.url system property overrides the default base URL, and
                    // Retrofit requires the URL to end in "/".
                    retrofit = new Retrofit.Builder()
                            .baseUrl(System.getProperty("api.base.url", "https://res.example/"))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .client(client)
                            .build();
                }
            }
        }
        return retrofit;
    }
}
