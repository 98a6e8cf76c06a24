/*
 * Lazily builds at most one Retrofit client per cache mode and reuses it, with synchronized
 * getters so concurrent first calls cannot build two. Responses stay raw strings, which
 * getResponseModal turns into the envelope model.
 */
package com.app.EdugorillaTest1.Retrofit;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.R;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit clients for the BASE_URL server: one that may answer from the HTTP cache and
 * one that always asks the server.
 */
public class ApiClient {
    private static ApiClient instance;
    /**
     * Index 0 holds the uncached client and index 1 the cached one.
     */
    private final Retrofit[] clients = new Retrofit[2];

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public synchronized Retrofit getClient(boolean useCache) {
        int index = useCache ? 1 : 0;
        if (clients[index] == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            if (useCache) {
                // The cache lives in an "http" folder under the app's cache directory, capped at 5
                // × 1024 × 1024 = 5,242,880 bytes.
                httpClient.cache(new Cache(new File(AppController.context.getCacheDir(), "http"), 5 * 1024 * 1024));
            }
            clients[index] = new Retrofit.Builder()
                    .baseUrl(AppController.context.getString(R.string.BASE_URL))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(httpClient.build())
                    .build();
        }
        return clients[index];
    }

    public static Response getResponseModal(String body) {
        // A null body yields null from Gson rather than an exception.
        return new Gson().fromJson(body, Response.class);
    }
}
