/*
 * Declares Retrofit calls that each return an RxJava Observable of BaseEntity wrapping the
 * payload. Most send the session token as a token query parameter. Paged lists take pageNum and
 * pageSize as strings, so the caller converts numbers before calling.
 */
package com.evvoza.sport.mvp.model.api.service;

import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.ChallengeMessageResponse;
import com.evvoza.sport.entity.FriendResponse;
import com.evvoza.sport.entity.FriendSportResponse;
import com.evvoza.sport.entity.MessageResponse;
import com.evvoza.sport.entity.PhoneListRequest;
import com.evvoza.sport.entity.ReviewResponse;
import com.evvoza.sport.entity.User;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for users, friends, messages and challenges.
 */
public interface UserService {

    @GET("user/findUser")
    Observable<BaseEntity<List<User>>> findUser(@Query("token") String token, @Query("condition") String condition);

    /**
     * Shares its path with getFriendListByUser; that call sends the same request with an added
     * userId query parameter.
     */
    @GET("friend/getFriendList")
    Observable<BaseEntity<List<FriendResponse>>> getFriendList(@Query("token") String token, @Query("pageNum") String pageNo, @Query("pageSize") String pageSize);

    @GET("friend/getFriendList")
    Observable<BaseEntity<List<FriendResponse>>> getFriendListByUser(@Query("token") String token, @Query("userId") String userId, @Query("pageNum") String pageNo, @Query("pageSize") String pageSize);

    /**
     * This is the only call with a request body. The phone numbers travel as a raw RequestBody, so
     * the caller chooses its media type and encoding, and no token is sent.
     */
    @POST("friend/isPhoneRegister")
    Observable<BaseEntity<List<PhoneListRequest>>> isPhoneRegistered(@Body RequestBody phoneNos);

    /**
     * A POST that puts every value in the query string and sends no body. The ids are passed
     * through as one string, so their list format is up to the caller.
     */
    @POST("read")
    Observable<BaseEntity<Object>> markMessagesRead(@Query("token") String token, @Query("ids") String ids);

    @GET("getMsg")
    Observable<BaseEntity<List<MessageResponse>>> getMessages(@Query("token") String token, @Query("pageNum") String pageNo, @Query("pageSize") String pageSize);

    /**
     * Unlike most calls here it sends no token; the user is named by userId, and type is passed
     * through unchanged.
     */
    @GET("friend/getRelationList")
    Observable<BaseEntity<List<FriendResponse>>> getRelationList(@Query("userId") String userId, @Query("type") String type, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @POST("challenge/read")
    Observable<BaseEntity<Object>> markChallengeMessagesRead(@Query("token") String token, @Query("ids") String ids);

    @GET("challenge/getMsg")
    Observable<BaseEntity<List<ChallengeMessageResponse>>> getChallengeMessages(@Query("token") String token, @Query("pageNum") String pageNo, @Query("pageSize") String pageSize);

    @GET("challenge/getReview")
    Observable<BaseEntity<List<ReviewResponse>>> getChallengeReviews(@Query("token") String token, @Query("challengeId") String challengeId, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Its return type matches the Observable that CommonCache.getUserInfoCached takes as its
     * source.
     */
    @GET("user/getUserInfo")
    Observable<BaseEntity<UserBean>> getUserInfo(@Query("token") String token, @Query("userId") String userId);

    /**
     * Same read path as markMessagesRead, with an extra type query parameter sent alongside the
     * ids.
     */
    @POST("read")
    Observable<BaseEntity<Object>> markReadByType(@Query("token") String token, @Query("type") String type, @Query("ids") String ids);

    /**
     * Same path as getChallengeReviews, but it sends fromDate and toDate in place of pageNum and
     * pageSize. The date strings go out exactly as the caller formats them.
     */
    @GET("challenge/getReview")
    Observable<BaseEntity<List<ReviewResponse>>> getChallengeReviewsByDate(@Query("token") String token, @Query("challengeId") String challengeId, @Query("fromDate") String fromDate, @Query("toDate") String toDate);

    /**
     * Same path as markChallengeMessagesRead, with an extra type query parameter.
     */
    @POST("challenge/read")
    Observable<BaseEntity<Object>> markChallengeReadByType(@Query("token") String token, @Query("type") String type, @Query("ids") String ids);

    /**
     * A paged list like getFriendList: the token selects the caller, and pageNum and pageSize are
     * sent as strings.
     */
    @GET("friend/getFriendSportList")
    Observable<BaseEntity<List<FriendSportResponse>>> getFriendSportList(@Query("token") String token, @Query("pageNum") String pageNo, @Query("pageSize") String pageSize);

    /**
     * Likes (like) or takes back the like (dislike) of a user's week steps; both values go in the
     * query string.
     */
    @POST("like/week/step/like")
    Observable<BaseEntity<Object>> likeWeekStep(@Query("token") String token, @Query("userId") String userId);

    @POST("like/week/step/dislike")
    Observable<BaseEntity<Object>> dislikeWeekStep(@Query("token") String token, @Query("userId") String userId);
}
