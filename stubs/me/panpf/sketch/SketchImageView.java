package me.panpf.sketch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

/**
 * Replacement for Sketch's SketchImageView (small working replacement): an ImageView that shows a
 * resource image (a GIF shows its first frame) and tells its listener onStarted, then, on the main
 * thread, onCompleted or onError.
 */
public class SketchImageView extends ImageView {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private DisplayOptions mOptions = new DisplayOptions();
    private DisplayListener mDisplayListener;

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayOptions getOptions() {
        return mOptions;
    }

    public void setOptions(DisplayOptions options) {
        mOptions = options == null ? new DisplayOptions() : options;
    }

    public void setDisplayListener(DisplayListener listener) {
        mDisplayListener = listener;
    }

    /**
     * The option to decode GIFs is not read, so a GIF shows only its first frame, unlike Sketch,
     * which animates it when that option is set. The image is loaded on the main thread in a
     * posted task, with no cache.
     */
    public void displayResourceImage(final int drawableResId) {
        if (mDisplayListener != null) {
            mDisplayListener.onStarted();
        }
        mMainHandler.post(() -> {
            Drawable drawable;
            try {
                drawable = getContext().getDrawable(drawableResId);
            } catch (Resources.NotFoundException e) {
                drawable = null;
            }
            if (drawable == null) {
                if (mDisplayListener != null) {
                    mDisplayListener.onError(ErrorCause.DECODE_FAIL);
                }
                return;
            }
            if (mOptions.getDisplayer() != null) {
                mOptions.getDisplayer().display(SketchImageView.this, drawable);
            } else {
                setImageDrawable(drawable);
            }
            if (mDisplayListener != null) {
                mDisplayListener.onCompleted(drawable, ImageFrom.LOCAL,
                        new ImageAttrs(mimeType(drawableResId), drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
            }
        });
    }

    private String mimeType(int resId) {
        TypedValue value = new TypedValue();
        getResources().getValue(resId, value, true);
        String file = value.string == null ? "" : value.string.toString().toLowerCase();
        if (file.endsWith(".gif")) {
            return "image/gif";
        }
        if (file.endsWith(".png")) {
            return "image/png";
        }
        return file.endsWith(".jpg") || file.endsWith(".jpeg") ? "image/jpeg" : "image/*";
    }
}
