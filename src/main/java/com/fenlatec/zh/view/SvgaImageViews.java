/*
 * Plays SVGA animations one at a time from a queue of URLs. startPlay appends to the queue and
 * calls doPlayer, which does nothing while isPlaying is set. Otherwise doPlayer takes the head
 * URL, decodes it with the shared parser and starts the animation on the inflated SVGAImageView.
 * This view is its own callback, so a finish, a parse error or a malformed URL goes through
 * doPlayerNext, which clears the flag and moves on to the next queued URL.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlatec.zh.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SvgaImageViews extends FrameLayout implements SVGACallback {
	private SVGAImageView iv_svga;
	private List<String> svgaList = new ArrayList<>();
	/**
	 * Set from the decode request until finish or error, so a second animation cannot start over a
	 * running one.
	 */
	private boolean isPlaying;

	public SvgaImageViews(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public SvgaImageViews(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SvgaImageViews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.layout_svga, this);
		iv_svga = findViewById(R.id.iv_svga);
		// Registering this view as the callback is what lets onFinished advance the queue.
		iv_svga.setCallback(this);
	}

	public void startPlay(String svgaUrl) {
		svgaList.add(svgaUrl);
		doPlayer();
	}

	private void doPlayer() {
		if (isPlaying) {
			return;
		}
		if (svgaList.isEmpty()) {
			return;
		}

		// The head is removed before decoding, so a URL that fails is dropped rather than retried.
		String svgaUrl = svgaList.remove(0);
		try {
			// Set before the asynchronous decode, so startPlay calls made meanwhile only join the
			// queue.
			isPlaying = true;
			SVGAParser shareParser = SVGAParser.Companion.shareParser();
			shareParser.decodeFromURL(new URL(svgaUrl), new SVGAParser.ParseCompletion() {
				@Override
				public void onComplete(@NotNull SVGAVideoEntity entity) {
					iv_svga.setVideoItem(entity);
					iv_svga.startAnimation();
					isPlaying = true;
				}

				@Override
				public void onError() {
					doPlayerNext();
				}
			});
		} catch (MalformedURLException e) {
			e.printStackTrace();
			doPlayerNext();
		}
	}



	@Override
	public void onPause() {

	}

	@Override
	public void onFinished() {

		doPlayerNext();
	}

	/**
	 * Clears the flag even when the queue is empty, so the next startPlay plays at once.
	 */
	private void doPlayerNext() {
		isPlaying = false;
		if (!svgaList.isEmpty()) {
			doPlayer();
		}
	}

	@Override
	public void onRepeat() {
		// Stops the animation at its first repeat, so each queued entry plays through once.
		iv_svga.stopAnimation();
	}

	@Override
	public void onStep(int i, double v) {

	}
}
