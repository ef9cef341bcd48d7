package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Replacement for Glide's RequestBuilder (small working replacement): loads its model into an
 * ImageView or a FutureTarget. Resource ids, drawables, bitmaps and local files or content Uris
 * are shown at once; http(s) URLs are fetched with HttpURLConnection on a background thread and
 * set on the main thread, unless the view was given a newer request meanwhile. The placeholder
 * shows while loading; a null model shows fallback, else error, else placeholder; a failed load
 * shows error, else placeholder. Nothing is cached and images are not resized.
 */
@SuppressWarnings("unchecked")
public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    static final int AS_DRAWABLE = 0;
    static final int AS_BITMAP = 1;
    static final int AS_FILE = 2;
    private static final String TAG = "Glide";
    private static final Map<ImageView, RequestBuilder<?>> sRequests = new WeakHashMap<>();
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "glide-load");
        thread.setDaemon(true);
        return thread;
    });

    private final Context mContext;
    private final int mKind;
    private Object mModel;

    RequestBuilder(Context context, int kind) {
        mContext = context;
        mKind = kind;
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        mModel = model;
        return this;
    }

    /**
     * Glide throws when into is called off the main thread; this stub has no such check, so a
     * caller on another thread sets the view from that thread.
     */
    public void into(ImageView view) {
        sRequests.put(view, this);
        if (mScaleType != null) {
            view.setScaleType(mScaleType);
        }
        if (mModel == null) {
            showFailure(view, true);
        } else if (mModel instanceof Integer) {
            view.setImageResource((Integer) mModel);
        } else if (mModel instanceof Drawable) {
            view.setImageDrawable((Drawable) mModel);
        } else if (isRemote(mModel)) {
            showPlaceholder(view);
            Context context = view.getContext();
            Handler main = new Handler(Looper.getMainLooper());
            sExecutor.execute(() -> {
                Bitmap bitmap = decodeQuietly(context);
                main.post(() -> {
                    if (sRequests.get(view) == this) {
                        show(view, bitmap);
                    }
                });
            });
        } else {
            showPlaceholder(view);
            // Glide decodes local models on its own background threads; here file, content, bitmap
            // and byte-array models are read and decoded on the calling thread before into
            // returns.
            show(view, decodeQuietly(view.getContext()));
        }
    }

    /** Loads on a background thread: a File for downloadOnly(), else a Bitmap or a Drawable. */
    public FutureTarget<TranscodeType> submit() {
        Loading<TranscodeType> loading = new Loading<>(() -> {
            if (mKind == AS_FILE) {
                return (TranscodeType) fetchFile(mContext);
            }
            Bitmap bitmap = decode(mContext);
            return (TranscodeType) (mKind == AS_BITMAP ? bitmap : new BitmapDrawable(mContext.getResources(), bitmap));
        });
        sExecutor.execute(loading);
        return loading;
    }

    private void show(ImageView view, Bitmap bitmap) {
        if (bitmap == null) {
            showFailure(view, false);
        } else {
            if (mTransformation != null) {
                bitmap = ((Transformation<Bitmap>) mTransformation).transform(bitmap);
            }
            view.setImageBitmap(bitmap);
        }
    }

    private void showPlaceholder(ImageView view) {
        if (mPlaceholderDrawable != null) {
            view.setImageDrawable(mPlaceholderDrawable);
        } else if (mPlaceholderId != null) {
            view.setImageResource(mPlaceholderId);
        } else {
            view.setImageDrawable(null);
        }
    }

    private void showFailure(ImageView view, boolean nullModel) {
        Integer id = nullModel && mFallbackId != null ? mFallbackId : mErrorId;
        if (id != null) {
            view.setImageResource(id);
        } else {
            showPlaceholder(view);
        }
    }

    private Bitmap decodeQuietly(Context context) {
        try {
            return decode(context);
        } catch (Exception e) {
            Log.w(TAG, "load failed: " + mModel, e);
            return null;
        }
    }

    private Bitmap decode(Context context) throws IOException {
        Bitmap bitmap;
        if (mModel instanceof Bitmap) {
            bitmap = (Bitmap) mModel;
        } else if (mModel instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) mModel).getBitmap();
        } else if (mModel instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) mModel);
        } else {
            try (InputStream in = open(context)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + mModel);
        }
        return bitmap;
    }

    private File fetchFile(Context context) throws IOException {
        if (mModel instanceof File && ((File) mModel).isFile()) {
            return (File) mModel;
        }
        File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        // Glide's downloadOnly hands back its disk-cache file; this stub copies into the cache
        // directory under a name from the model's String hash code, fetching again on every
        // submit.
        File file = new File(dir, "glide-" + Integer.toHexString(String.valueOf(mModel).hashCode()));
        try (InputStream in = open(context); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        return file;
    }

    private InputStream open(Context context) throws IOException {
        Object model = mModel;
        if (model instanceof String) {
            String text = (String) model;
            model = text.contains("://") ? Uri.parse(text) : new File(text);
        }
        if (model instanceof Uri) {
            Uri uri = (Uri) model;
            if (isRemote(uri)) {
                model = new URL(uri.toString());
            } else if ("file".equals(uri.getScheme())) {
                model = new File(uri.getPath());
            } else {
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("no content for " + uri);
                }
                return in;
            }
        }
        if (model instanceof File) {
            return new FileInputStream((File) model);
        }
        if (model instanceof byte[]) {
            return new ByteArrayInputStream((byte[]) model);
        }
        if (model instanceof URL) {
            HttpURLConnection connection = (HttpURLConnection) ((URL) model).openConnection();
            // Glide's URL fetcher times out after 2500 ms and follows up to five redirects itself,
            // across http and https; here HttpURLConnection's own redirect handling applies, so a
            // redirect it does not follow ends as a 3xx failure below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + model);
            }
            return connection.getInputStream();
        }
        throw new IOException("unsupported model " + model);
    }

    private static boolean isRemote(Object model) {
        if (model instanceof URL) {
            return true;
        }
        if (!(model instanceof String || model instanceof Uri)) {
            return false;
        }
        String text = model.toString().toLowerCase();
        return text.startsWith("http://") || text.startsWith("https://");
    }

    private static final class Loading<R> extends FutureTask<R> implements FutureTarget<R> {

        Loading(Callable<R> callable) {
            super(callable);
        }
    }
}
