/*
 * Fetches the current user's avatar on an IO thread, writes the bytes to a per-user file, and
 * hands them as Base64 to a Callback on the main thread; any failure reaches onFail with a fixed
 * message.
 */
package com.fenlatec.zh.utils.face;

import android.text.TextUtils;
import android.util.Base64;

import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.net.RetrofitUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The photo the face is compared with in "sourceImage" mode: the user's avatar, downloaded to
 * ContrastSourcePath/&lt;userId&gt;-ContrastSource.jpg (VerificationResultActivity shows and then
 * deletes it) and handed on as Base64 text.
 */
public class ContrastSourceCase {
    /**
     * Built once, when the class first loads, from the app's external files directory.
     */
    public static final String ContrastSourcePath = LBApplication.instance().getExternalFilesDir(null).getPath() + "/contrast";

    public interface Callback {
        void onSuccess(String sourcePhotoStr);

        void onFail(String message);
    }

    public void execute(final Callback callback) {
        final String icon = UserManager.get().getIcon();
        // With no avatar the callback fails at once, on the calling thread, and no request is
        // made.
        if (TextUtils.isEmpty(icon)) {
            callback.onFail("请先上传头像");
            return;
        }
        // Icons starting with "http" (https too) are used as they are; a relative path gets the
        // media host put in front of it.
        final String url = icon.startsWith("http") ? icon : "http://media.example" + icon;
        // Keyed on the user id, so a later run for the same user overwrites the earlier file.
        final File file = new File(ContrastSourcePath, UserManager.get().getId() + "-ContrastSource.jpg");
        Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(url).build();
            try (Response response = RetrofitUtils.getOkHttpClientBuilder().build().newCall(request).execute()) {
                // A non-2xx status or a missing body throws here, and the error consumer below
                // reports only the generic message, not the code.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                byte[] bytes = response.body().bytes();
                // Creates the contrast directory on first use.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                // NO_WRAP gives one line of Base64 with no line breaks.
                return Base64.encodeToString(bytes, Base64.NO_WRAP);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, throwable -> callback.onFail("获取头像失败，请稍后重试"));
    }
}
