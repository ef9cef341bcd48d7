/*
 * Declares the app's HTTP endpoints as a Retrofit interface; each method returns an RxJava
 * Observable that sends its request when subscribed to. Most methods post a RequestBody the caller
 * has already built, which Retrofit sends as given with no converter. The GET methods turn a map
 * into query parameters. Paths are relative and resolve against the base URL of the Retrofit
 * instance that creates the interface. Every response except getCityInfo's is wrapped in
 * BaseResponse<T>, whose type argument matches ResponseObserver<T>; so doLogin is consumed by a
 * ResponseObserver<User>, which gets onSuccess only for code 10000.
 */
package com.fenlatec.zh.net;

import com.fenlatec.zh.base.FacePhoto;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.bean.BaseRes;
import com.fenlatec.zh.bean.CityInfo;
import com.fenlatec.zh.bean.CoinBean;
import com.fenlatec.zh.bean.ConfessionsRelationship;
import com.fenlatec.zh.bean.ConfessionsWallAndGuard;
import com.fenlatec.zh.bean.CustomCall;
import com.fenlatec.zh.bean.FaceFeedback;
import com.fenlatec.zh.bean.Fee;
import com.fenlatec.zh.bean.FirstMsg;
import com.fenlatec.zh.bean.GuardianList;
import com.fenlatec.zh.bean.HasOnTheGuardianList;
import com.fenlatec.zh.bean.OrderResult;
import com.fenlatec.zh.bean.PushOnGuardianRank;
import com.fenlatec.zh.bean.QueryAccusedWhitePeople;
import com.fenlatec.zh.bean.QueryConfessionPeople;
import com.fenlatec.zh.bean.QueryConfessionRecords;
import com.fenlatec.zh.bean.QueryFailure;
import com.fenlatec.zh.bean.Review;
import com.fenlatec.zh.bean.SpeedMatch;
import com.fenlatec.zh.bean.UpAvaterResult;
import com.fenlatec.zh.bean.UserCoin;
import com.fenlatec.zh.bean.UserNum;
import com.fenlatec.zh.bean.WithdrawRule;
import com.fenlatec.zh.bean.dynamic.DynamicBean;
import com.fenlatec.zh.bean.home.DailyResult;
import com.fenlatec.zh.bean.home.Footprint;
import com.fenlatec.zh.bean.home.HeadLineRes;
import com.fenlatec.zh.bean.home.SignCoin;
import com.fenlatec.zh.bean.home.UserInfoBean;
import com.fenlatec.zh.bean.live.LivelihoodBean;
import com.fenlatec.zh.bean.mine.CoinDetailResult;
import com.fenlatec.zh.bean.mine.ConsumeResult;
import com.fenlatec.zh.bean.mine.MyRewardResult;
import com.fenlatec.zh.bean.mine.RewardRankResult;
import com.fenlatec.zh.bean.mine.TaskResult;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.bean.mine.UserTagData;
import com.fenlatec.zh.bean.mine.UserValueResult;
import com.fenlatec.zh.bean.msg.ChumResult;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.face.SignUseCase;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Because a RequestBody passes through unconverted, callers do their own JSON encoding; the Gson
 * converter configured in RetrofitUtils only decodes the responses declared here.
 */
public interface IdeaApiService {

    /**
     * doLogin, getOneKey and onTickLogin all decode into BaseResponse<User>, so one
     * ResponseObserver<User> subclass can handle any of the three.
     */
    @POST("login/login")
    Observable<BaseResponse<User>> doLogin(@Body RequestBody requestBody);

    /**
     * Posts to contact/saveUserLocation and decodes a list of UserInfoBean, while upLoadLocation
     * posts to user/saveUserLocation with an Object payload, so the two hit different paths and
     * are not interchangeable.
     */
    @POST("contact/saveUserLocation")
    Observable<BaseResponse<List<UserInfoBean>>> doSearch(@Body RequestBody requestBody);

    @POST("message/getFriends")
    Observable<BaseResponse<ChumResult.Res>> getChumFriends(@Body RequestBody requestBody);

    @POST("user/getNickName")
    Observable<BaseResponse<List<String>>> getNameList(@Body RequestBody requestBody);

    @POST("login/oneKeyLogin")
    Observable<BaseResponse<User>> getOneKey(@Body RequestBody requestBody);

    /**
     * With an Object payload, Gson decodes a JSON object as LinkedTreeMap, an array as ArrayList
     * and any number as Double, so a caller that reads the value must cast to those types.
     */
    @POST("user/saveUserLocation")
    Observable<BaseResponse<Object>> upLoadLocation(@Body RequestBody requestBody);

    @POST("user/addUserAlbum")
    Observable<BaseResponse<CommonResult.SweetData>> upLoadPhoto(@Body RequestBody requestBody);

    /**
     * Raw BaseResponse leaves the payload type unchecked: the erased field is decoded as Object in
     * the same way, and a raw ResponseObserver receives it untyped.
     */
    @POST("user/deleteUserAlbum")
    Observable<BaseResponse> delPhoto(@Body RequestBody requestBody);

    @POST("lifeRecord/deleteLifeRecord")
    Observable<BaseResponse> delDynamic(@Body RequestBody requestBody);

    @POST("user/updateUserHandImg")
    Observable<BaseResponse<UpAvaterResult>> upLoadUserAvater(@Body RequestBody requestBody);

    @POST("user/updateUserDetailInfo")
    Observable<BaseResponse<CommonResult.SweetData>> upUserData(@Body RequestBody requestBody);

    @POST("message/onlineUser")
    Observable<BaseResponse<UserNum>> getOnlineUser(@Body RequestBody requestBody);

    @POST("user/saveFocusInfo")
    Observable<BaseResponse<CommonResult.SweetData>> doFollow(@Body RequestBody requestBody);

    @POST("message/getSweet")
    Observable<BaseResponse<CommonResult.SweetData>> getSweetData(@Body RequestBody requestBody);

    @POST("user/updateUserShortVideo")
    Observable<BaseResponse<Object>> upLoadVideo(@Body RequestBody requestBody);

    @POST("message/messageAPI")
    Observable<BaseResponse<CommonResult.SweetData>> doMessage(@Body RequestBody requestBody);

    @POST("contact/getFineManList")
    Observable<BaseResponse<List<UserInfoBean>>> getHighQuality(@Body RequestBody requestBody);

    @POST("message/getBrowseList")
    Observable<BaseResponse<Footprint.Res>> getBrowseList(@Body RequestBody requestBody);

    @POST("user/updateUserFee")
    Observable<BaseResponse<Object>> upDataFeed(@Body RequestBody requestBody);

    @POST("policy/quickChat")
    Observable<BaseResponse<List<UserInfoBean>>> oneKeyChat(@Body RequestBody requestBody);

    @POST("lifeRecord/saveLifeRecord")
    Observable<BaseResponse<CommonResult.SweetData>> releaseDynamic(@Body RequestBody requestBody);

    @POST("lifeRecord/getPersonalLifeRecord")
    Observable<BaseResponse<List<DynamicBean>>> getDynamicList(@Body RequestBody requestBody);

    @POST("user/getSelfDetailInfo")
    Observable<BaseResponse<UserDetail>> getMyUserInfo(@Body RequestBody requestBody);

    @POST("user/getUserCommonInfo")
    Observable<BaseResponse<UserInfo>> getOtherUserInfo(@Body RequestBody requestBody);

    @POST("user/getOtherDetailInfo")
    Observable<BaseResponse<UserDetail>> getUserDetail(@Body RequestBody requestBody);

    @POST("user/getUserCoreInfo")
    Observable<BaseResponse<UserCoin>> getUserCoin(@Body RequestBody requestBody);

    @POST("activity/dailySign")
    Observable<BaseResponse<SignCoin>> doSign(@Body RequestBody requestBody);

    @POST("pay/getWXAPPOrder")
    Observable<BaseResponse<OrderResult>> doWXOrder(@Body RequestBody requestBody);

    @POST("message/accost")
    Observable<BaseResponse<CommonResult.SweetData>> doAccost(@Body RequestBody requestBody);

    @POST("user/updateUserZFB")
    Observable<BaseResponse> upDatePayInfo(@Body RequestBody requestBody);

    @POST("cowry/cowryToCash")
    Observable<BaseResponse> doWithdraw(@Body RequestBody requestBody);

    @POST("user/feedback")
    Observable<BaseResponse> onFeedBack(@Body RequestBody requestBody);

    @POST("cowry/cowryToCoin")
    Observable<BaseResponse> onCowryToCoin(@Body RequestBody requestBody);

    @POST("support/appErrorTag")
    Observable<BaseResponse> upDateErrorLog(@Body RequestBody requestBody);

    @POST("login/sendSMS")
    Observable<BaseResponse<Object>> getSMS(@Body RequestBody requestBody);

    @POST("user/tag")
    Observable<BaseResponse<Object>> onTickActivition(@Body RequestBody requestBody);

    @POST("user/logon")
    Observable<BaseResponse<User>> onTickLogin(@Body RequestBody requestBody);

    @POST("user/checkVersion")
    Observable<BaseResponse<Object>> onVersionUpdate(@Body RequestBody requestBody);

    @POST("user/aliveTick")
    Observable<BaseResponse<Object>> onTick(@Body RequestBody requestBody);

    @POST("message/checkFirstMess")
    Observable<BaseResponse<FirstMsg>> isFirstMsg(@Body RequestBody requestBody);

    @POST("user/updateUserLoginInfo")
    Observable<BaseResponse<CommonResult.SweetData>> onFirstRegister(@Body RequestBody requestBody);

    /**
     * The only method not wrapped in BaseResponse, so it cannot be consumed by ResponseObserver,
     * which requires Observer<BaseResponse<T>>; its api/ path still resolves against the same base
     * URL as the others.
     */
    @GET("api/iploc5/search/city")
    Observable<CityInfo> getCityInfo();

    /**
     * Each map entry becomes one query parameter, with its value turned into a string by toString.
     * A null key or value makes Retrofit throw IllegalArgumentException when the request is built,
     * and a HashMap gives no fixed parameter order.
     */
    @GET("message/inspectContent")
    Observable<BaseResponse<Review>> onContentReview(@QueryMap Map<String, Object> hashMap);

    @POST("login/loginout")
    Observable<BaseResponse> onLogout(@Body RequestBody requestBody);

    @POST("message/isFirstFree")
    Observable<BaseResponse<Fee>> isFirstFee(@Body RequestBody requestBody);

    @POST("message/userDialing")
    Observable<BaseResponse<Object>> onSyncCalling(@Body RequestBody requestBody);

    @POST("message/giveUpUserDialing")
    Observable<BaseResponse<Object>> onSyncQuitCalling(@Body RequestBody requestBody);

    @POST("user/getRelation")
    Observable<BaseResponse<BaseRes>> isMyFriends(@Body RequestBody requestBody);

    /**
     * Coin and crowy detail share the element type CoinDetailResult.CoinDetail, so one list
     * adapter can render either response.
     */
    @POST("consume/getCoinDetail")
    Observable<BaseResponse<List<CoinDetailResult.CoinDetail>>> getCoinDetail(@Body RequestBody requestBody);

    @POST("consume/getCrowyDetail")
    Observable<BaseResponse<List<CoinDetailResult.CoinDetail>>> getCrowyDetail(@Body RequestBody requestBody);

    @POST("task/taskList")
    Observable<BaseResponse<List<TaskResult.Task>>> getTaskList(@Body RequestBody requestBody);

    @POST("task/dailySignList")
    Observable<BaseResponse<DailyResult.Daily>> dailySign(@Body RequestBody requestBody);

    @POST("consume/getUserValueData")
    Observable<BaseResponse<UserValueResult.UserValue>> onSynData(@Body RequestBody requestBody);

    /**
     * The only POST with no body parameter; Retrofit sends an empty body, and the payload arrives
     * untyped as raw BaseResponse.
     */
    @POST("config/resource")
    Observable<BaseResponse> getGiftList();

    /**
     * Saving returns a single CustomCall while getMsgConfig returns a list of them, and deleting
     * returns an Object payload that callers are not expected to read.
     */
    @POST("message/saveMessConfigV2")
    Observable<BaseResponse<CustomCall>> onSaveMsgConfig(@Body RequestBody requestBody);

    @POST("message/getMessConfigV2")
    Observable<BaseResponse<List<CustomCall>>> getMsgConfig(@Body RequestBody requestBody);

    @POST("message/deleteMessConfig")
    Observable<BaseResponse<Object>> onDelMsgConfig(@Body RequestBody requestBody);

    /**
     * onManSpeedDating and onQuitSpeedDating return Object payloads, while getMatchList decodes a
     * list of SpeedMatch; each of the three posts its own RequestBody.
     */
    @POST("message/manSpeedDating")
    Observable<BaseResponse<Object>> onManSpeedDating(@Body RequestBody requestBody);

    @POST("message/womanSpeedDating")
    Observable<BaseResponse<List<SpeedMatch>>> getMatchList(@Body RequestBody requestBody);

    @POST("message/giveUpManSpeedDating")
    Observable<BaseResponse<Object>> onQuitSpeedDating(@Body RequestBody requestBody);

    /**
     * One of the GET endpoints taking a query map, unlike getVideoRechargeRule, which posts a body
     * and decodes ConsumeResult.Res instead of a CoinBean list.
     */
    @GET("rechargeShow/slotReturn")
    Observable<BaseResponse<List<CoinBean>>> getRechargeRule(@QueryMap Map<String, Object> hashMap);

    @POST("user/saveUserVoiceSign")
    Observable<BaseResponse<CommonResult.SweetData>> saveVoiceSign(@Body RequestBody requestBody);

    @POST("message/vvTag")
    Observable<BaseResponse> videoTag(@Body RequestBody requestBody);

    @POST("user/tick")
    Observable<BaseResponse<HeadLineRes.Res>> getHeadLines(@Body RequestBody requestBody);

    @POST("config/userInfoConfig")
    Observable<BaseResponse<UserTagData>> getUserTag(@Body RequestBody requestBody);

    @POST("contact/getContactChoicePageList")
    Observable<BaseResponse<List<UserInfoBean>>> getHomeRecommend(@Body RequestBody requestBody);

    @POST("config/videoPageConsumeConfig")
    Observable<BaseResponse<ConsumeResult.Res>> getVideoRechargeRule(@Body RequestBody requestBody);

    /**
     * Decodes into the nested type SignUseCase.SignResponce.SignRes, so a change to that class's
     * fields changes what Gson fills here.
     */
    @POST("user/getWBFaceVerifyParam")
    Observable<BaseResponse<SignUseCase.SignResponce.SignRes>> getSign(@Body RequestBody requestBody);

    @POST("user/facePhoto")
    Observable<BaseResponse<FacePhoto>> getFacePhoto(@Body RequestBody requestBody);

    @POST("user/saveIdentifyResult")
    Observable<BaseResponse> postVerificationResult(@Body RequestBody requestBody);

    @POST("invite/getRewardRank")
    Observable<BaseResponse<List<RewardRankResult.RewardRank>>> getRankList(@Body RequestBody requestBody);

    @POST("invite/getInvitedPersons")
    Observable<BaseResponse<MyRewardResult.MyReward>> getMyReward(@Body RequestBody requestBody);

    @POST("config/cowryShopConfig")
    Observable<BaseResponse<List<WithdrawRule.Rule>>> getWithdrawRule(@Body RequestBody requestBody);

    /**
     * From here on every method is a GET with a query map, each decoding its own bean type inside
     * BaseResponse.
     */
    @GET("liveRoom/showEntertainment")
    Observable<BaseResponse<LivelihoodBean>> requestUserLivePermission(@QueryMap Map<String, Object> param);

    @GET("confessionsWall/confessionRelation")
    Observable<BaseResponse<ConfessionsRelationship>> requestConfessionsRelationship(@QueryMap Map<String, Object> param);

    @GET("confessionsWall/queryFocusNum")
    Observable<BaseResponse<ConfessionsWallAndGuard>> requestConfessionsAndGuard(@QueryMap Map<String, Object> param);

    @GET("guardian/queryGuardianFlag")
    Observable<BaseResponse<HasOnTheGuardianList>> requestQueryOnTheGuardianList(@QueryMap Map<String, Object> param);

    @GET("confessionsWall/queryAccusedWhitePeople")
    Observable<BaseResponse<QueryAccusedWhitePeople>> requestQueryAccusedWhitePeople(@QueryMap Map<String, Object> param);

    @GET("guardian/queryGuardianList")
    Observable<BaseResponse<GuardianList>> requestQueryGuardianList(@QueryMap Map<String, Object> param);

    @GET("confessionsWall/queryFailurePop")
    Observable<BaseResponse<QueryFailure>> requestQueryFailure(@QueryMap Map<String, Object> param);

    @GET("confessionsWall/queryConfessionsPeople")
    Observable<BaseResponse<QueryConfessionPeople>> requestQueryConfessionPeople(@QueryMap Map<String, Object> param);

    @GET("guardian/onRanking")
    Observable<BaseResponse<PushOnGuardianRank>> requestPushOnGuardianRank(@QueryMap Map<String, Object> param);

    @GET("confessionsWall/queryNoOverdueFlag")
    Observable<BaseResponse<QueryConfessionRecords>> requestQueryConfessionRecords(@QueryMap Map<String, Object> param);

    @GET("liveViolation/faceFeedback")
    Observable<BaseResponse<FaceFeedback>> onFaceFeedBack(@QueryMap Map<String, Object> param);

    @GET("liveViolations/hasFaceNotice")
    Observable<BaseResponse> videoFaceNotice(@QueryMap Map<String, Object> param);

    @GET("liveViolations/liveViolationsHangUp")
    Observable<BaseResponse> videoOneHangup(@QueryMap Map<String, Object> hashMap);
}
