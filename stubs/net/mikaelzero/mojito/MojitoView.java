package net.mikaelzero.mojito;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import net.mikaelzero.mojito.interfaces.IProgress;
import net.mikaelzero.mojito.interfaces.ImageViewLoadFactory;
import net.mikaelzero.mojito.loader.ContentLoader;

/**
 * Replacement for Mojito's viewer view (small working replacement): a black layer over the activity
 * with the page's content (the content loader's view, or the image loaded with Glide). A tap closes
 * it; the listener hears onShowFinish when shown and onMojitoViewFinish when closed.
 */
public class MojitoView extends FrameLayout {
    private final Mojito mMojito;
    private ContentLoader mContentLoader;
    private boolean mClosed;

    MojitoView(Context context, Mojito mojito) {
        super(context);
        mMojito = mojito;
        setBackgroundColor(0xFF000000);
        setClickable(true);
        setOnClickListener(v -> {
            if (mMojito.mListener != null) {
                mMojito.mListener.onClick(v, 0f, 0f, mMojito.mPosition);
            }
            close();
        });
    }

    public int getPosition() {
        return mMojito.mPosition;
    }

    /**
     * Unlike Mojito, only the chosen page is shown, with no swiping to other URLs and no opening
     * animation from the source view; the listener's start and show events fire at once.
     */
    void show(Activity activity) {
        int position = mMojito.mPosition;
        String origin = mMojito.mOriginUrls.get(position);
        String target = mMojito.mTargetUrls.get(position);
        ImageViewLoadFactory factory = mMojito.mMultiContentLoader == null ? null : mMojito.mMultiContentLoader.providerLoader(position);
        if (factory != null) {
            mContentLoader = factory.newContentLoader();
            mContentLoader.init(getContext(), origin, target, this::close);
            View content = mContentLoader.providerView();
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Glide.with(getContext()).load(mMojito.mAutoLoadTarget ? target : origin).into(imageView);
            if (mMojito.mProgressLoader != null) {
                IProgress progress = mMojito.mProgressLoader.providerInstance();
                addView(progress.getProgressView(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
                // Progress is reported as 100 at once, not as Glide loads.
                progress.onProgress(100);
            }
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mMojito.mListener != null) {
            mMojito.mListener.onStartAnim(position);
            mMojito.mListener.onShowFinish(this, true);
            mMojito.mListener.onViewPageSelected(position);
        }
        if (mContentLoader != null) {
            mContentLoader.loadAnimFinish();
        }
    }

    /** Closes the viewer. */
    public void close() {
        if (mClosed) {
            return;
        }
        mClosed = true;
        if (mContentLoader != null) {
            mContentLoader.beginBackToMin(true);
        }
        // Removed at once; Mojito first shrinks the view back.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (mMojito.mListener != null) {
            mMojito.mListener.onMojitoViewFinish(mMojito.mPosition);
            mMojito.mListener.onMojitoViewFinish();
        }
    }
}
