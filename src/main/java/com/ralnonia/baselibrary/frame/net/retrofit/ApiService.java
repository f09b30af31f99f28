/*
 * Builds, once per process, the Retrofit client behind the app's Api interface. An OkHttp client
 * with fixed timeouts and a header interceptor is made first and handed to Retrofit, which
 * converts bodies with Gson and returns RxJava 2 types. Callers get the single instance from
 * getInstance and then ask it for the Api proxy.
 */
package com.ralnonia.baselibrary.frame.net.retrofit;

import com.ralnonia.baselibrary.global.BaseApplication;
import com.ralnonia.baselibrary.utils.SPUtils;
import com.ralnonia.wandeduo.frame.net.Api;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit service of the app's Api. The server is Api.BASE_URL unless the system property
 * "api.base.url" names another (the server's replacement on this machine). Every request carries
 * the stored login token in its "token" header.
 */
public final class ApiService {
    /**
     * Read only when the instance is built, so setting the property later has no effect; Retrofit
     * rejects a base URL that does not end in '/'.
     */
    public static final String BASE_URL_PROPERTY = "api.base.url";
    private final Retrofit mRetrofit;

    private ApiService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The token is read on each request, so a token saved after login is used
                        // by the very next call without rebuilding the client.
                        String token = SPUtils.getInstance(BaseApplication.getContext()).getString("token", "");
                        Request request = chain.request().newBuilder().header("token", token).build();
                        return chain.proceed(request);
                    }
                })
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, Api.BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The nested holder class is loaded on the first call, which makes the build lazy and done
     * once even when threads race.
     */
    public static ApiService getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Each call makes a fresh Api proxy over the shared Retrofit; the caller casts it to Api.
     */
    public Object create() {
        return mRetrofit.create(Api.class);
    }

    private static class Holder {
        private static final ApiService INSTANCE = new ApiService();
    }
}
