/*
 * Contract whose model loads ReviewResponse progress records either one page at a time by rows and
 * page or over a start and end date. The view shows a typed page, a full list, or a progress
 * indicator.
 */
package com.evvoza.sport.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.ReviewResponse;

import io.reactivex.Observable;

import java.util.List;

public interface ChanngeProgressContract {
    interface Model extends IModel {
        /**
         * rows and page pick one page of records for the user.
         */
        Observable<BaseEntity<List<ReviewResponse>>> getProgressRecords(String token, String userId, int rows, int page);
        Observable<BaseEntity<List<ReviewResponse>>> getProgressRecordsByDate(String token, String userId, String startDate, String endDate);
    }

    interface View extends IView {
        void showProgressPage(int type, List<ReviewResponse> data);
        void showProgressList(List<ReviewResponse> data);
        void showProgress();
    }
}
