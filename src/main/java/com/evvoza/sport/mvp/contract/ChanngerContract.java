/*
 * Empty contract pairing a model and view with no methods.
 */
package com.evvoza.sport.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface ChanngerContract {
    interface Model extends IModel {
    }

    interface View extends IView {
    }
}
