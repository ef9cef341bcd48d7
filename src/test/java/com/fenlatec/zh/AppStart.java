/*
 * Drives the app along its first-run path in one Robolectric test: the splash screen, its agree
 * button and a granted permission result, then each activity the previous one asked to start, up
 * to the main screen. startNext reads the class name of the started activity, builds that activity
 * and prints it. Each screen is printed as its window text plus a PNG. The order is fixed because
 * each step needs the start request that the step before produced.
 */
package com.fenlatec.zh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.fenlatec.zh.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app from its launcher, SplashActivity, in Robolectric with
 * the server stand-in, agrees to the first-run notice and prints what each screen shows, with a
 * screenshot of each in target/screens where Robolectric's graphics allow.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        // setup runs create, start and resume, so the window has a laid-out view tree before print
        // reads it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        splash.getWindow().getDecorView().findViewById(R.id.tv_agree).performClick();
        // The agree tap leads the splash to request permissions, and the test answers that request
        // itself, reusing its code and permission list with a granted result.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Activity preLogin = startNext(splash);
        preLogin.findViewById(R.id.tv_phone_login).performClick();
        Activity login = startNext(preLogin);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_code)).setText("1234");
        login.findViewById(R.id.login_btn).performClick();
        Activity main = startNext(login);
        // The main screen fills in after loading, so the test waits for text that appears only
        // once content is in, then prints it.
        waitFor(() -> screenText(main.getWindow().getDecorView()).contains("人正在玩"));
        print(main);
    }

    private static Activity startNext(Activity from) {
        // Only the class name is taken from the started request, and the activity is built with a
        // default intent.
        Activity activity = Robolectric.buildActivity(classOf(nextStarted(from))).setup().get();
        print(activity);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void print(Activity activity) {
        String name = activity.getClass().getSimpleName();
        System.out.println("=== " + name + " ===");
        System.out.println(screenText(activity.getWindow().getDecorView()));
        screenshot(activity, "");
    }

    /** Saves what the window shows to target/screens, where Robolectric's graphics allow. */
    static void screenshot(Activity activity, String prefix) {
        String name = prefix + activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        try {
            // A view with 0 width or height makes createBitmap throw, so the shot is skipped with
            // a printed line.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file);
        } catch (Exception | LinkageError e) {
            System.out.println("no screenshot: " + e);
        }
    }
}
