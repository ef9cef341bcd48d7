/*
 * Decides where the app goes at launch. A relaunch that only brings the existing task to the front
 * forwards any offline push message and closes. Otherwise, on first run a notice must be accepted;
 * then the phone-state permission is checked, an activation report is sent and a city lookup runs.
 * When that lookup ends, in success or error, handleData routes to pre-login, profile
 * registration, or a chain of server login, IM login and IM profile sync that ends in
 * MainActivity. Each failure in that chain falls back to PreLoginActivity.
 */
package com.fenlatec.zh.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.fenlatec.zh.R;
import com.fenlatec.zh.app.TickManager;
import com.fenlatec.zh.base.User;
import com.fenlatec.zh.base.UserConfigManager;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.CityInfo;
import com.fenlatec.zh.login.RegisterUserInfoActivity;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.thirdpush.OfflineMessageDispatcher;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.utils.statusbar.StatusBarUtil;
import com.fenlatec.zh.view.UserNoticePopup;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class SplashActivity extends RxAppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout inflated next uses this theme.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_splash_mjb);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setLightStatusBar(this,true,true);
        // This flag marks a launch that only brought an existing task forward; any parsed message
        // is dispatched and this screen closes without running the login flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(
                    getIntent());
            if (bean != null) {
                OfflineMessageDispatcher.redirect(bean);
            }
            finish();
            return;
        }
        // Both link callbacks here only log what the link service returns, and nothing later
        // depends on their results.
        MobclickLink.getInstallParams(this, new UMLinkListener() {
            @Override
            public void onLink(String s, HashMap<String, String> hashMap) {
                LBLog.e("onLink", hashMap.toString());
            }

            @Override
            public void onInstall(HashMap<String, String> hashMap, Uri uri) {
                LBLog.e("onInstall", hashMap.toString());

            }

            @Override
            public void onError(String s) {
                LBLog.e("onError", s);

            }
        });
        MobclickLink.handleUMLinkURI(this, getIntent().getData(), new UMLinkListener() {
            @Override
            public void onLink(String s, HashMap<String, String> hashMap) {
                LBLog.e("onLink", hashMap.toString());
            }

            @Override
            public void onInstall(HashMap<String, String> hashMap, Uri uri) {
                LBLog.e("onInstall", hashMap.toString());

            }

            @Override
            public void onError(String s) {
                LBLog.e("onError", s);
            }
        });
        // On first run the notice cannot be dismissed by back or an outside touch, so the user
        // must choose. Declining closes this screen; accepting clears the first-run flag so the
        // notice is not shown on later launches.
        if(UserManager.get().isFrist()){
            new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .hasNavigationBar(false)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(new UserNoticePopup(this,agree -> {
                        if(agree){
                            UserManager.get().setFrist(false);
                            requestPermission();
                        }else{
                            finish();
                        }
                    }))
                    .show();
        }else{
            requestPermission();
        }


    }

    /**
     * Reached only from getMyCity's callbacks, after the city lookup has either succeeded or
     * failed.
     */
    private void handleData(){
        if(UserManager.get().isAutoLogin()){
            onLogin();
        }else{
            startActivity(new Intent(this,PreLoginActivity.class));
            finish();
        }
    }

    private void onLogin(){
        // A sex of -1 sends the user to RegisterUserInfoActivity before any login request is made.
        if(UserManager.get().getSex() == -1){
            startActivity(new Intent(this,RegisterUserInfoActivity.class));
            finish();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId",UserManager.get().getId());
        // Location fields are added only when UserConfigManager holds city info, which getMyCity
        // stores on success; otherwise the request carries just userId.
        if(UserConfigManager.get().getmCityInfo() != null){
            jsonObject.put("province",UserConfigManager.get().getmCityInfo().getProvince());
            jsonObject.put("city",UserConfigManager.get().getmCityInfo().getCity());
            jsonObject.put("organization",UserConfigManager.get().getmCityInfo().getOrganization());
            jsonObject.put("ip",UserConfigManager.get().getmCityInfo().getIp());
        }
        RetrofitHelper.getApiService()
                .onTickLogin(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<User>() {
                    @Override
                    public void onSuccess(String message, User data) {
                        Log.d("随机获取封禁城市",""+data.getIsBlockedArea());
                        // The User returned by the server, with its id and user signature, drives
                        // the IM login next.
                        onLoginIM(data);
                    }

                    @Override
                    public void onError(String message) {
                        startActivity(new Intent(SplashActivity.this,PreLoginActivity.class));
                        finish();
                    }
                });
    }

    private void onLoginIM(User user){
        TUIKit.login(String.valueOf(user.getId()), user.getUserSig(), new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Navigation is posted to the UI thread so it runs on the main thread whatever
                // thread delivers this callback.
                runOnUiThread(()->{
                    startActivity(new Intent(SplashActivity.this,PreLoginActivity.class));
                    finish();
                });
            }

            @Override
            public void onSuccess(Object data) {
                // The user is saved with auto-login on only after the IM login succeeds; the
                // earlier failure paths store nothing.
                user.setAutoLogin(true);
                UserManager.get().setUser(user);
                onSyncIM(user);
            }
        });
    }

    public void onSyncIM(User user) {
        //同步数据到IM
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        v2TIMUserFullInfo.setFaceUrl(user.getIcon());
        // Maps sex 0 to IM gender 2 and every other value to 1; for example, sex 1 is sent as 1.
        v2TIMUserFullInfo.setGender(user.getSex() == 0 ? 2 : 1);
        v2TIMUserFullInfo.setNickname(Utils.getNickName(user.getNickName()));
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                runOnUiThread(()->{
                    startActivity(new Intent(SplashActivity.this, PreLoginActivity.class));
                    finish();
                });
            }

            @Override
            public void onSuccess() {
                startMainAty();

            }
        });
    }

    private void startMainAty(){
        // An offline message carried by the launch intent is passed on to MainActivity as the
        // OfflineMessage extra.
        OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(
                getIntent());
        Intent intent = new Intent(this, MainActivity.class);
        if (bean != null) {
            intent.putExtra("OfflineMessage", bean);
        }
        startActivity(intent);
        finish();
    }

    private void requestPermission() {
        // Only READ_PHONE_STATE is checked; 10000 is the request code that
        // onRequestPermissionsResult matches.
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,},
                    10000);

        } else {
            // With the permission already held, the city lookup and activation report start at
            // once; the lookup's callback is what moves the screen on.
            getMyCity();//不需要等着
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceNum",Utils.getIMEI(this));
            jsonObject.put("androidId",Utils.getAndroidId(this));
            // The device number and Android id go to TickManager as one JSON string.
            TickManager.get().onActiviation(1,jsonObject.toJSONString());

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 10000 this repeats the granted branch, so startup moves on once the
        // permission dialog is answered.
        if (requestCode == 10000) {
            getMyCity();//不需要等着
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceNum",Utils.getIMEI(this));
            jsonObject.put("androidId",Utils.getAndroidId(this));
            TickManager.get().onActiviation(1,jsonObject.toJSONString());

        }
    }
    private void getMyCity() {
        // Start time, used only to log how long the lookup took.
        long time = System.currentTimeMillis();
        // This lookup uses its own base URL rather than the main API's.
        RetrofitHelper.getApiService("https://iploc.example/")
                .getCityInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<CityInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CityInfo data) {
                        Log.d("接口返回时间测试", "获取位置信息 时间：" + (System.currentTimeMillis() - time));
                        // The result is stored before handleData runs so onLogin can add location
                        // fields to its request.
                        UserConfigManager.get().setmCityInfo(data);
                        handleData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup still continues startup, just without city info.
                        handleData();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
