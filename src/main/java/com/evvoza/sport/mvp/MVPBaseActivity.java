/*
 * Base FragmentActivity that owns one presenter, made by the subclass, and ties it to the activity
 * lifecycle. onCreate builds it via createPresenter, attaches this activity as its view and sets
 * up its disposables. onResume and onPause map to the presenter's onStart and onStop, and
 * onDestroy destroys it before detaching the view. A null presenter skips every presenter call,
 * and EventBus registration is paired across onCreate and onDestroy when useEventBus returns true.
 */
package com.evvoza.sport.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evvoza.sport.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import presenter.BasePresenterImpl;
import presenter.BaseView;

public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends FragmentActivity implements BaseView {

    public T presenter;

    public abstract T createPresenter();

    public boolean useEventBus() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            // The subclass must implement V, because this cast is unchecked.
            presenter.attachView((V) this);
            presenter.initDisposables();
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must return the same value as in onCreate so unregistering matches registering.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (null != presenter) {
            presenter.destroy();
            presenter.detachView();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void showMessage(String message) {
        Utils.showToast(getApplicationContext(), message);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
