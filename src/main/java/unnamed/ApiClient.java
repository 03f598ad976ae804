package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiClient {

    /**
     * Built once, lazily, and shared by all callers. The field is not volatile.
     */
    private static adw retrofit;

    public static ApiService getApiService() {
        return getRetrofit().a(ApiService.class);
    }

    private static adw getRetrofit() {
        if (retrofit == null) {
            synchronized (ApiClient.class) {
                if (retrofit == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Reads and writes may take up to 10 seconds each; connecting is limited to 5
                    // seconds.
                    builder.readTimeout(10, TimeUnit.SECONDS);
                    builder.writeTimeout(10, TimeUnit.SECONDS);
                    builder.connectTimeout(5, TimeUnit.SECONDS);
                    OkHttpClient client = builder.build();
                    retrofit = new adw.a()
                            .a("https://res.example/")
                            .a(aej.a())
                            .a(aeg.a())
                            .a(client)
                            .a();
                }
            }
        }
        return retrofit;
    }
}
