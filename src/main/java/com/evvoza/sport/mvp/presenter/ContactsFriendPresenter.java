/*
 * Reads every phone number from the device's contacts, builds a JSON request from them off the
 * main thread, and posts it through the model. The answer's entries are split by their registered
 * flag into two User lists handed to the view. Loading is shown while the chain runs and hidden
 * when it ends either way; a failure only shows a toast.
 */
package com.evvoza.sport.mvp.presenter;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jess.arms.mvp.BasePresenter;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.PhoneListRequest;
import com.evvoza.sport.entity.User;
import com.evvoza.sport.mvp.contract.ContactsFriendContract;
import com.evvoza.sport.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends the phone book's numbers to the server and splits the answer into contacts who have joined
 * and contacts to invite by SMS.
 */
public class ContactsFriendPresenter extends BasePresenter<ContactsFriendContract.Model, ContactsFriendContract.View> {

    public ContactsFriendPresenter(ContactsFriendContract.Model model, ContactsFriendContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Body: {"token": token, "phones": [{"name", "phone"}, ...]}. Joined users go to showContacts,
     * the others to showRegisteredFriends (the SMS list).
     */
    public void uploadContacts(String token) {
        // fromCallable defers the contacts query until subscription, so with subscribeOn(io) both
        // the query and the upload run off the main thread.
        addDispose(Observable.fromCallable(() -> phoneBook(token))
                .flatMap(body -> mModel.uploadPhoneList(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> mRootView.showLoading())
                .doFinally(() -> {
                    // doFinally also runs when the subscription is disposed at teardown, when
                    // mRootView may already be null.
                    if (mRootView != null) mRootView.hideLoading();
                })
                .subscribe(entity -> {
                    List<User> joined = new ArrayList<>();
                    List<User> others = new ArrayList<>();
                    if (entity.getData() != null) {
                        for (PhoneListRequest p : entity.getData()) {
                            // Entries flagged 1 keep the server's id, nickname and avatar; any
                            // other flag keeps only the contact name and phone, with id and avatar
                            // null.
                            if (p.registered == 1) joined.add(new User(p.userId, p.nickname, p.avatar, p.phone));
                            else others.add(new User(null, p.name, null, p.phone));
                        }
                    }
                    mRootView.showContacts(joined);
                    mRootView.showRegisteredFriends(others);
                }, e -> Utils.showToast(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.getInfoFailed))));
    }

    /**
     * If the query returns null cursor, the phones array stays empty but the body is still built
     * and sent with the token.
     */
    private RequestBody phoneBook(String token) {
        JsonArray phones = new JsonArray();
        // Only the display name and number are projected, in that order, which fixes the column
        // indexes 0 and 1 read below.
        Cursor cursor = MyApplication.getAppContext().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String phone = cursor.getString(1);
                if (phone == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("name", cursor.getString(0));
                // Every character but digits and '+' is stripped, so "+1 (555) 010-0000" becomes
                // "+15550100000".
                item.addProperty("phone", phone.replaceAll("[^0-9+]", ""));
                phones.add(item);
            }
            cursor.close();
        }
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.add("phones", phones);
        return RequestBody.create(MediaType.parse("application/json"), body.toString());
    }
}
