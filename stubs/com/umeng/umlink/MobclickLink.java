package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

/** Stand-in for Umeng's deep-link service (plain stand-in): there is no link service here, so it records and reports nothing. */
public class MobclickLink {

    public static void getInstallParams(Context context, UMLinkListener listener) {
    }

    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
    }
}
