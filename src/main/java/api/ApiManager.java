/*
 * Builds one ApiService with Retrofit, Gson bodies and RxJava2 Observables. getInstance creates it
 * lazily, and setBaseUrl discards it so the next getInstance rebuilds against the new address.
 */
package api;

import android.content.Context;

import com.obmelor.alading.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 课程服务的 Retrofit 入口，地址取自 R.string.api_base_url
 */
public class ApiManager {
    private static ApiManager instance;
    /**
     * When non-null it replaces the string resource, taking effect only at the next build.
     */
    private static String baseUrl;

    public final ApiService apiService;

    private ApiManager(String url) {
        // Retrofit rejects a base URL whose path does not end in a slash, so both sources must end
        // with one.
        apiService = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApiManager(baseUrl != null ? baseUrl : context.getString(R.string.api_base_url));
        }
        return instance;
    }

    /** Points the app at another course server address (null: back to the setting). */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        instance = null;
    }
}
