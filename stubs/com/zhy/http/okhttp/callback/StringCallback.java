package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/** Replacement for zhy's StringCallback (small working replacement): the reply body as text, on the main thread. */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
