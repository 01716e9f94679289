/*
 * Declares the view calls LoginPresenter uses to drive the login screen.
 */
package com.evvoza.sport.ui.mvp.login;

import presenter.BaseView;

public class LoginContract {
    interface View extends BaseView{
        void showLoading(String message);

        void setPhoneNumber(String phoneNumber);

        void hideLoading();

        void toMainPage();}

}
