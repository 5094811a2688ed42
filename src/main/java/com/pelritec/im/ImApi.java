/*
 * Retrofit declarations of the chat calls; each gives the response body as a String through an
 * Observable that sends the request when subscribed.
 */
package com.pelritec.im;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Chat service endpoints.
 */
public interface ImApi {

    /**
     * Fields go form-encoded in the POST body.
     */
    @FormUrlEncoded
    @POST("im/send")
    Observable<String> send(@Field("from") String from, @Field("to") String to, @Field("content") String content);

    @GET("im/history")
    Observable<String> history(@Query("user") String user, @Query("peer") String peer);

    @GET("im/unread")
    Observable<String> unread(@Query("user") String user, @Query("peer") String peer);
}
