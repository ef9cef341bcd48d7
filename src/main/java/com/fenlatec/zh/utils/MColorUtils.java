package com.fenlatec.zh.utils;

import android.graphics.Color;

import com.fenlatec.zh.R;

/**
 * Colour pairs for tags: the same index picks a light background and the text colour that goes
 * with it. There are six pairs; other indexes wrap around.
 */
public class MColorUtils {
    /**
     * Both arrays must keep the same length and order, or one index would pair a background with
     * another pair's text colour.
     */
    private static final int[] BACKGROUNDS = {
            R.drawable.shape_tag_bg_0, R.drawable.shape_tag_bg_1, R.drawable.shape_tag_bg_2,
            R.drawable.shape_tag_bg_3, R.drawable.shape_tag_bg_4, R.drawable.shape_tag_bg_5};
    private static final int[] TEXT_COLORS = {
            Color.parseColor("#FF6B9A"), Color.parseColor("#8D6BFF"), Color.parseColor("#3FA9F5"),
            Color.parseColor("#22B573"), Color.parseColor("#F7931E"), Color.parseColor("#E0567A")};

    /**
     * The background drawable of pair index.
     */
    public static int randomColor(int index) {
        // floorMod keeps negative indexes in range: -1 gives 5 and 7 gives 1.
        return BACKGROUNDS[Math.floorMod(index, BACKGROUNDS.length)];
    }

    /**
     * The text colour of pair index.
     */
    public static int randomTextColor(int index) {
        return TEXT_COLORS[Math.floorMod(index, TEXT_COLORS.length)];
    }
}
