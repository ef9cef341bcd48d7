/*
 * Shows a centered popup that plays a GIF from a resource id and closes itself a set time after
 * the image is displayed. The type flag chooses between a bare image and an image with its content
 * and description texts. onCreate sets the text visibility, registers the display listener,
 * adjusts the display options and only then starts loading, so the listener is in place before the
 * image can complete.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.zh.R;
import com.lxj.xpopup.core.CenterPopupView;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.display.FadeInImageDisplayer;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

/**
 * gif播放弹窗
 * 可标题可无标题模式
 */
public class GifDialog extends CenterPopupView {
    /**
     * Resource id of the GIF, passed to displayResourceImage.
     */
    private int gifRedId;
    /**
     * Milliseconds between display completing and dismiss; with 0 the dismiss runs at the next
     * pass of the main loop.
     */
    private long delayMillis;

    private TextView tv_content,tv_desc;

    /**
     * 0 hides both texts; any other value shows them.
     */
    private int type;

    public GifDialog(Context context, int gifRedId, long delayMillis,int type) {
        super(context);
        this.gifRedId = gifRedId;
        this.delayMillis = delayMillis;
        this.type = type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        SketchImageView sketchImageView = findViewById(R.id.iv_gif);
        tv_content = findViewById(R.id.tv_content);
        tv_desc = findViewById(R.id.tv_desc);

        if(type == 0){
            tv_content.setVisibility(View.GONE);
            tv_desc.setVisibility(View.GONE);
        }else {
            tv_content.setVisibility(View.VISIBLE);
            tv_desc.setVisibility(View.VISIBLE);
        }


        sketchImageView.setDisplayListener(new DisplayListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onCompleted(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs) {
                // The timer starts when display completes, not when the animation finishes a loop.
                sketchImageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, delayMillis);
            }

            @Override
            public void onError(ErrorCause errorCause) {

            }

            @Override
            public void onCanceled(CancelCause cancelCause) {

            }
        });

        // Options are read from the view, changed to decode GIFs as animations shown with a
        // fade-in, and set back before loading so the request uses them.
        DisplayOptions options = sketchImageView.getOptions();
        options.setDecodeGifImage(true);

        options.setDisplayer(new FadeInImageDisplayer());
        sketchImageView.setOptions(options);

        sketchImageView.displayResourceImage(gifRedId);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_strike_dialog;
    }
}
