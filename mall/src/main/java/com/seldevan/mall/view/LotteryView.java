/*
 * Draws a prize wheel on a SurfaceView: a background bitmap, a pointer bitmap, and one coloured
 * sector per prize with its name on an arc and an icon, all rotated by currentAngle. setGoods
 * supplies the sectors. prepare sets a start speed or, when asked to stop at a prize, replaces it
 * with a speed worked out to end inside that prize's sector. surfaceCreated records the surface
 * size, draws once and starts a WheelSpinThread when prizes exist. Each drawWheel call is one
 * frame: it advances currentAngle by speed, lowers speed by deceleration while rotating is set,
 * and reports the sector under the pointer to RotateListener until speed reaches zero.
 */
package com.seldevan.mall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.seldevan.mall.R;
import com.seldevan.mall.manager.bean.GamePrizeInfo.GamePrizeItem;

import java.util.List;

/**
 * 抽奖轮盘
 * 
 */
public class LotteryView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * initPaints registers this view as the holder callback, so surface events arrive from
     * construction on.
     */
    public LotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * The scale factors come from the unrotated size and are applied after the rotation; the input
     * bitmap is recycled, so callers must use only the returned one.
     */
    public static Bitmap rotateAndScale(Bitmap bitmap, int w, int h, int angle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();// 得到图片的宽，高
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        float scaleW = (float) w / width;
        float scaleH = (float) h / height; // 缩放比例
        matrix.postScale(scaleW, scaleH); // 产生缩放后的Bitmap对象
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        bitmap.recycle();// 回收bitmap空间
        return resizeBitmap;
    }

    private int defaultWidth;
    private int defaultHeight;
    private int sectorPadding;
    Paint paint;
    private Paint textPaint;
    private Canvas canvas;
    private Path textPath;
    private float currentAngle = 0f;
    private float sectorAngle = 0f;
    private int[] textColors = {Color.WHITE, 0xff27bcc4};
    private int[] sectorColors = {0xff91e0e4, 0xffcdf6f0};
    /**
     * Set by surfaceDestroyed and cleared by surfaceCreated; isStopped reads it.
     */
    boolean destroyed = false;
    private SurfaceHolder holder;
    private WheelSpinThread spinThread;
    private boolean surfaceReady = false;
    /**
     * While true, each frame advances the angle; it is cleared in drawWheel once speed drops to
     * zero or below.
     */
    boolean rotateEnabled = false;
    /**
     * While false, speed is never reduced, so the wheel keeps turning at a constant rate.
     */
    private boolean rotating = false;
    private float lastX = 0f;
    /**
     * Trimmed from both ends of each sector when choosing a target and when matching a result;
     * starts at 0.
     */
    private float angleOffset = 0f;
    private int textBaseline = 0;
    private int pointerOffset = 0;
    private Paint bitmapPaint = null;
    private Bitmap pointerBitmap = null;
    private int pointerSize = 0;
    private Bitmap wheelBitmap = null;
    private Bitmap[] prizeBitmaps = null;
    private List<GamePrizeItem> prizeItems = null;
    private Bitmap defaultBitmap = null;
    private Matrix matrix = new Matrix();
    /**
     * Extra whole turns added to the target angle; prepare sets 3 when it is not positive.
     */
    private int rounds;
    private float pointerRadius;
    private float offset;
    private int prizeCount;
    private float speed;
    /**
     * Degrees per frame taken off speed; prepare sets 0.25 when it is not positive.
     */
    private float deceleration;
    private float surfaceHeight;
    private float surfaceWidth;
    private RotateListener rotateListener;

    /**
     * 根据中奖位置计算初始转速
     * 
     * @param t 中奖项下标，-1 表示未中奖
     */
    private void calculateSpinAngle(int t) {
        float minTargetAngle = 630f;// 未中奖时的目标角度
        // Integer division happens before the float conversion: 7 prizes give 51 degrees each, not
        // 51.43.
        float sectorAngle = 360 / prizeCount;
        // Target window for prize t; with 6 prizes and t = 2 it runs from 630 - 180 = 450 to 630 -
        // 120 = 510 degrees.
        float minAngle = (630 - sectorAngle * (t + 1) + angleOffset);
        float maxAngle = (630 - sectorAngle * (t) - angleOffset);
        if (t == -1) {
            minAngle = minTargetAngle;
            maxAngle = minTargetAngle;
        }
        minAngle = minAngle + rounds * 360;
        // Solves v(v + d) = 2dA for v, the start speed whose frames v, v - d, v - 2d and so on add
        // up to about A degrees before speed reaches zero; with a deceleration of 0, both speeds
        // are 0.
        float minSpeed = ((float) Math.sqrt(deceleration * deceleration + deceleration * 8 * minAngle) - deceleration) / 2;
        maxAngle = maxAngle + rounds * 360;
        float maxSpeed = ((float) Math.sqrt(deceleration * deceleration + deceleration * 8 * maxAngle) - deceleration) / 2;
        // Example with 6 prizes, t = 2, rounds 3 and deceleration 0.25: A spans 1530 to 1590, so
        // the speed is picked between about 27.53 and 28.07 degrees a frame.
        float randomSpeed = (float) (minSpeed + Math.random() * (maxSpeed - minSpeed));
        speed = randomSpeed;
    }

    private void initPaints() {
        this.holder = getHolder(); // 获得surfaceHolder引用
        holder.addCallback(this);
        // 创建一支画笔
        paint = new Paint();
        textPaint = new Paint();
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Align.CENTER);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        this.textBaseline = getResources().getDimensionPixelSize(R.dimen.text_base_line);
        this.pointerSize = getResources().getDimensionPixelSize(R.dimen.bmp_wheelpointer_size);
        this.pointerOffset = getResources().getDimensionPixelSize(R.dimen.wheel_pointer_offset);
        this.pointerRadius = getResources().getDimensionPixelSize(R.dimen.pointer_bitmap_radius);
        this.offset = 30f;

        this.defaultWidth = getResources().getDimensionPixelSize(R.dimen.bmp_default_flag_width);
        this.sectorPadding = getResources().getDimensionPixelSize(R.dimen.text_path_padding);
        this.defaultHeight = getResources().getDimensionPixelSize(R.dimen.bmp_default_flag_height);
    }

    /**
     * Decoded once and cached, so every prize slot in setGoods holds this same bitmap instance,
     * turned 90 degrees and scaled to the default flag size.
     */
    private Bitmap getDefaultBitmap() {
        if (this.defaultBitmap == null) {
            // 需要先设置一个默认图标
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_prize_bg);
            defaultBitmap = rotateAndScale(bitmap, this.defaultWidth, this.defaultHeight, 90);
        }
        return defaultBitmap;
    }

    public String getPrizeName(int index) {
        return prizeItems.get(index).name;
    }

    /**
     * Returns without drawing before surfaceCreated or when lockCanvas gives null. The wheel
     * centre sits pointerSize + pointerRadius below the top padding. The background is scaled to
     * the surface size on the first frame only.
     */
    public void drawWheel() {
        if (!surfaceReady)
            return;
        SurfaceHolder holder = this.holder;
        this.canvas = holder.lockCanvas();
        if (canvas == null)
            return;
        float cx = surfaceWidth / 2;
        float cy = this.getPaddingTop() + pointerSize + pointerRadius;
        if (this.wheelBitmap == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_wheel);
            wheelBitmap = rotateAndScale(bitmap, (int) surfaceWidth, (int) surfaceHeight, 0);
        }

        if (wheelBitmap != null && bitmapPaint != null) {
            canvas.drawBitmap(wheelBitmap, 0, 0, bitmapPaint);
            canvas.save();
        }

        // 色块绘画区域
        RectF ovalRect = new RectF(cx - pointerRadius, cy - pointerRadius, cx + pointerRadius, cy + pointerRadius);

        // The pointer bitmap is a square with side 2 * (pointerRadius + pointerSize), placed so
        // its centre lands on the wheel centre.
        if (pointerBitmap == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bmp_wheelpointer);
            pointerBitmap = rotateAndScale(bitmap, ((int) pointerRadius + pointerSize) * 2, ((int) pointerRadius + pointerSize) * 2, 0);
        }
        if (pointerBitmap != null) {
            canvas.drawBitmap(pointerBitmap, cx - pointerRadius - this.pointerSize, cy - pointerRadius - this.pointerSize, bitmapPaint);
            canvas.save();
        }
        drawSectors(ovalRect);
        // The angle changes after the sectors are drawn, so the next frame shows the move.
        if (rotateEnabled) {
            currentAngle += speed;
            if (rotating) {
                speed = speed - deceleration;
            }
            if (speed <= 0) {
                rotateEnabled = false;
                notifyResult(currentAngle, true);
            } else {
                notifyResult(currentAngle, false);
            }
        } else {
            // At rest the angle is folded into 0 to 360: 1530.5 becomes 90.5, and -30 becomes 330.
            currentAngle = currentAngle % 360;
            if (currentAngle < 0) {
                currentAngle += 360.0;
            }
        }
        if (canvas != null) {
            holder.unlockCanvasAndPost(canvas);
        }

    }

    /**
     * Shifts the angle by 90, then takes the first i whose open window (360 - s(i+1) + angleOffset
     * + 5, 360 - s*i - angleOffset + 5) contains it, where s is the sector size. With 6 prizes,
     * 300 falls in i = 1 at (245, 305). With angleOffset 0, an angle of 5 or less matches no
     * window and null is reported. rotateListener must be set before any frame runs.
     */
    public void notifyResult(float nowAngle, boolean flag) {
        nowAngle = (nowAngle + 90) % 360.0f;// 将指针居中
        int awards = -1;
        for (int i = 0; i < prizeCount; i++) {
            float itemAngle = 360 / prizeCount;
            float startAngle = (360 - itemAngle * (i + 1) + angleOffset) + 5f;
            float endAngle = (360 - itemAngle * (i) - angleOffset) + 5f;
            if (nowAngle > startAngle && nowAngle < endAngle) {
                awards = i;
                break;
            }
        }
        if (awards != -1) {
            if (flag) {
                rotateListener.onRotateEnd(getPrizeName(awards));
            } else {
                rotateListener.onRotating(getPrizeName(awards));
            }
            Log.d("Wheel", getPrizeName(awards));
        } else {
            if (flag) {
                rotateListener.onRotateEnd(null);
            } else {
                rotateListener.onRotating(null);
            }
        }
    }

    /**
     * Sectors start at currentAngle and follow each other in increasing canvas angle. Colours
     * alternate by index parity, and the size uses the same integer division as
     * calculateSpinAngle.
     */
    public void drawSectors(RectF ovalRect) {
        float startAngle = currentAngle;
        for (int i = 0; i < prizeCount; i++) {
            paint.setColor(sectorColors[i % 2]);

            sectorAngle = 360 / prizeCount;
            // 绘画色块
            canvas.drawArc(ovalRect, startAngle, sectorAngle, true, paint);// 绘画扇形
            canvas.save();
            drawPrizeText(ovalRect, startAngle, sectorAngle, getPrizeName(i), textColors[i % 2]);
            // 绘画图标
            this.drawPrizeIcon(ovalRect, startAngle, sectorAngle, i);
            startAngle += sectorAngle;
        }
    }

    /**
     * Matches drawPrizeText's save with a restore only when an icon is drawn; the position uses
     * the sectorAngle field, which drawSectors has just set equal to sweepAngle.
     */
    public void drawPrizeIcon(RectF ovalRect, float startAngle, float sweepAngle, int index) {
        canvas.save();
        if (prizeBitmaps[index] != null) {
            float angle = (float) (-((sectorAngle / 2) + startAngle) * Math.PI / 180);
            // 计算bitmap中心的旋转后的位置
            float ocx = surfaceWidth / 2;// 旋转中心
            float ocy = this.getPaddingTop() + pointerSize + pointerRadius;
            float odx = surfaceWidth / 2 + pointerOffset;
            float ody = ocy - prizeBitmaps[index].getHeight() / 2;
            // Rotates the point pointerOffset to the right of the centre and half a bitmap height
            // above it around the wheel centre by the sector's middle angle, using the same angle
            // direction as the canvas arcs.
            float curx = (float) ((odx - ocx) * Math.cos(angle) + (ody - ocy) * Math.sin(angle) + ocx);
            float cury = (float) (-(odx - ocx) * Math.sin(angle) + (ody - ocy) * Math.cos(angle) + ocy);

            matrix.reset();
            if (sweepAngle > 0) {
                matrix.setRotate(startAngle + sweepAngle / 2);// 旋转bitmap
            } else {
                matrix.setRotate(startAngle - sweepAngle);
            }

            canvas.translate(curx, cury);
            canvas.drawBitmap(prizeBitmaps[index], matrix, textPaint);
            canvas.restore();
        }
    }

    /**
     * The path holds a forward arc over the sector when sweepAngle is positive, plus an arc that
     * starts at startAngle - sweepAngle and runs backwards by sweepAngle; textBaseline is the
     * vertical offset of the text from the path.
     */
    public void drawPrizeText(RectF ovalRect, float startAngle, float sweepAngle, String text, int color) {
        textPath = new Path();
        if (sweepAngle > 0) {
            textPath.addArc(ovalRect, startAngle, sweepAngle);// 顺时针画弧
        }
        // 绘画文字
        textPaint.setColor(color);
        textPath.addArc(ovalRect, startAngle - sweepAngle, -sweepAngle);// 逆时针画弧
        canvas.drawTextOnPath(text, textPath, 0.0f, textBaseline, textPaint);
        canvas.save();
    }

    /**
     * The thread object is created once and started only when the surface is ready; a Java Thread
     * can start only once, so restarts go through start().
     */
    public void startSpin() {
        if (spinThread == null) {
            spinThread = new WheelSpinThread(this);// 创建一个线程
        }
        if (surfaceReady) {
            spinThread.start();// 启动线程
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        destroyed = false;
        surfaceHeight = getHeight();
        surfaceWidth = getWidth();
        // Draws once on creation; the thread starts only if setGoods was called with at least one
        // prize before the surface existed.
        drawWheel();
        if (prizeCount > 0) {
            startSpin();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Dropping the reference lets start() build a fresh thread next time.
        spinThread = null;// 释放资源
        destroyed = true;
    }

    public void setRoating(boolean rotating) {
        this.rotating = rotating;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setAwards(final int result) {
        currentAngle = 0;
        calculateSpinAngle(result);
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /** The prizes on the wheel (one sector each, drawn with the default prize icon). */
    public void setGoods(List<GamePrizeItem> goods) {
        prizeItems = goods;
        prizeCount = goods == null ? 0 : goods.size();
        prizeBitmaps = new Bitmap[prizeCount];
        for (int i = 0; i < prizeCount; i++) prizeBitmaps[i] = getDefaultBitmap();
    }

    /** Draws the wheel again (when its surface is ready). */
    public void refresh() {
        if (surfaceReady && prizeCount > 0) drawWheel();
    }

    /** Sets the spin: start speed (degrees a frame); check = slow down now towards prize index. */
    public void prepare(float speed, int index, boolean check) {
        // The given speed survives only when check is false; with check true, setAwards resets the
        // angle to 0 and replaces the speed with one aimed at index.
        this.speed = speed;
        if (deceleration <= 0) deceleration = 0.25f;
        if (rounds <= 0) rounds = 3;
        rotateEnabled = true;
        rotating = check;
        if (check) {
            setAwards(index);
            this.rotateEnabled = true;
        }
    }

    /** Starts the frames (a new drawing thread when the last one has ended). */
    public void start() {
        // A finished thread is dropped because it cannot be restarted; a running one is left
        // alone, so frames never come from two threads started here.
        if (spinThread != null && !spinThread.isAlive()) spinThread = null;
        if (spinThread == null || !spinThread.isAlive()) startSpin();
    }

    public boolean isRotating() {
        return rotateEnabled;
    }

    /** The wheel stands still (or its surface is gone). */
    public boolean isStopped() {
        return destroyed || !rotateEnabled;
    }
}
