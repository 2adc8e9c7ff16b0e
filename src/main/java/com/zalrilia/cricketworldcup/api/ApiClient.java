/*
 * Builds and caches the two Retrofit instances the app uses; each is created on first use and
 * reused afterwards, and CricketApi proxies are handed out from them. Both share the same client
 * settings and a lenient Gson converter. ResponseParser also takes its converters from
 * getRetrofit.
 */
package com.zalrilia.cricketworldcup.api;

import com.google.gson.GsonBuilder;
import com.zalrilia.cricketworldcup.network.CricketApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    
    private static Retrofit retrofit=null,rssRetrofit=null;
    
    public static CricketApi getCricketApi(){
        return getRetrofit().create(CricketApi.class);
    }

    public static CricketApi getNewsApi(){
        return getRssRetrofit().create(CricketApi.class);
    }
    
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // The cricket.api.url system property overrides this base URL when set.
            builder.baseUrl(System.getProperty("cricket.api.url", "https://api.example/"));
            // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted
            // names.
            builder.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()));
            builder.client(createHttpClient());
            retrofit = builder.build();
        }
        return retrofit;
    }

    /**
     * Serves only the news call. That call's absolute URL in CricketApi replaces this base URL.
     */
    private static Retrofit getRssRetrofit(){
        if (rssRetrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("https://api.rss2json.com/v1/");
            builder.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()));
            builder.client(createHttpClient());
            rssRetrofit = builder.build();
        }
        return rssRetrofit;
    }

    
    private static OkHttpClient createHttpClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each timeout is sixty minutes, so a stalled request can wait that long before a
        // SocketTimeoutException reaches onFailure.
        builder.connectTimeout(60, TimeUnit.MINUTES);
        builder.readTimeout(60 , TimeUnit.MINUTES);
        builder.writeTimeout(60 , TimeUnit.MINUTES);
        return builder.build();
    }
}
