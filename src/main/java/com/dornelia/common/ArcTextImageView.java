/*
 * An ImageView that draws its image and then a line of text along an arc of a circle centred in
 * the view. Angles are Android's: 0 at three o'clock, growing clockwise. Without text it draws
 * only the image.
 */
package com.dornelia.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

public class ArcTextImageView extends ImageView {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arcPath = new Path();
    private final RectF arcOval = new RectF();

    private String arcText = null;
    private float radiusRatio = 0.75f;   // 半径 = 比例 × 短边的一半
    private boolean headToCenter = false;   // 字头朝向圆心
    private boolean keepUpright = false;   // 倒着的字改沿反向的弧排列
    private float startDeg = 180f;
    private float sweepDeg = 180f;

    public ArcTextImageView(Context context) {
        super(context);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.BLACK);
    }

    public void setArcText(String text) {
        arcText = text;
        invalidate();
    }

    public void setTextSizePx(float textSizePx) {
        textPaint.setTextSize(textSizePx);
        invalidate();
    }

    public void setTextColorInt(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setRadiusRatio(float ratio) {
        radiusRatio = ratio;
        invalidate();
    }

    public void setHeadToCenter(boolean headToCenter) {
        this.headToCenter = headToCenter;
        invalidate();
    }

    public void setKeepUpright(boolean keepUpright) {
        this.keepUpright = keepUpright;
        invalidate();
    }

    public void setArcTextShadowEnabled(boolean enabled) {
        if (enabled) {
            textPaint.setShadowLayer(3f, 1f, 1f, 0x99000000);
        } else {
            textPaint.clearShadowLayer();
        }
        invalidate();
    }

    /**
     * The arc runs from startDeg over sweepDeg degrees; a negative sweep runs counter-clockwise.
     */
    public void setArcRange(float startDeg, float sweepDeg) {
        this.startDeg = startDeg;
        this.sweepDeg = sweepDeg;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (arcText == null || arcText.isEmpty()) return;

        float radius = radiusRatio * Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Text laid clockwise along the arc has the tops of its letters away from the centre, and
        // counter-clockwise toward it. It reads upside down where the tops point down the screen
        // at the middle of the arc, which is the same point whichever way the arc is walked.
        boolean clockwise = !headToCenter;
        double down = Math.sin(Math.toRadians(startDeg + sweepDeg / 2));
        if (keepUpright && (clockwise ? down > 0 : down < 0)) {
            clockwise = !clockwise;
        }

        arcPath.reset();
        if (clockwise == sweepDeg > 0) {
            arcPath.addArc(arcOval, startDeg, sweepDeg);
        } else {
            arcPath.addArc(arcOval, startDeg + sweepDeg, -sweepDeg);
        }
        float arcLength = (float) Math.toRadians(Math.abs(sweepDeg)) * radius;
        float hOffset = Math.max(0, (arcLength - textPaint.measureText(arcText)) / 2);
        canvas.drawTextOnPath(arcText, arcPath, hOffset, 0, textPaint);
    }
}
