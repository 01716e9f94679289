/*
 * Search contract whose model declares no calls, while its view receives a list of FriendResponse
 * results.
 */
package com.evvoza.sport.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.evvoza.sport.entity.FriendResponse;

import java.util.List;

public interface FirendFsSearchContract {
    interface Model extends IModel {
    }

    interface View extends IView {


        void showSearchResults(List<FriendResponse> data);
    }
}
