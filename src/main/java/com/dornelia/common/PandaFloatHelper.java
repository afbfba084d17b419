/*
 * Shows a draggable floating image over the activity's content view. It docks half off a screen
 * edge when released, and reports a tap to a caller-supplied Runnable. show() builds a full-screen
 * transparent FrameLayout holding one ArcTextImageView, and a touch listener on that container
 * drags the image or detects a click. attachToSide() animates the image to the nearer edge in a
 * shrunken, rotated, half-transparent docked pose, and expand() restores the full pose in place.
 * Arc-text settings made before show() are stored in pending fields and replayed onto the view
 * when it is created. destroy() detaches everything and makes every later call return early.
 */
package com.dornelia.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;

public class PandaFloatHelper {
    private final Activity activity;
    private ViewGroup rootView;
    private ArcTextImageView ivPanda;

    /**
     * Covers the whole content area so it sees every touch, but it declines touches that miss the
     * image so they reach the views beneath.
     */
    private FrameLayout touchContainer;   // 透明触摸容器
    private final int viewSizeDp = 60;   // 固定大小 60dp
    private int viewSizePx;

    /**
     * Screen-space finger positions: the last applied drag point and the press point, used for the
     * drag delta and the click distance.
     */
    private float lastRawX, lastRawY;
    private float downRawX, downRawY;
    private boolean isDrag = false;
    private boolean isTouchingPanda = false;   // 手指按下时是否命中熊猫

    // 手指按住整个熊猫，不管图片变成啥状态
    private float pandaLeft, pandaTop, pandaRight, pandaBottom;

    /**
     * Pixel threshold: per-axis movement beyond it turns a press into a drag, and straight-line
     * movement below it on release counts as a click.
     */
    private static final float CLICK_MAX_OFFSET = 15f;
    private static final float SIDE_ALPHA = 0.5f;
    private static final float SIDE_ROTATION_ANGLE = 50f;
    private static final float NORMAL_ALPHA = 1f;

    private Animator animator;

    private boolean isAttachedToSide = false;
    /**
     * Starts as a decoded side name, and is replaced by one of the decoded side names whenever the
     * image docks.
     */
    private String currentSide = decrypt_string.decrypt(new int[]{39748, 54, 45, 35, 44, 48});
    /**
     * False until updatePandaLocationCache() has filled the panda bounds fields; a press is
     * ignored while it is false.
     */
    private boolean hasLocationCache = false;

    private Runnable clickListener;

    // 熊猫图片
    private int normalResId = 0;
    private int leftSideResId = 0;
    private int rightSideResId = 0;

    private boolean isDestroyed = false;

    // 标记当前显示的是哪套图片
    private int currentImageType = -1;

    // 真实屏幕宽高，用于限制熊猫位置
    private int realScreenWidth = 0;
    private int realScreenHeight = 0;

    /**
     * 添加标签用于标识我们的视图
     */
    private static final String CONTAINER_TAG = "panda_float_container";

    public PandaFloatHelper(Activity activity) {
        this.activity = activity;
        updateRealScreenSize();
    }

    public void setOnPandaClickListener(Runnable listener) {
        this.clickListener = listener;
    }

    private String pendingArcText = null;

    public void setArcText(String text) {
        pendingArcText = text;
        if (ivPanda != null) ivPanda.setArcText(text);
    }

    /**
     * Held until show() creates the view. A size of -1 means no style was set, and show() then
     * skips size, color and radius together.
     */
    private float pendingTextSizePx = -1;
    private int pendingTextColor = 0;
    private float pendingRadiusRatio = -1;
    private boolean pendingHeadToCenter = false, pendingKeepUpright = false;
    /**
     * Negative by default; the low-x dock branch passes its absolute value, and the other branch
     * passes it as given.
     */
    private float arcSweepDeg = -180f;

    public void setArcTextStyle(float textSizePx, int color, float radiusRatio) {
        pendingTextSizePx = textSizePx;
        pendingTextColor = color;
        pendingRadiusRatio = radiusRatio;
        if (ivPanda != null) {
            ivPanda.setTextSizePx(textSizePx);
            ivPanda.setTextColorInt(color);
            ivPanda.setRadiusRatio(radiusRatio);
        }
    }

    public void setArcTextHeadToCenter(boolean h) {
        pendingHeadToCenter = h;
        if (ivPanda != null) ivPanda.setHeadToCenter(h);
    }

    public void setArcTextKeepUpright(boolean k) {
        pendingKeepUpright = k;
        if (ivPanda != null) ivPanda.setKeepUpright(k);
    }

    private boolean pendingShadowEnabled = false;

    public void setArcTextShadowEnabled(boolean enabled) {
        pendingShadowEnabled = enabled;
        if (ivPanda != null) ivPanda.setArcTextShadowEnabled(enabled);
    }

    public void setArcSweepDeg(float sweepDeg) {
        this.arcSweepDeg = sweepDeg;
        if (ivPanda != null) {
            // currentSide is compared with a decoded side name, and the matching case applies the
            // same range pair that attachToSide() uses for its low-x branch.
            if (decrypt_string.decrypt(new int[]{51107, 207, 198, 197, 215}).equals(currentSide)) {
                ivPanda.setArcRange(-90, Math.abs(sweepDeg));
            } else {
                ivPanda.setArcRange(270, sweepDeg);
            }
        }
    }

    /**
     * 设置本地熊猫图片
     */
    public void setPandaImages(int normalResId, int leftSideResId, int rightSideResId) {
        this.normalResId = normalResId;
        this.leftSideResId = leftSideResId;
        this.rightSideResId = rightSideResId;
    }

    /**
     * 显示熊猫
     *
     * @param type 图片类型：0 或 1
     */
    public void show(final int type) {
        // destroy() nulls the views, so showing again after it would touch cleared state.
        if (isDestroyed) return;

        // A second call while the view exists only swaps the image set; it does not rebuild the
        // views or reposition them.
        if (touchContainer != null && ivPanda != null) {
            // 已经显示，切换图片
            switchImage(type);
            return;
        }

        updateRealScreenSize();

        // 设置默认图片
        String defaultImage = decrypt_string.decrypt(new int[]{13633, 19, 111, 37, 51, 32, 54, 32, 35, 45, 36, 111, 40, 34, 34, 30, 49, 32, 47, 37, 32});
        // Type 0 and type 1 each put one decoded resource name into all three slots; any other
        // type keeps the ids set earlier.
        if (type == 0) {
            setPandaImages(getIdentifier(this.activity, defaultImage), getIdentifier(this.activity, defaultImage), getIdentifier(this.activity, defaultImage));
        } else if (type == 1) {
            setPandaImages(getIdentifier(this.activity, decrypt_string.decrypt(new int[]{42103, 37, 89, 19, 5, 22, 0, 22, 21, 27, 18, 89, 30, 20, 20, 40, 20, 22, 3})), getIdentifier(this.activity, decrypt_string.decrypt(new int[]{42103, 37, 89, 19, 5, 22, 0, 22, 21, 27, 18, 89, 30, 20, 20, 40, 20, 22, 3})), getIdentifier(this.activity, decrypt_string.decrypt(new int[]{42103, 37, 89, 19, 5, 22, 0, 22, 21, 27, 18, 89, 30, 20, 20, 40, 20, 22, 3})));
        }
        currentImageType = type;
        rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        // Rounded to the nearest pixel by dp2px(); for example, 60 dp at density 2.75 gives 165
        // px.
        viewSizePx = dp2px(viewSizeDp);

        String containerTag = decrypt_string.decrypt(new int[]{63553, 49, 32, 47, 37, 32, 30, 39, 45, 46, 32, 53, 30, 34, 46, 47, 53, 32, 40, 47, 36, 51});

        // 清理旧的熊猫视图
        if (rootView != null) {
            // Walking backwards keeps the indexes valid while children are removed. It also clears
            // containers with the same tag left behind by an earlier helper on this activity.
            for (int i = rootView.getChildCount() - 1; i >= 0; i--) {
                View v = rootView.getChildAt(i);
                if (v instanceof FrameLayout && containerTag.equals(v.getTag())) {
                    rootView.removeViewAt(i);
                }
            }
        }

        // 透明触摸容器
        touchContainer = new FrameLayout(activity);
        touchContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        touchContainer.setBackgroundColor(0x00000000);
        touchContainer.setClipChildren(false);
        touchContainer.setClipToPadding(false);
        touchContainer.setTag(containerTag);

        // 熊猫视图
        ivPanda = new ArcTextImageView(activity);
        FrameLayout.LayoutParams ivLp = new FrameLayout.LayoutParams(viewSizePx, viewSizePx);
        ivPanda.setLayoutParams(ivLp);
        ivPanda.setElevation(20f);
        ivPanda.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivPanda.setClipToOutline(false);
        // With the pivot at the centre, the docked scale and rotation turn the image about its
        // middle, not its top-left corner.
        ivPanda.setPivotX(viewSizePx / 2f);
        ivPanda.setPivotY(viewSizePx / 2f);

        // Falls back to the type-0 resource, and the side images then fall back to the normal one,
        // so every slot holds the same id when no other ids were given.
        if (normalResId == 0) normalResId = getIdentifier(this.activity, defaultImage);
        if (leftSideResId == 0) leftSideResId = normalResId;
        if (rightSideResId == 0) rightSideResId = normalResId;

        ivPanda.setImageResource(normalResId);
        ivPanda.setAlpha(NORMAL_ALPHA);

        if (pendingArcText != null) ivPanda.setArcText(pendingArcText);
        // These pending values were recorded by the setters before the view existed.
        if (pendingTextSizePx > 0) {
            ivPanda.setTextSizePx(pendingTextSizePx);
            ivPanda.setTextColorInt(pendingTextColor);
            ivPanda.setRadiusRatio(pendingRadiusRatio);
        }
        ivPanda.setHeadToCenter(pendingHeadToCenter);
        ivPanda.setKeepUpright(pendingKeepUpright);
        ivPanda.setArcTextShadowEnabled(pendingShadowEnabled);
        ivPanda.setArcRange(270, arcSweepDeg);

        touchContainer.addView(ivPanda);
        rootView.addView(touchContainer);

        // 允许视图超出边界
        rootView.setClipChildren(false);
        rootView.setClipToPadding(false);

        // 触摸事件监听
        touchContainer.setOnTouchListener((v, ev) -> {
            // The listener can still fire after destroy() has cleared the views, so it declines
            // the event.
            if (ivPanda == null || rootView == null || isDestroyed) return false;

            float rawX = ev.getRawX();
            float rawY = ev.getRawY();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    updatePandaLocationCache();
                    // Declining the press lets it go to the views under the transparent container.
                    if (!hasLocationCache) return false;

                    // 判断是否按住熊猫
                    boolean hit = (rawX >= pandaLeft - 3 && rawX <= pandaRight + 3 &&
                            rawY >= pandaTop - 3 && rawY <= pandaBottom + 3);
                    if (!hit) {
                        isTouchingPanda = false;
                        return false;
                    }

                    // 开始拖动
                    isTouchingPanda = true;
                    lastRawX = rawX;
                    lastRawY = rawY;
                    downRawX = rawX;
                    downRawY = rawY;
                    isDrag = false;

                    // A running dock animation is cancelled, so its end action never swaps the
                    // image mid-drag. A docked image then snaps back to full size, upright and
                    // opaque.
                    cancelAnimation();
                    if (isAttachedToSide) {
                        ivPanda.setImageResource(normalResId);
                        ivPanda.setScaleX(1f);
                        ivPanda.setScaleY(1f);
                        ivPanda.setRotation(0f);
                        ivPanda.setAlpha(NORMAL_ALPHA);
                    }
                    if (rootView != null) {
                        // Keeps ancestor views from taking over the gesture while the image is
                        // being dragged.
                        rootView.requestDisallowInterceptTouchEvent(true);
                    }
                    return true;

                case MotionEvent.ACTION_MOVE:
                    if (!isTouchingPanda || rootView == null) return false;

                    // lastRawX/Y only advance once dragging has started. The first drag step
                    // therefore applies the whole offset since the press: a finger that moves 10
                    // px and then 20 px leaves the image still, then moves it 20 px.
                    float dx = rawX - lastRawX;
                    float dy = rawY - lastRawY;
                    float totalDx = Math.abs(rawX - downRawX);
                    float totalDy = Math.abs(rawY - downRawY);

                    if (totalDx > CLICK_MAX_OFFSET || totalDy > CLICK_MAX_OFFSET) {
                        isDrag = true;
                    }

                    if (isDrag) {
                        float newX = ivPanda.getX() + dx;
                        float newY = ivPanda.getY() + dy;

                        int width = getEffectiveWidth();
                        int height = getEffectiveHeight();

                        // 移动限制
                        newX = Math.max(-viewSizePx / 2f, Math.min(newX, width - viewSizePx / 2f));
                        newY = Math.max(0, Math.min(newY, height - viewSizePx));

                        ivPanda.setX(newX);
                        ivPanda.setY(newY);

                        lastRawX = rawX;
                        lastRawY = rawY;
                    }
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!isTouchingPanda) return false;

                    // The click test uses the straight-line distance from the down point, not the
                    // per-axis test used for dragging; a gesture the system cancels is no click.
                    float totalOffset = (float) Math.sqrt(Math.pow(rawX - downRawX, 2) + Math.pow(rawY - downRawY, 2));
                    boolean isClick = ev.getAction() == MotionEvent.ACTION_UP && totalOffset < CLICK_MAX_OFFSET;

                    // The listener runs first, and isDestroyed is checked afterwards because the
                    // listener itself may call destroy().
                    if (isClick && clickListener != null) {
                        clickListener.run();
                        isTouchingPanda = false;
                        if (rootView != null) {
                            rootView.requestDisallowInterceptTouchEvent(false);
                        }
                        if (!isDestroyed) {
                            attachToSide();
                        }
                        return true;
                    }

                    // Both a release after a drag and a cancelled gesture end by docking at the
                    // nearer edge.
                    isTouchingPanda = false;
                    if (rootView != null) {
                        rootView.requestDisallowInterceptTouchEvent(false);
                    }
                    if (!isDestroyed) {
                        attachToSide();
                    }
                    return true;
            }
            return false;
        });

        // 首次布局完成监听
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isDestroyed || rootView == null) {
                    removeGlobalLayoutListener(this);
                    return;
                }

                // Early layout passes can report a zero size; the listener stays registered until
                // a real size arrives.
                if (rootView.getWidth() <= 0 || rootView.getHeight() <= 0) return;

                // Removed before positioning, so later layout passes do not pull the image back to
                // the edge.
                removeGlobalLayoutListener(this);

                // 第一次布局完成，立即吸附到右侧
                if (ivPanda != null) {
                    int realW = getEffectiveWidth();
                    int realH = getEffectiveHeight();

                    // 直接定位到右侧，不播动画
                    float finalX = realW - viewSizePx / 2f;
                    float finalY = (realH - viewSizePx) / 2f;

                    ivPanda.setX(finalX);
                    ivPanda.setY(finalY);

                    isAttachedToSide = true;
                    currentSide = decrypt_string.decrypt(new int[]{13039, 157, 134, 136, 135, 155});

                    if (rightSideResId != 0) {
                        ivPanda.setImageResource(rightSideResId);
                    }
                    ivPanda.setScaleX(0.8f);
                    ivPanda.setScaleY(0.8f);
                    ivPanda.setRotation(-SIDE_ROTATION_ANGLE);
                    ivPanda.setAlpha(SIDE_ALPHA);
                    ivPanda.setArcRange(270, arcSweepDeg);

                    // Without this first cache fill, a press on the docked image would miss
                    // because the bounds are not yet known.
                    updatePandaLocationCache();
                }
            }
        });
    }

    /**
     * 切换显示的图片
     */
    public void switchImage(int type) {
        if (isDestroyed || ivPanda == null) return;
        // Asking again for the image set already shown does nothing.
        if (currentImageType == type) return;

        if (type == 0) {
            int resId = getIdentifier(activity, decrypt_string.decrypt(new int[]{12226, 144, 236, 166, 176, 163, 181, 163, 160, 174, 167, 236, 171, 161, 161, 157, 178, 163, 172, 166, 163}));
            normalResId = resId;
            leftSideResId = resId;
            rightSideResId = resId;
        } else if (type == 1) {
            int resId = getIdentifier(activity, decrypt_string.decrypt(new int[]{10998, 164, 216, 146, 132, 151, 129, 151, 148, 154, 147, 216, 159, 149, 149, 169, 149, 151, 130}));
            normalResId = resId;
            leftSideResId = resId;
            rightSideResId = resId;
        } else {
            return;
        }

        currentImageType = type;

        // A docked image gets its side picture, chosen by comparing currentSide with a decoded
        // side name; otherwise it gets the normal picture.
        if (isAttachedToSide) {
            if (decrypt_string.decrypt(new int[]{28841, 197, 204, 207, 221}).equals(currentSide)) {
                ivPanda.setImageResource(leftSideResId);
            } else {
                ivPanda.setImageResource(rightSideResId);
            }
        } else {
            ivPanda.setImageResource(normalResId);
        }
    }

    // 兼容 API 16 以下
    private void removeGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        // destroy() clears rootView; the decor view shares the window's tree observer with it.
        View root = rootView != null ? rootView : activity.getWindow().getDecorView();
        if (root.getViewTreeObserver() == null) return;

        // removeOnGlobalLayoutListener exists from API 16; older releases only have the deprecated
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            root.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    /**
     * Records the screen rectangle that the panda covers as it is shown, scaled and rotated; the
     * touch handler refuses a press until this has run.
     */
    private void updatePandaLocationCache() {
        if (ivPanda == null) {
            hasLocationCache = false;
            return;
        }
        int[] loc = new int[2];
        // The hit rectangle is in the container's coordinates, so adding the container's screen
        // origin turns it into the raw screen coordinates that touch events report.
        touchContainer.getLocationOnScreen(loc);
        Rect hit = new Rect();
        ivPanda.getHitRect(hit);
        pandaLeft = loc[0] + hit.left;
        pandaTop = loc[1] + hit.top;
        pandaRight = loc[0] + hit.right;
        pandaBottom = loc[1] + hit.bottom;
        hasLocationCache = true;
    }

    private void cancelAnimation() {
        if (ivPanda != null) {
            // A cancelled view animation does not run its end action, so the image is not swapped
            // and the docked flag is not set.
            ivPanda.animate().cancel();
            ivPanda.clearAnimation();
        }
        animator = null;
    }

    /**
     * Picks an edge by comparing the image's centre with the screen midpoint and animates there;
     * the image and docked flag are only applied if the animation finishes.
     */
    private void attachToSide() {
        if (rootView == null || ivPanda == null || isDestroyed) return;

        int realW = getEffectiveWidth();
        int realH = getEffectiveHeight();

        // With no known width or height the edge position cannot be computed, so the image stays
        // where it is.
        if (realW == 0 || realH == 0) return;

        float pandaLeft = ivPanda.getX();
        float pandaCenterX = pandaLeft + viewSizePx / 2f;

        float finalX;
        int targetResId;
        float rotation;

        // A centre exactly on the midpoint goes to the right. On a 1080 px screen an image at x =
        // 400 with 165 px width has centre 482.5 < 540, so it docks at x = -82.5.
        if (pandaCenterX < realW / 2f) {
            finalX = -viewSizePx / 2f;
            targetResId = leftSideResId;
            currentSide = decrypt_string.decrypt(new int[]{59720, 36, 45, 46, 60});
            rotation = SIDE_ROTATION_ANGLE;
            if (ivPanda != null) ivPanda.setArcRange(-90, Math.abs(arcSweepDeg));
        } else {
            finalX = realW - viewSizePx / 2f;
            targetResId = rightSideResId;
            currentSide = decrypt_string.decrypt(new int[]{47353, 139, 144, 158, 145, 141});
            rotation = -SIDE_ROTATION_ANGLE;
            if (ivPanda != null) ivPanda.setArcRange(270, arcSweepDeg);
        }

        // Keeps the image's current height, clamped so it stays fully on screen vertically.
        float finalY = Math.max(0, Math.min(ivPanda.getY(), realH - viewSizePx));

        cancelAnimation();
        animator = new Animator();

        ivPanda.animate()
                .x(finalX)
                .y(finalY)
                .scaleX(0.8f)  // 强制缩小
                .scaleY(0.8f)
                .rotation(rotation)
                .alpha(SIDE_ALPHA)
                .setDuration(250)
                .withEndAction(() -> {
                    // The image id is applied only after the move; a zero id also leaves
                    // isAttachedToSide unchanged.
                    if (!isDestroyed && ivPanda != null && targetResId != 0) {
                        ivPanda.setImageResource(targetResId);
                        isAttachedToSide = true;
                        // 再次确保属性正确
                        ivPanda.setRotation(rotation);
                        ivPanda.setAlpha(SIDE_ALPHA);
                        // The hit rectangle has changed with the new position, scale and rotation,
                        // so the cached bounds are refreshed.
                        updatePandaLocationCache();
                    }
                    animator = null;
                })
                .start();
    }

    /**
     * 更新真实屏幕尺寸
     */
    private void updateRealScreenSize() {
        try {
            WindowManager wm = (WindowManager) activity.getSystemService(decrypt_string.decrypt(new int[]{51580, 11, 21, 18, 24, 19, 11}));
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                // getRealSize includes the system bars, so the limits match the physical screen
                // rather than the content area.
                display.getRealSize(size);

                realScreenWidth = size.x;
                realScreenHeight = size.y;
            }
        } catch (Exception e) {
            // A failed query leaves both at 0, so the effective size comes from the content view's
            // current layout.
            realScreenWidth = 0;
            realScreenHeight = 0;
        }
    }

    /**
     * 获取有效宽度
     */
    private int getEffectiveWidth() {
        if (realScreenWidth > 0) {
            return realScreenWidth;
        }
        // Returns 0 before show() sets rootView and after destroy() clears it; callers treat 0 as
        // unknown.
        return rootView != null ? rootView.getWidth() : 0;
    }

    /**
     * 获取有效高度
     */
    private int getEffectiveHeight() {
        if (realScreenHeight > 0) {
            return realScreenHeight;
        }
        return rootView != null ? rootView.getHeight() : 0;
    }

    public String getCurrentSide() {
        return currentSide;
    }

    /**
     * Restores the full-size, upright, opaque pose at the current position without moving the
     * image, and clears the docked flag.
     */
    public void expand() {
        if (ivPanda == null || isDestroyed) return;
        cancelAnimation();
        ivPanda.setScaleX(1f);
        ivPanda.setScaleY(1f);
        ivPanda.setRotation(0f);
        ivPanda.setAlpha(NORMAL_ALPHA);
        if (normalResId != 0) ivPanda.setImageResource(normalResId);
        isAttachedToSide = false;
        updatePandaLocationCache();
    }

    public void destroy() {
        if (isDestroyed) return;
        // The flag is set first, so the touch listener, layout listener and animation end action
        // that may still fire all return early.
        isDestroyed = true;

        if (touchContainer != null) {
            touchContainer.setOnTouchListener(null);
        }

        if (ivPanda != null) {
            ivPanda.animate().cancel();
            ivPanda.clearAnimation();
            ivPanda = null;
        }
        animator = null;

        if (rootView != null) {
            if (touchContainer != null) {
                try {
                    rootView.removeView(touchContainer);
                } catch (Exception ignored) {
                }
            }
            // Clipping on the content view is set back to on, whatever it was before show() turned
            // it off.
            rootView.setClipChildren(true);
            rootView.setClipToPadding(true);
            rootView.setOnTouchListener(null);
            rootView = null;
        }

        touchContainer = null;
        clickListener = null;
        hasLocationCache = false;
    }

    private int dp2px(int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 60 dp at density 1.5 gives
        // 90.5, which becomes 90.
        return (int) (dp * density + 0.5f);
    }

    int getIdentifier(Context context, final String resIdString) {
        if (resIdString != null) {
            // The string is split into at most three parts on a decoded separator. The third part
            // is the resource name and the second its type, both looked up in the app's own
            // package. Any other number of parts, or null, gives 0.
            String[] identifier = resIdString.split(decrypt_string.decrypt(new int[]{34629, 25, 107}), 3);
            if (identifier.length == 3) {
                return context.getResources().getIdentifier(identifier[2], identifier[1], context.getPackageName());
            }
        }
        return 0;
    }

    private static class Animator {
    }
}
