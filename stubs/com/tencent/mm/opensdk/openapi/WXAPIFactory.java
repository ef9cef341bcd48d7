package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat open SDK's WXAPIFactory (billing stand-in): WeChat is not here. A
 * PayReq sent with sendReq is answered as WeChat answers, by starting the app's
 * "...wxapi.WXPayEntryActivity" (on the main thread) with an intent whose answer handleIntent hands
 * to the activity's onResp. The answer is unpaid (errCode -2, cancelled) unless a test's own call
 * ({@link #setPaid}, {@link #setPayErrCode}) sets it. WeChat counts as installed when its app
 * ("com.tencent.mm") is.
 */
public class WXAPIFactory {
    private static final String EXTRA_COMMAND_TYPE = "wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "wxapi_err_code";
    private static final String EXTRA_ERR_STR = "wxapi_err_str";
    private static final String EXTRA_PREPAY_ID = "wxapi_prepay_id";
    private static final String EXTRA_EXT_DATA = "wxapi_ext_data";

    private static int sPayErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
    private static PayReq sLastPayReq;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /**
     * The checkSignature argument is ignored in this stub. In the SDK it decides whether WeChat's
     * app signature is checked.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }

    /** A test's own call: WeChat is not here. The following payments answer paid (true) or cancelled (false, the default). */
    public static void setPaid(boolean paid) {
        sPayErrCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
    }

    /** A test's own call: WeChat is not here. The errCode of the following payments' answers (0 paid, -1 failed, -2 cancelled). */
    public static void setPayErrCode(int errCode) {
        sPayErrCode = errCode;
    }

    /** The last PayReq sent, or null. */
    public static PayReq getLastPayReq() {
        return sLastPayReq;
    }

    private static final class WXApi implements IWXAPI {
        private final Context mContext;
        private String mAppId;

        WXApi(Context context, String appId) {
            Context app = context.getApplicationContext();
            mContext = app == null ? context : app;
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            mAppId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                mContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only PayReq is answered in this stub, and any other request gives false. The SDK
            // hands every request on to WeChat.
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq payReq = (PayReq) req;
            sLastPayReq = payReq;
            final Intent answer = new Intent();
            answer.setClassName(mContext, findPayEntry());
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            answer.putExtra(EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
            answer.putExtra(EXTRA_ERR_CODE, sPayErrCode);
            answer.putExtra(EXTRA_ERR_STR, sPayErrCode == BaseResp.ErrCode.ERR_OK ? "" : "not paid");
            answer.putExtra(EXTRA_PREPAY_ID, payReq.prepayId);
            answer.putExtra(EXTRA_EXT_DATA, payReq.extData);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mContext.startActivity(answer);
                }
            });
            return true;
        }

        /** The app's activity whose name ends in ".wxapi.WXPayEntryActivity". */
        private String findPayEntry() {
            String pkg = mContext.getPackageName();
            try {
                PackageInfo info = mContext.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
                if (info.activities != null) {
                    for (ActivityInfo activity : info.activities) {
                        if (activity.name.endsWith(".wxapi.WXPayEntryActivity")) {
                            return activity.name;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // fall back to WeChat's usual name
            }
            return pkg + ".wxapi.WXPayEntryActivity";
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND_TYPE)) {
                return false;
            }
            // Any intent carrying the command extra becomes a PayResp in this stub. The SDK builds
            // the response type that the command names.
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }
}
