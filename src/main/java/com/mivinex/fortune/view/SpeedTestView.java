/*
 * Draws a speed dial: a 240° arc open at the bottom, a blue progress arc with a dot at its end, a
 * gradient band with nine labelled ticks from 0 to 100+M, and a needle with a hub. One value, set
 * through setCreditValue, drives all of it. The value is in the same units as the tick labels (256
 * is the 256K tick, 1024 is 1M), and creditToAngle maps it piecewise so each labelled section gets
 * an equal share of the arc. onMeasure must run before onDraw, because it sets the centre, radius,
 * tick offset and both arc rectangles that every drawing step reads. Angles follow the Canvas
 * convention of degrees clockwise from the positive x axis.
 */
package com.mivinex.fortune.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.mivinex.fortune.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 测速表盘控件
 */

public class SpeedTestView extends View {

    // 起始角度及跨度
    private int startAngle = 150;
    /**
     * Starting at 150°, the arc runs clockwise through the top (270°) to 390°, which is 30° past
     * the x axis, so a 120° gap is left at the bottom. Half this sweep, 120°, is the dial's top
     * centre.
     */
    private int sweepAngle = 240;

    // 信用分最小/最大值
    private int minCredit = 0;
    /**
     * setCreditValue rejects anything above this, the dial's last tick (100M).
     */
    private int maxCredit = 102400;

    private int kbUnit = 1024;  // 单位：KB
    private String unitLabel = "";  // 单位标签

    // 当前信用分
    private int creditValue = 0;

    // 尺寸单位（单位px）
    private int strokeWidth; // 外圆弧线宽
    private int indicatorSize; // 小圆直径
    private int innerStrokeWidth; // 刻度条的高度
    private int tickWidth; // 刻度宽度
    /**
     * Set in onMeasure. It is also the radial inset of innerRect, so the tick lines and the
     * gradient band start at the same radius.
     */
    private float tickOffset; // 刻度距控件顶部的距离
    private float textY; // 数字起始纵坐标
    private int padding;

    /**
     * Degrees kept free at each end of the arc. The ticks and creditToAngle share the remaining
     * 240 - 2*5 = 230°, split into eight sections of 230/8 = 28° by integer division.
     */
    private int tickMargin = 5;    // 刻度边距
    private int textColor = Color.DKGRAY; // 文字颜色

    // 坐标轴区间：0，256K，512K，1M，5M，10M，20M，50M，100+M
    private String[] sectionLabels = {"0", "256K", "512K", "1M", "5M", "10M", "20M", "50M", "100+M"};

    // 圆弧矩形
    private RectF arcRect;
    private RectF innerRect;
    /**
     * Both coordinates equal half the measured width, so the circle sits in a width-by-width
     * square whose bottom is cut off by the shorter measured height.
     */
    private float centerX, centerY; // 圆心坐标
    private int radius; // 圆半径

    // 画笔
    private Paint arcPaint;
    private Paint textPaint;
    private int[] colors;

    // 其他
    private Rect bounds; // 文字边框
    private SimpleDateFormat dateFormat;
    private Path needlePath;

    public SpeedTestView(Context context) {
        this(context, null);
    }

    public SpeedTestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 关闭硬件加速（否则模糊阴影失效）
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // 尺寸定义及单位转换
        strokeWidth = dpToPx(4);
        indicatorSize = dpToPx(10);
        innerStrokeWidth = dpToPx(10);
        tickWidth = dpToPx(1);

        // 弧形画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeCap(Paint.Cap.BUTT);
        arcPaint.setColor(Color.WHITE);

        // 文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dpToPx(10));

        // 设置圆弧矩形和边框
        arcRect = new RectF();
        innerRect = new RectF();
        bounds = new Rect();

        needlePath = new Path();

        colors = new int[] {
                ContextCompat.getColor(getContext(),R.color.color_red),
                ContextCompat.getColor(getContext(),R.color.color_orange),
                ContextCompat.getColor(getContext(),R.color.color_yellow),
                ContextCompat.getColor(getContext(),R.color.color_green),
                ContextCompat.getColor(getContext(),R.color.color_blue)
        };
    }

    /**
     * 圆弧上某角度对应坐标
     */
    private float[] pointOnArc(float r, float startAngle) {
        // Every branch gives the same point, (centerX + r·cos a, centerY + r·sin a) with y growing
        // downward, so a = 180 gives (centerX - r, centerY) and a = 270 gives the top of the
        // circle. The last branch also handles angles past 360, since the end dot can reach 150 +
        // 231 = 381°.
        float[] pair = new float[2];
        double rad = Math.toRadians(startAngle);
        if (startAngle < 90) {
            pair[0] = (float) (centerX + Math.cos(rad) * r);
            pair[1] = (float) (centerY + Math.sin(rad) * r);
        } else if (startAngle == 90) {
            pair[0] = centerX;
            pair[1] = centerY + r;
        } else if (startAngle > 90 && startAngle < 180) {
            rad = (180 - startAngle) * Math.PI / 180;
            pair[0] = (float) (centerX - Math.cos(rad) * r);
            pair[1] = (float) (centerY + Math.sin(rad) * r);
        } else if (startAngle == 180) {
            pair[0] = centerX - r;
            pair[1] = centerY;
        } else if (startAngle > 180 && startAngle < 270) {
            rad = (startAngle - 180) * Math.PI / 180;
            pair[0] = (float) (centerX - Math.cos(rad) * r);
            pair[1] = (float) (centerY - Math.sin(rad) * r);
        } else if (startAngle == 270) {
            pair[0] = centerX;
            pair[1] = centerY - r;
        } else {
            rad = (360 - startAngle) * Math.PI / 180;
            pair[0] = (float) (centerX + Math.cos(rad) * r);
            pair[1] = (float) (centerY - Math.sin(rad) * r);
        }
        return pair;
    }




    /**
     * 获取当前信用分
     */
    public int getCreditValue() {
        return creditValue;
    }

    /**
     * 渲染表盘
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing order matters: the gray track comes first, then the progress arc over it, the
        // end dot, the gradient band, the ticks with their labels, and last the needle and hub on
        // top.
        super.onDraw(canvas);

        // 先画背景浅灰色圆弧
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAlpha(255);
        arcPaint.setColor(Color.argb(255,242,242,242));
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, arcPaint);

        // 画进度圆弧
        arcPaint.setColor(Color.argb(255, 30, 150, 255));
        // The +1 means a zero value still shows a 1° sliver, with the end dot just past the start.
        // Example: 768 maps to 75, so the arc sweeps 76° and ends at 226°.
        float angle = creditToAngle(creditValue)+1;
        canvas.drawArc(arcRect, startAngle, angle, false, arcPaint);

        // 画圆弧端点
        float[] point = pointOnArc(radius - indicatorSize / 2F, startAngle + angle);
        // The dot is placed at radius - indicatorSize/2, which is the radius of arcRect, so it
        // sits centred on the outer stroke at the progress end.
        arcPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(point[0], point[1], indicatorSize / 2F, arcPaint);


        // 画内部渐变圆弧
        arcPaint.setShader(createSweepGradient());
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(innerStrokeWidth);
        canvas.drawArc(innerRect, startAngle, sweepAngle, false, arcPaint);

        // 画刻度线
        int sweepAngle = this.sweepAngle - tickMargin * 2;
        float slideAngle = this.sweepAngle / 2F;
        arcPaint.setStrokeWidth(tickWidth);
        arcPaint.setShader(null);
        arcPaint.setAlpha(angle >= slideAngle ? 200 : 80);
        arcPaint.setColor(Color.BLUE);

        // Each tick is drawn as a vertical line at the top of the unrotated canvas and moved into
        // place by rotating about the centre. save/restore undoes the rotation before the other
        // side is drawn.
        canvas.save();
        arcPaint.setColor(Color.WHITE);
        // setColor resets the alpha, so the centre tick's alpha is set again after it.
        arcPaint.setAlpha(angle >= slideAngle ? 200 : 80);
        // 刻度角度
        int tickAngle = sweepAngle / 8;
        // The centre tick at the top is labelled 5M, index 4.
        canvas.drawLine(centerX, tickOffset, centerX, tickOffset + innerStrokeWidth, arcPaint);
        canvas.drawText(sectionLabels[4], centerX, textY, textPaint);
        // Left side: four 28° anticlockwise turns give positions 92, 64, 36 and 8, labelled 1M,
        // 512K, 256K and 0.
        for (int i = 0; i < 4; i++) {
            canvas.rotate(-tickAngle, centerX, centerY);
            slideAngle -= tickAngle;
            arcPaint.setAlpha(angle >= slideAngle ? 200 : 80);
            canvas.drawLine(centerX, tickOffset, centerX, tickOffset + innerStrokeWidth, arcPaint);
            arcPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(sectionLabels[3 - i], centerX, textY, textPaint);
        }
        canvas.restore();
        canvas.save();
        slideAngle = this.sweepAngle / 2F;
        // The right side mirrors it at 148, 176, 204 and 232, labelled 10M, 20M, 50M and 100+M.
        for (int i = 0; i < 4; i++) {
            canvas.rotate(tickAngle, centerX, centerY);
            slideAngle += tickAngle;
            arcPaint.setAlpha(angle >= slideAngle ? 200 : 80);
            canvas.drawLine(centerX, tickOffset, centerX, tickOffset + innerStrokeWidth, arcPaint);
            canvas.drawText(sectionLabels[i + 5], centerX, textY, textPaint);
        }
        canvas.restore();

        // 画指针
        canvas.save();
        // The needle path points straight up, so it is rotated by angle - 120. At angle 120 it
        // stays vertical; a zero value (angle 1) turns it 119° anticlockwise toward the arc start.
        canvas.rotate(angle - this.sweepAngle / 2F, centerX, centerY);

        arcPaint.setAlpha(255);
        arcPaint.setStyle(Paint.Style.FILL);
        needlePath.reset();
        // A triangle with its tip 88dp above the centre and a 20dp-wide base 8dp above the centre.
        needlePath.moveTo(centerX, centerY - dpToPx(88));
        needlePath.rLineTo(-dpToPx(10), dpToPx(80));
        needlePath.rLineTo(dpToPx(20), 0);
        needlePath.close();

        arcPaint.setColor(Color.RED);
        canvas.drawPath(needlePath, arcPaint);

        // 指针正中心
        arcPaint.setStrokeWidth(dpToPx(1));
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(Color.GRAY);
        // The outer blur draws a soft gray halo outside the 16dp hub. It relies on the software
        // layer set in the constructor and is cleared straight after, so later shapes stay sharp.
        arcPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.OUTER));
        canvas.drawCircle(centerX, centerY, dpToPx(16), arcPaint);
        arcPaint.setMaskFilter(null);
        arcPaint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, dpToPx(16), arcPaint);
        arcPaint.setColor(Color.argb(255,30,150,255));
        // 16/2-1 is integer arithmetic, so the inner blue disc has a radius of 7dp.
        canvas.drawCircle(centerX, centerY, dpToPx(16/2-1), arcPaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 计算整体padding
        padding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()),
                Math.max(getPaddingRight(), getPaddingBottom()));
        // The largest of the four paddings is applied on every side, which keeps the dial centred
        // in its square.
        setPadding(padding, padding, padding, padding);

        // 数字起始纵坐标
        tickOffset = padding + indicatorSize + dpToPx(8);
        // Labels sit below the tick ring: the tick end plus the font's ascent (top is negative,
        // hence abs) plus 3dp.
        textY = tickOffset + innerStrokeWidth + Math.abs(textPaint.getFontMetrics().top) + dpToPx(3);

        // 重置控件尺寸
        int w = resolveSize(dpToPx(220), widthMeasureSpec);
        radius = (w - padding * 2) / 2;
        setMeasuredDimension(w, w - dpToPx(50));
        centerX = centerY = getMeasuredWidth() / 2F;

        arcRect.set(padding + indicatorSize / 2F, padding + indicatorSize / 2F,
                getMeasuredWidth() - padding - indicatorSize / 2F,
                getMeasuredWidth() - padding - indicatorSize / 2F);
        // innerRect is inset to the middle of the tick ring, so a stroke innerStrokeWidth wide
        // spans from tickOffset to tickOffset + innerStrokeWidth, directly under the tick lines.
        innerRect.set(tickOffset + innerStrokeWidth / 2, tickOffset + innerStrokeWidth / 2,
                getMeasuredWidth() - tickOffset - innerStrokeWidth / 2,
                getMeasuredWidth() - tickOffset - innerStrokeWidth / 2);

        arcPaint.setTextSize(spToPx(10));
    }

    /**
     * 动态设置信用分值
     */
    public void setCreditValue(int credit) {
        // Equal values and values outside 0..102400 are ignored rather than clamped, so no redraw
        // is requested for them.
        if (creditValue == credit) {
            return;
        }
        if (credit < minCredit || credit > maxCredit) {
            return;
        }
        creditValue = credit;
        invalidate();
    }

    /**
     * 信用分转换为角度
     * 刻度区间：0，256K，512K，1M，5M，10M，20M，50M，100M
     */
    private float creditToAngle(int credit) {
        // Zero and negative values map to the start of the dial.
        if (credit <= 0) {
            return 0;
        }
        // Each section is a linear 28° step starting at 5 + 28k, and the cast drops fractions.
        // Example: 768 lies in (512, 1024], giving (256/512)·28 + 5 + 56 = 75. 102400 gives 229,
        // and anything higher gives the full 230.
        int sweepAngle = this.sweepAngle - tickMargin * 2;
        int tickAngle = sweepAngle / 8;
        float sectionAngle;
        if (credit <= 256) {
            sectionAngle = (int) ((credit / 256.0) * tickAngle + tickMargin);
        } else if (credit <= 512) {
            sectionAngle = (int) (((credit - 256) / 256.0) * tickAngle + (tickMargin + tickAngle));
        } else if (credit <= 1024) {
            sectionAngle = (int) (((credit - 512) / 512.0) * tickAngle + (tickMargin + tickAngle * 2));
        } else if (credit <= 5120) {
            sectionAngle = (int) (((credit - 1024.0) / 4096.0) * tickAngle + (tickMargin + tickAngle * 3));
        } else if (credit <= 10240) {
            sectionAngle = (int) (((credit - 5120) / 5120.0) * tickAngle + (tickMargin + tickAngle * 4));
        } else if (credit <= 20480) {
            sectionAngle = (int) (((credit - 10240) / 10240.0) * tickAngle + (tickMargin + tickAngle * 5));
        } else if (credit <= 51200) {
            sectionAngle = (int) (((credit - 20480) / 30720.0) * tickAngle + (tickMargin + tickAngle * 6));
        } else if (credit <= 102400) {
            sectionAngle = (int) (((credit - 51200) / 51200.0) * tickAngle + (tickMargin + tickAngle * 7));
        } else {
            sectionAngle = sweepAngle;
        }
        return sectionAngle;
    }


    /**
     * 创建新渐变环形进度条
     */
    private SweepGradient createSweepGradient() {
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY,
                new int[]{
                        Color.argb(255, 253, 226, 104),
                        Color.argb(255, 153, 237, 169)
                }, new float[]{0f, 360f});
        Matrix matrix = new Matrix();
        // A sweep gradient starts at 0° (3 o'clock). Rotating it to one degree before startAngle
        // puts its colour seam just ahead of the arc start instead of inside the band.
        matrix.setRotate(startAngle - 1, centerX, centerY);
        sweepGradient.setLocalMatrix(matrix);
        return sweepGradient;
    }

    /**
     * 获取格式化的评估日期字符串
     */
    private String getFormatTimeStr() {
        // The formatter is created on first use and reused afterwards. The returned string holds
        // today's date.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
        return String.format("评估时间:%s", dateFormat.format(new Date()));
    }

    /**
     * dp值转单位px
     */
    private int dpToPx(int value) {
        // Uses the system display metrics rather than this view's resources, and truncates the
        // result toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * sp值转单位px
     */
    private int spToPx(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, Resources.getSystem().getDisplayMetrics());
    }
}
