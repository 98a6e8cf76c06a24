/*
 * Retrofit endpoints relative to BASE_URL, each returning the body as a string; makeGetRequest
 * takes its path or full URL at call time instead of a fixed one.
 */
package com.app.EdugorillaTest1.Retrofit;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {

    @GET("api/coi")
    Call<String> getCoi();

    @POST("api/coi")
    Call<String> updateCoi(@Body RequestBody body);

    @GET("api/trending")
    Call<String> getPopuler();

    @POST("api/search")
    Call<String> SearchAction(@Body RequestBody body);

    @GET
    Call<String> makeGetRequest(@Url String url);
}
