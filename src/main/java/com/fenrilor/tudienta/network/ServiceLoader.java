/*
 * Builds one shared Retrofit client from the service_base_url string and sends translate requests
 * through it. init must run first, because sRetrofit stays null until then and translate and
 * getRetrofit would fail or hand out null. The callback executor posts every Retrofit callback to
 * the main looper, so each NetworkResponse is answered on the main thread. Unsuccessful HTTP codes
 * and empty bodies reach onError as an IOException, and transport failures reach it as they are.
 */
package com.fenrilor.tudienta.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.network.response.TranslateResponse;

import java.io.IOException;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Calls the online services at the address of the service_base_url setting. Every answer comes
 * back on the main thread.
 */
public class ServiceLoader {
    private static String sBaseUrl;
    private static Retrofit sRetrofit;

    interface TranslateApi {
        @GET("translate")
        Call<TranslateResponse> translate(@Query("from") String from, @Query("to") String to, @Query("text") String text);
    }

    /**
     * Reads the service address from the settings; the application calls it once when it starts.
     * Returns that address.
     */
    public static String init(Context context) {
        sBaseUrl = context.getString(R.string.service_base_url);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        sRetrofit = new Retrofit.Builder()
                .baseUrl(sBaseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Posting to the main-looper handler is what moves each callback off
                        // Retrofit's worker thread.
                        mainHandler.post(command);
                    }
                })
                .build();
        return sBaseUrl;
    }

    static Retrofit getRetrofit() {
        return sRetrofit;
    }

    /**
     * Translates text between the language codes "en" and "vi".
     */
    public static void translate(String from, String to, String text, final NetworkResponse<TranslateResponse> callback) {
        // Creates the API proxy on each call and enqueues it, so the call runs asynchronously and
        // this method returns at once.
        sRetrofit.create(TranslateApi.class).translate(from, to, text).enqueue(new Callback<TranslateResponse>() {
            @Override
            public void onResponse(Call<TranslateResponse> call, Response<TranslateResponse> response) {
                // A 2xx answer with no body also counts as an error; a 500 answer, for example,
                // gives the message "translate: HTTP 500".
                if (response.isSuccessful() && response.body() != null) {
                    callback.onResponse(response.body());
                } else {
                    callback.onError(new IOException("translate: HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<TranslateResponse> call, Throwable t) {
                callback.onError(t);
            }
        });
    }
}
