/*
 * Draws an animated ripple: a filled centre circle with rings that grow outward and fade, plus
 * round avatar images that appear at random spots, grow and fade out. onDraw advances the ring
 * state, draws the centre circle, hands off to drawRaindrop, and then schedules its own next
 * frame, so the animation keeps running while the view is drawn. Rings live in two parallel lists.
 * Avatars are Raindrop objects that generateRaindrop adds, drawRaindrop ages each frame, and
 * removeRaindrop recycles once they have faded. Images come from the gril set for users of sex 1
 * and from the boy set otherwise, drawn without repeats until a set is used up.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SpreadView extends View {

    /**
     * 中心圆形的半径
     */
    private int radius = 100;
    /**
     * 扩散圆形的圆心
     */
    private float centerX;
    private float centerY;

    /**
     * 水波纹扩散的距离（每次执行后屏幕重画的距离）
     */
    private int distance = 5;
    /**
     * 最后一个扩散圆的半径，此值不能超过组件的宽度的一半，以免画出屏幕
     */
    private int maxRadius = 80;
    /**
     * 多少时间之后屏幕重画一次
     */
    private int delayMilliseconds = 33;

    /**
     * Paired by index with alphas: entry i is ring i's growth beyond radius, and every add or
     * remove touches both lists so their lengths stay equal.
     */
    private List<Integer> spreadRadius = new ArrayList<Integer>();
    private List<Integer> alphas = new ArrayList<Integer>();

    /**
     * 中心圆的画笔
     */
    private Paint centerPaint;
    /**
     * 扩散圆的画笔
     */
    private Paint spreadPaint;

    /**
     * childSize is the full edge of an avatar in pixels; mRaindropNum caps how many avatars exist
     * at once.
     */
    private int childSize = 120;
    private int mRaindropNum = 5;

    private Integer[] boyArrays = new Integer[]{R.drawable.boy1, R.drawable.boy2, R.drawable.boy3, R.drawable.boy4, R.drawable.boy5,
            R.drawable.boy6, R.drawable.boy7, R.drawable.boy8, R.drawable.boy9, R.drawable.boy10,
            R.drawable.boy11, R.drawable.boy12, R.drawable.boy13, R.drawable.boy14, R.drawable.boy15,
            R.drawable.boy16, R.drawable.boy17, R.drawable.boy18, R.drawable.boy19, R.drawable.boy20};

    private Integer[] grilArrays = new Integer[]{R.drawable.gril1, R.drawable.gril2, R.drawable.gril3, R.drawable.gril4, R.drawable.gril5,
            R.drawable.gril6, R.drawable.gril7, R.drawable.gril8, R.drawable.gril9, R.drawable.gril10,
            R.drawable.gril11, R.drawable.gril12, R.drawable.gril13, R.drawable.gril14, R.drawable.gril15,
            R.drawable.gril16, R.drawable.gril17, R.drawable.gril18, R.drawable.gril19, R.drawable.gril20};

    /**
     * Working pools: randomAvater moves each drawn id into tempAvater and refills a pool from it
     * once the pool is empty.
     */
    private List<Integer> boyAvaters;
    private List<Integer> grilAvaters;
    private List<Integer> tempAvater = new ArrayList<>();
    private List<Raindrop> mRaindrops = new ArrayList<>();
    private Paint mRaindropPaint;

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数中用于初始化一些属性和成员变量
     */
    public SpreadView(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);

        //初始化自定义属性值
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SpreadView, defStyle, 0);

        // Attributes are read by index into the SpreadView styleable, so these indexes must match
        // the order of its declared entries.
        radius = attributes.getInt(4, 100);
        delayMilliseconds = attributes.getInt(1, 33);
        maxRadius = attributes.getInt(3, 80);
        int colorFill = attributes.getColor(0, ContextCompat.getColor(context, R.color.colorAccent));
        int spreadColor = attributes.getColor(5, ContextCompat.getColor(context, R.color.colorAccent));
        distance = attributes.getInt(2, 5);
        attributes.recycle();

        //初始化中心圆画笔
        centerPaint = new Paint();
        centerPaint.setColor(colorFill);
        centerPaint.setAntiAlias(true);

        //初始化透明度集合和半径集合
        alphas.add(150);
        // Seeds the first ring at zero growth with alpha 150, so the first frame already has a
        // ring to draw.
        spreadRadius.add(0);

        //扩散圆画笔
        spreadPaint = new Paint();
        spreadPaint.setAntiAlias(true);
        spreadPaint.setAlpha(150);
        spreadPaint.setColor(spreadColor);


        mRaindropPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRaindropPaint.setFilterBitmap(true);
        mRaindropPaint.setDither(true);


        boyAvaters = new ArrayList<>(Arrays.asList(boyArrays));
        grilAvaters = new ArrayList<>(Arrays.asList(grilArrays));
    }

    /**
     * 根据控件宽高计算中心点
     */

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division happens before widening, so a width of 301 gives centerX 150.0.
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < spreadRadius.size(); i++) {
            int alpha = alphas.get(i);
            spreadPaint.setAlpha(alpha);
            int spreadRadius1 = spreadRadius.get(i);
            canvas.drawCircle(centerX, centerY, radius + spreadRadius1, spreadPaint);
            // A ring stops changing once it is fully faded or 300 px past radius, but it is still
            // drawn. With distance 5, alpha 150 reaches 0 after 30 frames.
            if (alpha > 0 && spreadRadius1 < 300) {
                alpha = (alpha - distance > 0) ? alpha - distance : 0;
                alphas.set(i, alpha);
                spreadRadius.set(i, spreadRadius1 + distance);
            }
        }

        // A new ring starts once the newest grows past maxRadius; with distance 5 and maxRadius
        // 80, that happens at 85, every 17 frames.
        if (spreadRadius.isEmpty() || spreadRadius.get(spreadRadius.size() - 1) > maxRadius) {
            spreadRadius.add(0);
            alphas.add(150);
        }
        // When the lists reach 8 entries the oldest ring is dropped, so at most 7 rings remain
        // after each frame.
        if (spreadRadius.size() >= 8) {
            alphas.remove(0);
            spreadRadius.remove(0);
        }

        //画中心圆，半径为radius
        canvas.drawCircle(centerX, centerY, radius, centerPaint);
        //画头像
        drawRaindrop(canvas, centerX, centerY, 299);
        // Each frame requests the next one after delayMilliseconds; the default of 33 ms gives
        // about 30 frames a second.
        postInvalidateDelayed(delayMilliseconds);
    }

    /**
     * Stretches the image to exactly the given size, ignoring aspect ratio; for example, 200x100
     * to 50x50 scales x by 0.25 and y by 0.5. Returns null for a null bitmap or a non-positive
     * size.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        if (newWidth <= 0 || newHeight <= 0 || bm == null) {
            return null;
        }
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Makes a pixels-square circular crop: it draws an opaque white disc, then draws the scaled
     * image with SRC_IN so only pixels inside the disc survive. Returns null for size 0, which is
     * every new Raindrop's first frame.
     */
    private static Bitmap getBitmap(Bitmap bitmap, int pixels) {
        if (pixels <= 0) return null;
        bitmap = zoomImg(bitmap,pixels,pixels);
        Bitmap output = Bitmap.createBitmap(pixels, pixels, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        int color = 0xFFFFFFFF;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // Both arguments are equal, so the disc radius is simply half the side.
        float roundPx = (float) (Math.min(pixels / 2, pixels / 2));
        canvas.drawCircle(pixels / 2, pixels / 2, roundPx, paint);
        paint.reset();

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return output;
    }

    /**
     * Each frame grows every avatar by 120/60 = 2 px until it reaches 120, and lowers its alpha by
     * 4.25. Alpha goes from 255 to exactly 0 after 60 frames and turns negative on the 61st, when
     * removeRaindrop frees it.
     */
    private void drawRaindrop(Canvas canvas, float centerX, float centerY, int depth) {
        generateRaindrop(centerX, centerY, depth);
        for (Raindrop item : mRaindrops) {
            Bitmap bitmap = getBitmap(item.bitmap,item.size);
            // A zero-size avatar has nothing to draw, but it is still aged so that it reaches a
            // drawable size on the next frame.
            if (bitmap==null) {
                item.size += ((1.0f * childSize) / 60f);
                item.alpha -= 255.0f / 60f;
                continue;
            }
            mRaindropPaint.setAlpha((int) item.alpha);
            canvas.drawBitmap(bitmap, item.x, item.y, mRaindropPaint);
            if (item.size < childSize) {
                item.size += ((1.0f * childSize) / 60f);
            }
            item.alpha -= 255.0f / 60f;
        }
        removeRaindrop();
    }
    /**
     * While fewer than mRaindropNum avatars exist, about one frame in ten tries to place one. A
     * candidate is dropped if its box overlaps an existing avatar's childSize box.
     */
    private void generateRaindrop(float centerX, float centerY, int depth) {
        if (mRaindrops.size() < mRaindropNum) {
            boolean generateFlag = ((int) (Math.random() * 10)) == 0;
            if (generateFlag) {
                int[] position = createXY();
                // A spot that overlaps the center circle is dropped, and a new one is tried on a
                // later frame.
                if (intersects(position)) {
                    return;
                }
                float x = position[0];
                float y = position[1];
                boolean isfly = false;
                for (Raindrop item : mRaindrops) {

                    Rect rect = new Rect((int) item.x, (int) item.y, (int) item.x + childSize, (int) item.y + childSize);
                    Rect rect1 = new Rect((int) x, (int) y, (int) x + childSize, (int) y + childSize);
                    // Because of the break, isfly ends true only when some existing avatar
                    // overlaps the candidate.
                    isfly = Rect.intersects(rect, rect1);
                    if (isfly) {
                        break;
                    }

                }
                if (!isfly) {
                    List<Integer> integers = null;
                    // Sex 1 draws from the gril pool; every other value draws from the boy pool.
                    if (UserManager.get().getSex() == 1) {
                        integers = grilAvaters;
                    } else {
                        integers = boyAvaters;
                    }
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), randomAvater(integers));

                    Raindrop raindrop = new Raindrop(x, y, 0, bitmap);
                    mRaindrops.add(raindrop);
                }
            }
        }
    }

    /**
     * The index is floor(random × (size − 1)), so with 20 ids it falls in 0..18, and with one id
     * left it is 0. Refilling from tempAvater lets a used-up pool start over.
     */
    private Integer randomAvater(List<Integer> integers) {
        if (integers.isEmpty()) {
            integers.addAll(tempAvater);
            tempAvater.clear();
        }
        int max = integers.size() - 1;
        int min = 0;
        Double random = Math.random() * (max - min) + min;

        Integer integer = integers.remove(random.intValue());

        tempAvater.add(integer);
        return integer;
    }


    /**
     * Compares the candidate box, widened by the view's padding, with the square that bounds the
     * centre circle.
     */
    private boolean intersects(int[] position) {
        Rect rect = new Rect(position[0], position[1], position[0] + childSize + getPaddingStart() + getPaddingEnd(),
                position[1] + childSize + getPaddingBottom() + getPaddingTop());
        Rect cRect = new Rect((int) centerX - radius, (int) centerY - radius, (int) centerX + radius, (int) centerY + radius);
        return Rect.intersects(cRect, rect);
    }

    /**
     * Picks a random top-left corner so that the avatar box plus padding fits inside the measured
     * size; for example, width 600 with no padding gives x in 0..479. nextInt rejects a bound of
     * zero or less, so the view must be larger than childSize plus padding.
     */
    private int[] createXY() {
        int[] xy = new int[]{0, 0};
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        xy[0] = random(width - (getPaddingStart() + getPaddingEnd() + childSize));
        xy[1] = random(height - (getPaddingBottom() + getPaddingTop() + childSize));
        return xy;
    }

    private int random(int max) {
        Random random = new Random();
        return random.nextInt(max);
    }

    /**
     * Frees every avatar whose alpha has gone negative, recycling its decoded bitmap before
     * dropping it from the list.
     */
    private void removeRaindrop() {
        Iterator<Raindrop> iterator = this.mRaindrops.iterator();
        while (iterator.hasNext()) {
            Raindrop node = iterator.next();
            if (node.alpha < 0) {
                if (!node.bitmap.isRecycled()) { //判断是否被回收,没有则回收
                    node.bitmap.recycle();
                }
                iterator.remove();
            }
        }
    }
    /**
     * alpha starts at 255 as a float so that 4.25-sized steps accumulate exactly; size is the
     * current edge in pixels and starts at 0.
     */
    private class Raindrop {
        float x;
        float y;
        float alpha = 0x00FF;
        int size = 0;
        Bitmap bitmap = null;


        public Raindrop(float x, float y, int size, Bitmap bitmap) {
            this.x = x;
            this.y = y;
            this.size = size;
            this.bitmap = bitmap;
        }
    }
}
