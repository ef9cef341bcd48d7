package net.mikaelzero.mojito;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import net.mikaelzero.mojito.interfaces.IProgress;
import net.mikaelzero.mojito.interfaces.OnMojitoListener;
import net.mikaelzero.mojito.loader.InstanceLoader;
import net.mikaelzero.mojito.loader.MultiContentLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Replacement for Mojito, the image viewer (small working replacement): start() lays a
 * {@link MojitoView} over the activity showing the chosen page; a tap on it closes it.
 */
public class Mojito {
    final Context mContext;
    final List<String> mOriginUrls = new ArrayList<>();
    final List<String> mTargetUrls = new ArrayList<>();
    int mPosition;
    View mSourceView;
    boolean mAutoLoadTarget = true;
    InstanceLoader<IProgress> mProgressLoader;
    MultiContentLoader mMultiContentLoader;
    OnMojitoListener mListener;

    private Mojito(Context context) {
        mContext = context;
    }

    public static Mojito with(Context context) {
        return new Mojito(context);
    }

    public Mojito urls(String url) {
        return urls(Collections.singletonList(url));
    }

    /** One page: originUrl shown first, targetUrl the full content (for example cover and video). */
    public Mojito urls(String originUrl, String targetUrl) {
        mOriginUrls.clear();
        mTargetUrls.clear();
        mOriginUrls.add(originUrl);
        mTargetUrls.add(targetUrl);
        return this;
    }

    public Mojito urls(List<String> urls) {
        mOriginUrls.clear();
        mTargetUrls.clear();
        mOriginUrls.addAll(urls);
        mTargetUrls.addAll(urls);
        return this;
    }

    public Mojito position(int position) {
        mPosition = position;
        return this;
    }

    /**
     * headerSize and footerSize are ignored in this stub, whereas Mojito uses them to offset the
     * position within the list.
     */
    public Mojito position(int position, int headerSize, int footerSize) {
        mPosition = position;
        return this;
    }

    public Mojito views(View view) {
        mSourceView = view;
        return this;
    }

    /** The page's image view is the child of list with the given id (used for the opening animation). */
    public Mojito views(ViewGroup list, int imageViewId) {
        // imageViewId is ignored here, so there is no per-page image view lookup and no opening
        // animation.
        mSourceView = list;
        return this;
    }

    public Mojito autoLoadTarget(boolean autoLoadTarget) {
        mAutoLoadTarget = autoLoadTarget;
        return this;
    }

    public Mojito setProgressLoader(InstanceLoader<IProgress> loader) {
        mProgressLoader = loader;
        return this;
    }

    public Mojito setMultiContentLoader(MultiContentLoader loader) {
        mMultiContentLoader = loader;
        return this;
    }

    public Mojito setOnMojitoListener(OnMojitoListener listener) {
        mListener = listener;
        return this;
    }

    /** Shows the viewer over the activity (nothing happens without URLs or an activity). */
    public void start() {
        Activity activity = findActivity(mContext);
        if (activity == null || activity.isFinishing() || mOriginUrls.isEmpty()) {
            return;
        }
        if (mPosition < 0 || mPosition >= mOriginUrls.size()) {
            mPosition = 0;
        }
        new MojitoView(activity, this).show(activity);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
