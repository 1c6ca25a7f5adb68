/*
 * Lazily creates one Retrofit-backed ApiClient and keeps it in a static field, so later calls get
 * the same client whatever context they pass.
 */
package app.video.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalsavan.clipvids.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiClient, once, over the base_url setting.
 */
public class ApiProvider {
    private static ApiClient apiClient;

    public static ApiClient getApiClient(Context context) {
        if (apiClient == null) {
            // Retrofit rejects a base URL that does not end in '/'. Callbacks of enqueued calls
            // are posted to the main Looper, so they can update views directly.
            apiClient = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(ApiClient.class);
        }
        return apiClient;
    }
}
