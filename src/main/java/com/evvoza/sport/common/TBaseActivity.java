/*
 * Activity base that ties a presenter to the activity lifecycle. Subclasses supply the presenter
 * through createPresenter, and it is started in onCreate. The pause, resume and destroy callbacks
 * each call one presenter method, and every such call is skipped when createPresenter returned
 * null. showToast hands the message to Utils with this activity as context.
 */
package com.evvoza.sport.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvoza.sport.utils.Utils;

import presenter.BasePresenter;

public abstract class TBaseActivity<T extends BasePresenter> extends AppCompatActivity {

    public T presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = createPresenter();
        if (presenter != null) {
            presenter.start();
        }
    }

    /**
     * Called once from onCreate after super.onCreate; may return null for an activity that needs
     * no presenter.
     */
    public abstract T createPresenter();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.pause();
        }
    }

    public void showToast(String msg) {
        Utils.showToast(this,msg);
    }

}
