// Replacement for MVPArms (com.jess.arms), written for this project: only the members the app calls.
package com.jess.arms.base;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The AppComponent the Application builds once: Retrofit services against baseUrl (OkHttp, the
 * given converter, RxJava2 call adapter) and in-memory RxCache providers.
 */
public class DefaultAppComponent implements AppComponent {
    private final Application application;
    private final Gson gson = new Gson();
    private final AppManager appManager;
    private final IRepositoryManager repositoryManager;
    private final RxErrorHandler rxErrorHandler = new RxErrorHandler();
    private final ImageLoader imageLoader = new ImageLoader();

    public DefaultAppComponent(Application application, String baseUrl, Converter.Factory converterFactory) {
        this.application = application;
        this.appManager = new AppManager(application);
        // The client is a plain new OkHttpClient with no interceptors or timeouts set, unlike
        // MVPArms, which builds its client with its own connect and read timeouts and a request
        // interceptor.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(converterFactory)
                .build();
        this.repositoryManager = new RepositoryManager(retrofit);
    }

    @Override
    public Application application() {
        return application;
    }

    @Override
    public AppManager appManager() {
        return appManager;
    }

    @Override
    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    @Override
    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }

    @Override
    public ImageLoader imageLoader() {
        return imageLoader;
    }

    @Override
    public Gson gson() {
        return gson;
    }
}
