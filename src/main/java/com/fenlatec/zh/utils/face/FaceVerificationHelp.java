/*
 * Runs a face-verification flow from request to saved face photo. A Builder collects the context,
 * user data, compare type and UI flags, and builder() checks them before creating the helper.
 * startFaceVerification asks SignUseCase for a sign, and the reply arrives as a Message on the
 * handler. That reply leads to a faceId request, then SDK login and the face scan. The scan result
 * is posted to the app server, the collected face photo is downloaded and saved to a file, and the
 * listener gets the path. orderNo is fixed at construction, while apiNonce is set only when the
 * sign reply arrives, so the steps must run in this order.
 */
package com.fenlatec.zh.utils.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.base.FacePhoto;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.view.LoadView;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.IdentifyCardValidate;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.wehttp2.WeLog;
import com.webank.mbank.wehttp2.WeOkHttp;
import com.webank.mbank.wehttp2.WeReq;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类描述：人脸识别管理类
 * 支持自带比对源比对和公安网纹（身份证）比对两种方式
 */

public class FaceVerificationHelp {
    private final static String TAG = "FaceVerification";
    /**
     * Used as the app id in the sign request, the faceId request and the SDK InputData.
     */
    private static final String AppKey = "YOUR_WEBANK_APP_ID";//SDK配置的AppKey

    /**
     * Default for Builder.backGroudColor, passed to the SDK bundle as "colorMode".
     */
    private final static String BackGroudColor = "black";//设置刷脸颜色模式

    /**
     * These five flags are only defaults copied into Builder fields; the Builder values are what
     * reach the SDK bundle.
     */
    private final static boolean IsShowSuccess = true; //是否显示刷脸成功页面,默认显示
    private final static boolean IsShowFail = true;                //是否显示刷脸失败页面,默认显示
    private final static boolean IsRecordVideo = false;            //是否录制视频
    private final static boolean IsEnableCloseEyes = true;        //是否开启闭眼检测
    private final static boolean IsPlayVoice = true;              //是否开启语音提示

    /**
     * Sent as the version in the sign request, the faceId request and the SDK InputData.
     */
    private static final String ApiAppVersion = "1.0.0";

    /**
     * Passed as the last InputData argument when the SDK is initialised.
     */
    private static final String KeyLicence = "YOUR_WEBANK_KEY_LICENCE";  //SDK配置的LICENCE

    /**
     * Computed once in init, so repeated startFaceVerification calls on one instance reuse the
     * same order number.
     */
    private String orderNo;
    /**
     * Stays null until the handler receives a successful sign reply; openCloudFaceService reads
     * it, so it must run after that reply.
     */
    private String apiNonce;
    private WeOkHttp myOkHttp;
    private Builder mBuilder;
    private Context mContext;


    /**
     * Reached only through Builder.builder(), which has already checked that the context is set
     * and userId is non-empty. mBuilder must be assigned before init, because getOrderNo reads
     * mBuilder.userId.
     */
    private FaceVerificationHelp(Builder builder) {
        mBuilder = builder;
        mContext = builder.mContext;
        init();
    }

    /**
     * handler is a field initialiser, so it is already built before this constructor body runs and
     * can safely be passed to SignUseCase.
     */
    private void init() {
        myOkHttp = new WeOkHttp();
        // Sets three timeout values of 20 and turns request logging off for every faceId call made
        // through this client.
        myOkHttp.config().timeout(20, 20, 20)
                .log(WeLog.Level.NONE);
        //订单号，必须保证唯一性（最大32个字符13位时间戳+userid）
        orderNo = getOrderNo(mBuilder.userId);
        signUseCase = new SignUseCase(handler);
        mContrastSourceCase = new ContrastSourceCase();
        Log.d("sdfsfsdf", orderNo);
    }

    /**
     * Both compare types end in the same sign request; only "idCard" first checks the name and ID
     * number. Any compareType other than "idCard" takes the source-image branch. Failed checks
     * toast and return before the loading dialog is shown.
     */
    public void startFaceVerification() {
        //公安网纹图片比对
        if (mBuilder.compareType.equals("idCard")) {
            Log.d(TAG, "公安网纹图片比对");
            // These checks repeat builder()'s, because idNum can still change through the
            // upper-casing below.
            if (mBuilder.userName == null || mBuilder.userName.length() == 0) {
                ToastUtils.showShort("用户姓名不能为空");
                return;
            }

            if (mBuilder.idNum == null || mBuilder.idNum.length() == 0) {
                ToastUtils.showShort("用户证件号不能为空");
                return;
            }

            // Changes a lower-case check letter to upper case, so the validator and the later
            // faceId request both see the same form.
            if (mBuilder.idNum.contains("x")) {
                mBuilder.idNum = mBuilder.idNum.replace('x', 'X');
            }

            IdentifyCardValidate mIdentifyCardValidate = new IdentifyCardValidate();
            // 验证身份证
            String retMsg = mIdentifyCardValidate.validate_effective(mBuilder.idNum);
            // The code treats success as the validator returning the ID number unchanged; any
            // other return value is read as an error.
            if (!retMsg.equals(mBuilder.idNum)) {
                ToastUtils.showShort("用户证件号错误");
                return;
            }

            //开启dialog
            showDialog();

            //请求服务器获取appSign
            signUseCase.execute("data_mode_desense", mBuilder.userId, AppKey, ApiAppVersion);
        } else {
            Log.d(TAG, "自带比对源比对");
            // The mode string "data_mode_desense" must match the case the handler switches on, or
            // no faceId is requested.
            showDialog();
            signUseCase.execute("data_mode_desense", mBuilder.userId, AppKey, ApiAppVersion);

        }
    }

    /**
     * Builds the faceId request parameters shared by both compare types, then adds the
     * type-specific fields. For "idCard" the request goes out at once. Otherwise
     * ContrastSourceCase must first supply a source photo asynchronously. If that fails, the
     * dialog is closed and the flow stops.
     */
    private void getFaceId(final FaceVerifyStatus.Mode mode, final String sign) {
        //获取faceId的参数
        final GetFaceId.GetFaceIdParam param = new GetFaceId.GetFaceIdParam();
        param.orderNo = orderNo;
        param.webankAppId = AppKey;
        param.version = ApiAppVersion;
        param.userId = mBuilder.userId;
        param.sign = sign;

        //公安网纹图片比对
        if (mBuilder.compareType.equals("idCard")) {

            param.name = mBuilder.userName;
            param.idNo = mBuilder.idNum;

            getFaceId(mode, sign, param);

        } else {
            //自带比对源比对
            mContrastSourceCase.execute(new ContrastSourceCase.Callback() {
                @Override
                public void onSuccess(String sourcePhotoStr) {
                    param.sourcePhotoStr = sourcePhotoStr;
                    // Marks the attached source photo with type "2", which is sent in the request
                    // together with sourcePhotoStr.
                    param.sourcePhotoType = "2";
                    getFaceId(mode, sign, param);
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.showShort(message);
                    dismissDialog();
                }
            });
        }
    }

    /**
     * Opens the SDK only when the response is non-null, its code is "0", result is non-null and
     * faceId is non-empty. Every other success-path outcome and onFailed close the dialog and
     * toast. On the happy path the dialog stays up until SDK login finishes.
     */
    private void getFaceId(final FaceVerifyStatus.Mode mode, final String sign, GetFaceId.GetFaceIdParam param) {
        Log.d(TAG, "开始获取faceId");
        GetFaceId.requestExec(myOkHttp, "https://idasc.webank.com/api/server/getfaceid", param, new WeReq.Callback<GetFaceId.GetFaceIdResponse>() {
            @Override
            public void onStart(WeReq baseReq) {
                Log.d(TAG, "开始获取faceId----onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "开始获取faceId----onFinish");
            }

            @Override
            public void onFailed(WeReq baseReq, final WeReq.ErrType errType, final int code, final String message, IOException e) {
                Log.d(TAG, "开始获取faceId----onFailed----" + message);
                dismissDialog();
                Log.d(TAG, "faceId请求失败:code=" + code + ",message=" + message);
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(WeReq baseReq, GetFaceId.GetFaceIdResponse getFaceIdResponse) {
                Log.d(TAG, "开始获取faceId----onSuccess");
                if (getFaceIdResponse != null) {
                    if (getFaceIdResponse.code.equals("0")) {
                        GetFaceId.Result result = getFaceIdResponse.result;
                        if (result != null) {
                            final String faceId = result.faceId;
                            if (!TextUtils.isEmpty(faceId)) {
                                Log.d(TAG, "faceId请求成功:" + faceId);
                                openCloudFaceService(mode, AppKey, orderNo, sign, faceId, mBuilder.userId);
                            } else {
                                //请求失败
                                Log.e(TAG, "faceId为空");
                                dismissDialog();
                                ToastUtils.showShort("faceId为空");
                            }
                        } else {
                            Log.e(TAG, "faceId请求失败:getFaceIdResponse result is null.");
                            dismissDialog();
                            ToastUtils.showShort("请求faceId失败");
                        }
                    } else {
                        dismissDialog();
                        Log.e(TAG, "faceId请求失败:code=" + getFaceIdResponse.code + "msg=" + getFaceIdResponse.msg);
                        ToastUtils.showShort(getFaceIdResponse.msg);
                    }
                } else {
                    dismissDialog();
                    Log.e(TAG, "faceId请求失败:getFaceIdResponse is null.");
                    ToastUtils.showShort("请求faceId失败");
                }
            }
        });
    }

    /**
     * Created in init; its callback delivers the source photo used by getFaceId.
     */
    private ContrastSourceCase mContrastSourceCase;
    private SignUseCase signUseCase;
    /**
     * Receives the sign reply from SignUseCase. what 1 marks a sign reply, and arg1 1 marks
     * success. The bundle carries data_sign, data_mode and data_nonce. The nonce is stored before
     * getFaceId starts, so openCloudFaceService can read it later.
     */
    private AppHandler handler = new AppHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://获取sign
                    if (msg.arg1 == 1) {
                        final String signIgnShow = msg.getData().getString("data_sign");
                        String mode = msg.getData().getString("data_mode");
                        apiNonce = msg.getData().getString("data_nonce");
                        // Only "data_mode_desense" leads anywhere, and it always selects GRADE
                        // mode for the SDK.
                        switch (mode) {
                            case "data_mode_desense":
                                getFaceId(FaceVerifyStatus.Mode.GRADE, signIgnShow);
                                break;
                        }
                    } else {
                        // On a failed sign, the code and message are only logged and the dialog
                        // closed; no toast is shown and the listener is not called.
                        int errCode = msg.getData().getInt("data_code");
                        String errMsg = msg.getData().getString("data_msg");
                        Log.e("AppHandler", "请求失败:[" + errCode + "]," + errMsg);
                        dismissDialog();
                    }
                    break;
            }
        }
    };
    public LoadView loadingDialog;

    /**
     * Does nothing if a dialog is already showing, so repeated calls don't stack popups. Otherwise
     * a new popup is built, because dismissed popups are destroyed and the reference is cleared.
     */
    private void showDialog() {
        if (loadingDialog == null || !loadingDialog.isShow()) {
            initLoadView();
            loadingDialog.show();
        }
    }


    /**
     * Clears the reference after dismissing, because isDestroyOnDismiss(true) makes the old popup
     * unusable. The next showDialog then builds a fresh one.
     */
    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShow()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Touching outside and the back key cannot close this popup, so only dismissDialog removes it.
     * This is why each error path must call it.
     */
    private void initLoadView() {
        loadingDialog = (LoadView) new XPopup.Builder(mContext)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(false)
                .asCustom(new LoadView(mContext));
    }

    /**
     * Packs the faceId, order number, sign, nonce, mode and licence into InputData, and the
     * Builder's UI flags into the bundle. The SDK scan may only start after onLoginSuccess. The
     * loading dialog is closed before the SDK screen opens.
     */
    private void openCloudFaceService(FaceVerifyStatus.Mode mode, String appId, String orderNo, String sign, String faceId, String userId) {
        Log.d(TAG, "openCloudFaceService");
        Bundle bundle = new Bundle();

        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                faceId,
                orderNo,
                appId,
                ApiAppVersion,
                apiNonce,
                userId,
                sign,
                mode,
                KeyLicence);
        bundle.putSerializable("inputData", inputData);
        bundle.putBoolean("showSuccessPage", mBuilder.isShowSuccess);
        bundle.putBoolean("showFailPage", mBuilder.isShowFail);
        bundle.putString("colorMode", mBuilder.backGroudColor);
        bundle.putBoolean("videoUpload", mBuilder.isRecordVideo);
        bundle.putBoolean("enableCloseEyes", mBuilder.isEnableCloseEyes);
        bundle.putBoolean("playVoice", mBuilder.isPlayVoice);
        bundle.putString("compareType", mBuilder.compareType);
        // Log collection is always turned on here; it has no Builder setting.
        bundle.putBoolean("isEnableLog", true); // 开启收集日志
        Log.d(TAG, "WbCloudFaceVerifySdk initSdk");
        WbCloudFaceVerifySdk.getInstance().initSdk(mContext, bundle, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                Log.i(TAG, "onLoginSuccess");
                dismissDialog();
                //用户登录成功后才允许调用实名比对方法
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(mContext, new WbCloudFaceVeirfyResultListener() {

                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                //刷脸成功，调用服务器接口验证结果
                                showDialog();
                                // verifyType is 1 only for "sourceImage" and 2 for anything else,
                                // including "idCard". verifyResult is 1 here and 0 in the two
                                // branches below. The dialog is shown again only on this success
                                // branch.
                                postVerificationResult(result, mBuilder.compareType.equals("sourceImage") ? 1 : 2, 1, result.getOrderNo());
                            } else {
                                postVerificationResult(result, mBuilder.compareType.equals("sourceImage") ? 1 : 2, 0, result.getOrderNo());
                            }
                        } else {
                            // With no SDK result, the server still gets a failed record, with an
                            // empty order number.
                            postVerificationResult(null, mBuilder.compareType.equals("sourceImage") ? 1 : 2, 0, "");
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                Log.i(TAG, "onLoginFailed!");
                dismissDialog();
                //登录失败
                if (error != null) {
                    Log.d(TAG, "登录失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                    // Both branches show the same reason text. A login failure never reaches the
                    // listener, and a null error only produces a log line.
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                        //参数错误
                        ToastUtils.showShort(error.getReason());
                    } else {
                        //其他错误
                        ToastUtils.showShort(error.getReason());
                    }
                } else {
                    Log.e(TAG, "sdk返回error为空！");
                }
            }
        });
    }

    /**
     * 创建唯一的订单号
     */
    private static String getOrderNo(String userid) {
        // Builds a 32-character order number: millisecond timestamp, then zeros, then the user id.
        // Example: a 13-digit timestamp and userid "12345" give len = 32 - 13 - 5 = 14 zeros, for
        // 32 characters in all. A userid longer than 19 characters leaves len zero or negative, so
        // no zeros are added and the result runs past 32.
        long curr = System.currentTimeMillis();
        String tmpstr = curr + "";
        int len = 32 - tmpstr.length() - userid.length();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(tmpstr);
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                stringBuffer.append("0");
            }
        }
        stringBuffer.append(userid);
        return stringBuffer.toString();
    }

    /**
     * 实名比对结果
     *
     * @param result         SDK返回的验证结果
     * @param verifyType     验证类型 1为比对源比对  2为身份证比对
     * @param verifyResult   验证结果 0为失败 1为成功
     * @param verifyResultNo 验证单号
     */
    private void postVerificationResult(final WbFaceVerifyResult result, final int verifyType, final int verifyResult, String verifyResultNo) {
        // userId comes from UserInfo, not from mBuilder.userId, so the posted id can differ from
        // the one used in the sign and faceId requests.
        JSONObject object = new JSONObject();
        object.put("userId", UserInfo.getUserInfo().getId());// userId
        object.put("identifyType", verifyType);// 认证类型 1为比对源比对  2为身份证比对
        object.put("identifyResult", verifyResult);// 认证结果 0为失败 1为成功
        object.put("orderNo", verifyResultNo);// 认证编号
        // On success the server message is passed on to getFacePhoto, so the listener gets its
        // final result only after the photo step. On error the listener gets the failure with an
        // empty photo path. Every listener call in this helper passes false for isNewUser.
        RetrofitHelper.getApiService().postVerificationResult(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(String msgString, Object data) {
                        getFacePhoto(result, verifyType, verifyResult, msgString);
                    }

                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                        if (mBuilder.verificationResultListener != null) {
                            mBuilder.verificationResultListener.onCallback(false, msg, verifyType, verifyResult, "");
                        }
                    }
                });
    }

    /**
     * 获取当前用户的采集人脸照片
     *
     * @param result       SDK返回的验证结果
     * @param verifyType   验证类型 1为比对源比对  2为身份证比对
     * @param verifyResult 验证结果 0为失败 1为成功
     * @param msgString    服务器返回的验证结果消息
     */
    private void getFacePhoto(final WbFaceVerifyResult result, final int verifyType, final int verifyResult, final String msgString) {
        // Here the user id comes from UserManager, and orderNo is added only when the SDK returned
        // a result.
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        if (result != null) {
            object.put("orderNo", result.getOrderNo());
        }
        RetrofitHelper.getApiService().getFacePhoto(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper((RxAppCompatActivity) mContext, false, ""))
                .subscribe(new ResponseObserver<FacePhoto>() {
                    @Override
                    public void onSuccess(String msg, FacePhoto data) {
                        // The face photo arrives as a Base64 string, which is decoded and saved
                        // before the listener is called.
                        base64ToBitmap(data.getFacePhoto(), verifyType, verifyResult, msgString);
                    }

                    @Override
                    public void onError(String msg) {
                        dismissDialog();
                        if (mBuilder.verificationResultListener != null) {
                            mBuilder.verificationResultListener.onCallback(false, msg, verifyType, verifyResult, "");
                        }
                    }
                });
    }

    /**
     * 将base64转化为bitmap
     *
     * @param base64String
     */
    public void base64ToBitmap(final String base64String, final int verifyType, final int verifyResult, final String msgString) {
        // Decoding runs on an io thread, and the subscriber runs on the main thread, so saveBitmap
        // and the listener also run on the main thread. A Base64 decode error goes through onError
        // to the second consumer. That consumer closes the dialog and reports an empty path.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                try {
                    byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
                    e.onNext(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) throws Exception {
                                Log.d("人脸采集结果", "base64转bitma成功");
                                String path = saveBitmap(bitmap);
                                Log.d("人脸采集结果", "图片保存成功");
                                dismissDialog();
                                if (mBuilder.verificationResultListener != null) {
                                    // The listener gets the server's result message, not the photo
                                    // response message, together with the saved file path.
                                    mBuilder.verificationResultListener.onCallback(false, msgString, verifyType, verifyResult, path);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissDialog();
                                if (mBuilder.verificationResultListener != null) {
                                    mBuilder.verificationResultListener.onCallback(false, msgString, verifyType, verifyResult, "");
                                }
                            }
                        });
    }

    /**
     * 保存方法
     */
    public String saveBitmap(Bitmap bitmap) {
        // Always writes to the same fixed file in the app's external files directory. Any earlier
        // file is deleted first, so each verification replaces the previous photo.
        File file = new File(LBApplication.instance().getExternalFilesDir(null).getPath() + "/FacecollectionPhoto.jpg");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // The data is PNG-encoded; PNG is lossless, so the quality value 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned whether or not the write succeeded, because both exceptions are
        // only printed.
        return file.getPath();
    }

    /**
     * 验证结果回调
     */
    public interface VerificationResultListener {


        /**
         * 回调
         *
         * @param isNewUser            是否新用户
         * @param verificationMessage  验证结果
         * @param verificationType     验证类型 1为比对源比对  2为身份证比对
         * @param verificationResult   验证结果 0 失败 1为成功
         * @param facecollectionPhotos 采集人脸照片的保存路径
         */
        void onCallback(boolean isNewUser, String verificationMessage, int verificationType, int verificationResult, String facecollectionPhotos);
    }

    public static final class Builder {
        /**
         * Defaults to source-image comparison; only the exact string "idCard" selects the ID-card
         * path anywhere in this helper.
         */
        private String compareType = "sourceImage";

        private Context mContext;

        private String userId;
        private String userName;
        private String idNum;

        //SDK返回的验证结果
        private VerificationResultListener verificationResultListener;

        /**
         * Seeded from the class constants, so each flag keeps its default unless its setter is
         * called.
         */
        private boolean isShowSuccess = IsShowSuccess;
        private boolean isShowFail = IsShowFail;
        private String backGroudColor = BackGroudColor;
        private boolean isRecordVideo = IsRecordVideo;
        private boolean isEnableCloseEyes = IsEnableCloseEyes;
        private boolean isPlayVoice = IsPlayVoice;

        /**
         * 添加用户信息
         */
        public Builder with(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder addUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder addUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder addIdNum(String idNum) {
            this.idNum = idNum;
            return this;
        }

        /**
         * 添加回调
         */
        public Builder addVerificationResultListener(VerificationResultListener verificationResultListener) {
            this.verificationResultListener = verificationResultListener;
            return this;
        }

        /**
         * 设置比对类型（"sourceImage" 比对源比对，"idCard" 公安网纹比对）
         */
        public Builder setCompareType(String compareType) {
            this.compareType = compareType;
            return this;
        }

        /**
         * 是否显示刷脸成功页面
         */
        public Builder isShowSuccess(boolean isShowSuccess) {
            this.isShowSuccess = isShowSuccess;
            return this;
        }

        /**
         * 是否显示刷脸失败页面
         */
        public Builder isShowFail(boolean isShowFail) {
            this.isShowFail = isShowFail;
            return this;
        }

        /**
         * 是否记录
         */
        public Builder isRecordVideo(boolean isRecordVideo) {
            this.isRecordVideo = isRecordVideo;
            return this;
        }

        /**
         * 是否开启闭眼检测
         */
        public Builder isEnableCloseEyes(boolean isEnableCloseEyes) {
            this.isEnableCloseEyes = isEnableCloseEyes;
            return this;
        }

        /**
         * 是否播放语音
         */
        public Builder isPlayVoice(boolean isPlayVoice) {
            this.isPlayVoice = isPlayVoice;
            return this;
        }

        /**
         * 设置背景
         */
        public Builder setBackgroud(String backGroudColor) {
            this.backGroudColor = backGroudColor;
            return this;
        }

        /**
         * 构建刷脸验证类
         */
        public FaceVerificationHelp builder() {
            // Returns null without any message when the context or userId is missing, so callers
            // must check for null. For "idCard" a missing name or ID number shows a toast before
            // returning null.
            if (mContext == null) {
                return null;
            }

            if (TextUtils.isEmpty(userId)) {
                return null;
            }

            if (compareType.equals("idCard")) {
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(idNum)) {
                    ToastUtils.showShort("姓名/身份证不能为空！");
                    return null;
                }
            }

            return new FaceVerificationHelp(this);
        }
    }
}
