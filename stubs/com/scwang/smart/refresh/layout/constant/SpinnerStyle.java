package com.scwang.smart.refresh.layout.constant;

/** Replacement for SmartRefreshLayout's SpinnerStyle (small working replacement): how a header or footer moves while pulled. */
public class SpinnerStyle {
    public static final SpinnerStyle Translate = new SpinnerStyle();
    public static final SpinnerStyle FixedBehind = new SpinnerStyle();
    public static final SpinnerStyle FixedFront = new SpinnerStyle();
    public static final SpinnerStyle MatchLayout = new SpinnerStyle();

    /**
     * The layout here never reads a component's style, so every header and footer moves alike,
     * unlike in the library.
     */
    private SpinnerStyle() {
    }
}
