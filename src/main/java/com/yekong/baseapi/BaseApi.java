/*
 * Builds one shared Retrofit for the backend lazily, on the first getApiAdapter call, and turns
 * file paths into multipart parts for uploads. init keeps the application context, which
 * getApiAdapter needs to read the URL strings, and drops the instance so the next getInstance
 * starts over. An OkHttp interceptor rewrites requests for WECHAT_HOST onto the configured URL,
 * and responses come back as plain Strings inside RxJava 2 Observables.
 */
package com.yekong.baseapi;

import android.content.Context;

import com.pelritec.huixiangxue.R;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The backend's Retrofit (base URL from R.string.base_url; WeChat's token host routed to
 * R.string.wechat_api_url) and multipart parts for file uploads. init(Context) at app start.
 */
public class BaseApi {
    /**
     * Compared exactly with each request's host; requests to any other host pass through
     * untouched.
     */
    private static final String WECHAT_HOST = "api.weixin.qq.com";
    private static final String FILE_FIELD = "file";

    private static Context appContext;
    private static BaseApi instance;

    private Retrofit retrofit;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        instance = null;
    }

    public static synchronized BaseApi getInstance() {
        if (instance == null) {
            instance = new BaseApi();
        }
        return instance;
    }

    public synchronized Retrofit getApiAdapter() {
        if (retrofit == null) {
            // Read once, when the Retrofit is built; a changed resource only takes effect after
            // init and a new instance.
            final HttpUrl wechatUrl = HttpUrl.parse(appContext.getString(R.string.wechat_api_url));
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            HttpUrl url = request.url();
                            if (WECHAT_HOST.equals(url.host())) {
                                // The original path is appended after the configured URL's own
                                // path segments and the query is carried over unchanged;
                                // substring(1) drops the leading slash so the path is added as
                                // relative segments.
                                HttpUrl routed = wechatUrl.newBuilder()
                                        .addEncodedPathSegments(url.encodedPath().substring(1))
                                        .encodedQuery(url.encodedQuery())
                                        .build();
                                // Only the URL is replaced; newBuilder keeps the method, headers
                                // and body.
                                request = request.newBuilder().url(routed).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            // The Scalars converter hands response bodies over as String, matching ImApi's
            // Observable<String> returns, and RxJava2CallAdapterFactory is what allows Observable
            // return types at all.
            retrofit = new Retrofit.Builder()
                    .baseUrl(appContext.getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Each path becomes one part under FILE_FIELD, with the file name as filename and a MIME type
     * guessed from the extension, falling back to application/octet-stream: photo.jpg gives
     * image/jpeg, data.xyz the fallback. OkHttp reads the file only when the request body is
     * written; an empty list gives an empty list.
     */
    public List<MultipartBody.Part> uploadFile(List<String> paths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            parts.add(MultipartBody.Part.createFormData(FILE_FIELD, file.getName(), RequestBody.create(mediaType, file)));
        }
        return parts;
    }

    /**
     * The callback runs on the calling thread before this method returns.
     */
    public void uploadFile(List<String> paths, OnParamsCallback callback) {
        callback.onCallBack(uploadFile(paths));
    }

    public interface OnParamsCallback {
        void onCallBack(List<MultipartBody.Part> parts);
    }
}
