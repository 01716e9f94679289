/*
 * Fragment counterpart of the base activity that owns one presenter from createPresenter. In
 * onCreate it attaches itself as the presenter's view and sets up its disposables. It maps
 * onResume and onPause to the presenter's onStart and onStop, and in onDestroy destroys the
 * presenter before detaching it. A null presenter skips every presenter call, and EventBus
 * registration runs only when useEventBus returns true.
 */
package com.evvoza.sport.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import presenter.BasePresenterImpl;
import presenter.BaseView;

public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>> extends Fragment implements BaseView {
    public T presenter;

    public abstract T createPresenter();

    public boolean useEventBus() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
            presenter.initDisposables();
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (null != presenter) {
            presenter.destroy();
            presenter.detachView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public Context getContext() {
        // Returns the Fragment's host context, which is null while the fragment is not attached.
        return super.getContext();
    }
}
