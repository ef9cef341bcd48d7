/*
 * Rewrites each outgoing OkHttp request before it goes on. For POST, it reads the body as UTF-8
 * text, parses it as a JSON object, adds version code, channel id, version name and app id, then
 * RSA-encrypts the whole serialized object with an embedded public key. The result is sent as the
 * new body through IdeaApi.getRequestBody. For GET, it appends a token query parameter taken from
 * UserManager. Any other method proceeds unchanged.
 */
package com.fenlatec.zh.net;

import android.util.Log;

import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.fenlatec.zh.utils.Utils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParameterInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String method = request.method();
        Request.Builder builer = null;
        // This branch only prepares the builder; the rewritten request is sent further down, where
        // builer is checked.
        if ("POST".equals(method)) {//添加公共参数 post请求
            String oldStr = bodyToString(request.body());
            String newStr = addParameter(oldStr);
            builer = request.newBuilder();
            builer.post(IdeaApi.getRequestBody(newStr));
        } else if ("GET".equals(method)) {
            HttpUrl httpUrl = request.url();
            // addQueryParameter appends rather than replaces, so a URL that already carries token
            // ends up with two.
            HttpUrl base = httpUrl.newBuilder().build();
            HttpUrl newHttpUrl = base.newBuilder()
                    .addQueryParameter("token", UserManager.get().getPassToken())
                    .build();
            Request build = request.newBuilder().url(newHttpUrl).build();
            // GET returns here and skips the shared proceed logic below.
            return chain.proceed(build);
        }
        Response response;
        // builer stays null for methods such as PUT or DELETE, so those requests go out untouched.
        if (builer != null) {
            Request newReq = builer.build();
            response = chain.proceed(newReq);
        } else {
            response = chain.proceed(request);
        }
        return response;
    }

    /**
     * A null body yields an empty string, which JSONObject rejects, so addParameter hands it back
     * and the POST is rebuilt with an empty body.
     */
    private static String bodyToString(RequestBody request) {
        try {
            RequestBody copy = request;
            Buffer buffer = new Buffer();
            if (copy != null) {
                copy.writeTo(buffer);
            } else {
                return "";
            }
            return buffer.readUtf8();
        } catch (IOException e) {
            return "did not work";
        }
    }

    //增加公共参数
    private String addParameter(String oldBody) {
        // Starting from the input means any JSONException leaves the body exactly as given and
        // unencrypted.
        String newBody = oldBody;
        try {
            getAppId();
            JSONObject jsonObject = new JSONObject(oldBody);
            jsonObject.put("versionCode", Utils.getAppVersionCode());
            jsonObject.put("channelId", Utils.getChannelId(LBApplication.instance().getApplicationContext()));
            jsonObject.put("versionName", Utils.getAppVersionName());
            jsonObject.put("appId", getAppId());
            newBody = jsonObject.toString();
            // Encryption covers the full serialized JSON, including the added fields, so the
            // server receives ciphertext rather than JSON.
            newBody = RSAEncrypt.encryptByPublicKey(newBody,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        } catch (JSONException e) {
        }
        return newBody;
    }

    /**
     * 按包名区分应用id
     */
    private int getAppId() {
        String name = LBApplication.instance().getPackageName();
        Log.d("获取包名", name);
        // For example, package com.fenlatec.zh.mjb gives 2, and any other package gives 1.
        if ("com.fenlatec.zh.mjb".equals(name)) {
            return 2;
        } else {
            return 1;
        }
    }

}
