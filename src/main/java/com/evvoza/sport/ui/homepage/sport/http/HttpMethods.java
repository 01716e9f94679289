package com.evvoza.sport.ui.homepage.sport.http;

import com.evvoza.sport.app.MyApplication;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit set up for plain file downloads. Each call names the whole URL of the file, so the base
 * URL only satisfies Retrofit.
 */
public class HttpMethods {
    private static final HttpMethods instance = new HttpMethods();
    private DownloadService downloadService;

    private HttpMethods() {
    }

    public static HttpMethods getInstance() {
        return instance;
    }

    /**
     * Builds the client on the first call; later calls keep it.
     */
    public synchronized void init() {
        if (downloadService != null) {
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.SERVER_URL)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        downloadService = retrofit.create(DownloadService.class);
    }

    /**
     * The body of the file at url, read as it streams in. A reply other than 2xx fails.
     */
    Observable<ResponseBody> download(String url) {
        init();
        return downloadService.download(url);
    }

    interface DownloadService {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }
}
