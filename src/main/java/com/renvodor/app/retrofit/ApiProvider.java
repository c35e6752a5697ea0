/*
 * Each call of initInterface builds a new Retrofit ApiInterface. For network calls, an OkHttp
 * interceptor adds the active account's saved cookies to every request. Callback results go to the
 * main thread, and Gson parses the JSON. cookieHeader reads the cookies from Config.deviceTools
 * each time a request goes out, so a later login takes effect without rebuilding the interface.
 */
package com.renvodor.app.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.renvodor.app.utility.app.Config;

import org.apache.http.cookie.Cookie;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * (true,false) gives the network's API with the active account's cookies, (false,true) the
 * maker's server.
 */
public class ApiProvider {

    /**
     * The choice rests on network: true gives apiUrl plus the cookie interceptor, and false gives
     * serviceUrl with a plain client.
     */
    public static ApiInterface initInterface(boolean network, boolean maker) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (network) {
            client.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    // The cookies are read for each request rather than once when the interface is
                    // built, so cookies saved after initInterface are still sent.
                    String cookies = cookieHeader();
                    // An empty string means there are no account cookies, so no Cookie header is
                    // added at all, rather than an empty one.
                    if (!cookies.equals(""))
                        request.header("Cookie", cookies);
                    return chain.proceed(request.build());
                }
            });
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(network ? ApiConfig.apiUrl : ApiConfig.serviceUrl)
                .client(client.build())
                // callbacks on the main thread, as Retrofit does by itself on a device
                .callbackExecutor(new Executor() {
                    // The handler is bound to the main looper, so enqueued Call callbacks run on
                    // the UI thread; execute() in the services returns on the calling thread and
                    // does not pass through this executor.
                    final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable runnable) {
                        handler.post(runnable);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // A new OkHttpClient and Retrofit are built on every call, so each caller that builds per
        // request gets its own client and connection pool.
        return retrofit.create(ApiInterface.class);
    }

    // "name=value; name=value" of the active account's saved cookies, "" when none
    public static String cookieHeader() {
        // If deviceTools has not been set, there are no cookies to send, and the interceptor adds
        // no header.
        if (Config.deviceTools == null) return "";
        List<Cookie> cookies = Config.deviceTools.loadCookies();
        if (cookies == null) return "";
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : cookies) {
            // The separator goes before every cookie except the first: cookies a=1 and b=2 give
            // "a=1; b=2".
            if (sb.length() > 0) sb.append("; ");
            sb.append(cookie.getName()).append("=").append(cookie.getValue());
        }
        return sb.toString();
    }
}
