package com.tencent.qcloud.tim.uikit.component.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement for TUIKit's FaceManager (small working replacement): emoji and stickers are pictures
 * in the app's assets, "emoji/NAME.png" for the emoji written [NAME] in texts and
 * "face/INDEX/NAME.png" for stickers. A code with no picture stays as text.
 */
public class FaceManager {
    private static final Pattern EMOJI = Pattern.compile("\\[([^\\[\\]]+)\\]");
    private static final Map<String, Bitmap> sCache = new HashMap<>();

    /** Shows text with its emoji codes as pictures the size of the text; typing keeps the cursor at the end of an EditText. */
    public static void handlerEmojiText(TextView textView, String text, boolean typing) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Matcher matcher = EMOJI.matcher(builder.toString());
        int size = (int) (textView.getTextSize() * 1.2f);
        while (matcher.find()) {
            Bitmap bitmap = getEmoji(matcher.group(1));
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
                drawable.setBounds(0, 0, size, size);
                builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(builder);
        if (typing && textView instanceof EditText) {
            ((EditText) textView).setSelection(builder.length());
        }
    }

    /** The picture of an emoji, by name with or without its brackets; null when there is none. */
    public static Bitmap getEmoji(String name) {
        if (name == null) {
            return null;
        }
        String key = name.startsWith("[") && name.endsWith("]") ? name.substring(1, name.length() - 1) : name;
        return asset("emoji/" + key + ".png");
    }

    /** The picture of sticker name in sticker set index; null when there is none. */
    public static Bitmap getCustomBitmap(int index, String name) {
        return asset("face/" + index + "/" + name + ".png");
    }

    private static synchronized Bitmap asset(String path) {
        if (sCache.containsKey(path)) {
            return sCache.get(path);
        }
        Bitmap bitmap = null;
        Context context = TUIKit.getAppContext();
        if (context != null) {
            try (InputStream in = context.getAssets().open(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
                // no such picture
            }
        }
        sCache.put(path, bitmap);
        return bitmap;
    }
}
