/*
 * Hosts an inflated tip layout inside a frame that the user can drag within its parent, and tells
 * a drag from a tap by how far the finger moved. ACTION_DOWN caches the parent's size and window
 * top. ACTION_MOVE shifts the view by each raw-coordinate delta, clamped to the parent. ACTION_UP
 * either springs the view to the parent's right edge or runs the click listener. Two styleable
 * flags, isDrag and isAttach, both true by default, turn dragging and edge snapping on or off, and
 * setOnClickListener decides whether clicks go through this manual path or through the base class.
 */
package com.fenlatec.zh.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

import com.fenlatec.zh.R;

public class DragView extends FrameLayout {


    //点击与拖动判定区分的记录值
    private float mLastRawX;
    private float mLastRawY;
    //当前是否处于拖动状态,默认false
    private boolean isDrag = false;
    //父布局的宽度,高度缓存起来,使用到的地方是
    //松手离开时,布局的移动,以及拖动时候的布局范围
    private int mRootMeasuredWidth = 0;
    private int mRootMeasuredHeight = 0;
    //父布局在窗口中距离顶部的距离
    private int mRootTopY = 0;

    /**
     * 是否支持拖动后自动停靠到边缘
     */
    private boolean customIsAttach;

    /**
     * 总开关: 是否支持拖动
     */
    private boolean customIsDrag;

    /**
     * Kept for the manual click in ACTION_UP; it is handed to the base class as well only when
     * dragging or edge snapping is off.
     */
    private View.OnClickListener onClickListener;


    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //View若需要拦截事件,就一定需要使用者设置clickable(true)
        setClickable(true);
        //初始化属性
        initAttrs(context, attrs);
        //初始化View
        initView();
    }

    /**
     * 初始化属性
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Both flags default to true when the XML sets no value; the TypedArray is recycled once
        // both are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragView);
        customIsAttach = typedArray.getBoolean(R.styleable.DragView_isAttach, true);
        customIsDrag = typedArray.getBoolean(R.styleable.DragView_isDrag, true);
        typedArray.recycle();
    }

    /**
     * 初始化View
     */
    private void initView() {

        // Adds the tip layout as this frame's child; it runs after initAttrs but reads neither
        // flag.
        inflate(getContext(), R.layout.layout_speed_dating_tip,this);

    }

    /**
     * Always returns true after letting children see the event, so the parent treats every gesture
     * started here as consumed, even when no child or onTouchEvent took it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        //拦截所有的点击事件
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //如果可拖动
        if (customIsDrag) {
            // Raw screen coordinates are used because setX/setY move this view, which would shift
            // view-local coordinates under the finger.
            float rawX = event.getRawX();
            float rawY = event.getRawY();

            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Each new gesture starts as a tap, and the parent's size is read again here
                    // so layout changes since the last gesture are picked up.
                    isDrag = false;
                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    //获取父布局的大小
                    ViewGroup viewGroup = (ViewGroup) getParent();
                    if (viewGroup != null) {
                        int[] location = new int[2];
                        viewGroup.getLocationInWindow(location);
                        mRootMeasuredHeight = viewGroup.getMeasuredHeight();
                        mRootMeasuredWidth = viewGroup.getMeasuredWidth();
                        mRootTopY = location[1];
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //安全范围判断,不能拖出父布局范围
                    if (rawX < 0 || rawX > mRootMeasuredWidth || rawY < mRootTopY || rawY > (mRootMeasuredHeight + mRootTopY)) {
                        break;
                    }
                    //控制拖动微小度,避免与点击抖动冲突,符合用户体检,若冲突就无法执行点击事件了
                    //控制微小位移
                    float dx = rawX - mLastRawX;
                    float dy = rawY - mLastRawY;
                    //判断是否为拖动操作
                    if (!isDrag) {
                        // Once the finger moves 2 pixels or more from the last point, the gesture
                        // counts as a drag until the next ACTION_DOWN. For example, a move of (1,
                        // 1) is about 1.41 and stays a tap, while (3, 0) is a drag. Smaller moves
                        // still shift the view.
                        double distance = Math.sqrt((dx * dx + dy * dy));
                        if (distance < 2) {
                            isDrag = false;
                        } else {
                            isDrag = true;
                        }
                    }
                    //处理拖动效果
                    float oldRawX = getX();
                    float oldRawY = getY();
                    // getX/getY include translation, so the new position is the current on-screen
                    // position plus the finger delta.
                    float newRawX = oldRawX + dx;
                    float newRawY = oldRawY + dy;

                    //特殊处理：不能移出父布局边界
                    float maxLeft = mRootMeasuredWidth - getWidth();
                    float maxTop = mRootMeasuredHeight - getHeight();
                    // Each axis is clamped to 0 through the parent size minus this view's size,
                    // e.g. a 1080-wide parent and a 200-wide view allow x from 0 to 880.
                    if (newRawX < 0) {
                        newRawX = 0;
                    } else if (newRawX > maxLeft) {
                        newRawX = maxLeft;
                    }
                    if (newRawY < 0) {
                        newRawY = 0;
                    } else if (newRawY > maxTop) {
                        newRawY = maxTop;
                    }

                    setX(newRawX);
                    setY(newRawY);
                    // The last point is updated only after a move that passed the bounds check, so
                    // the delta of a skipped event carries into the next accepted move.
                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    //如果子View想拦截点击事件,那么就一定要自己监听按下和抬起的事件,并且操作
                    //否则是没有点击效果的
                    if (customIsAttach) {
                        // With edge snapping on, a drag ends with a 400 ms bounce to x = parent
                        // width minus own width, the right edge, and y stays where the view was
                        // dropped; a tap calls the stored listener directly.
                        if (isDrag) {//自动移动到右侧边缘
                            int parentMiddle = mRootMeasuredWidth / 2;
                            //动画，控件悬浮到右侧，设置弹性动画
                            animate().setInterpolator(new BounceInterpolator())
                                    .setDuration(400)
                                    .x(mRootMeasuredWidth - getWidth())
                                    .start();
                        } else {//手动实现点击效果
                            if (onClickListener != null) {
                                onClickListener.onClick(this);
                            }
                        }
                    }
                    break;
            }
        }

        //拖动情况下,不走点击
        return isDrag ? isDrag : super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
        //未开启拖动或停靠时,由基类的点击处理回调
        if (!customIsDrag || !customIsAttach) {
            // When both flags are on, the base class never gets the listener, so a tap runs it
            // once from ACTION_UP rather than twice. With either flag off, super.onTouchEvent
            // delivers it for taps, since a drag returns before reaching super.
            super.setOnClickListener(l);
        }
    }

}
