/*
 * Draws an accent-colored bar along the bottom of an edit text. Each resetLine call grows the bar
 * outward from the horizontal center to the full width over 300 ms. onFinishInflate creates the
 * paint and the bar rectangle, so the view must come from XML inflation before resetLine or any
 * drawing. The animator writes new edges into that shared rectangle, and onDraw paints it over the
 * normal text drawing.
 */
package com.jalroren.job.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;

import com.jalroren.job.R;

public class AnimatedEditText extends AppCompatEditText {

  private Paint paint;
  private Rect lineBounds;

  public AnimatedEditText(Context context) {
    super(context);
  }

  public AnimatedEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AnimatedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    paint = new Paint();
    // SRC_ATOP paints the color only over pixels the view has already drawn, and the software
    // layer gives it the view's own content to blend with.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    paint.setColor(getResources().getColor(R.color.colorAccent));
    lineBounds = new Rect();
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  private void animateLine() {
    lineBounds.top = getMeasuredHeight() - (getResources().getDimensionPixelSize(R.dimen.dimen_10));
    lineBounds.bottom = getMeasuredHeight();
    // Both edges start at the center, e.g. 200 for a 400 px width, and the animator moves them to
    // 0 and 400; the bar is as tall as the dimen_10 resource in pixels.
    lineBounds.left = getMeasuredWidth() / 2;
    lineBounds.right = getMeasuredWidth() / 2;

    PropertyValuesHolder leftHolder = PropertyValuesHolder.ofInt("left", lineBounds.left, 0);
    PropertyValuesHolder rightHolder =
        PropertyValuesHolder.ofInt("right", lineBounds.right, getMeasuredWidth());
    ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(leftHolder, rightHolder);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        lineBounds.left = (int) animation.getAnimatedValue("left");
        lineBounds.right = (int) animation.getAnimatedValue("right");
      }
    });
    animator.setDuration(300);
    animator.start();
  }

  public void resetLine() {
    paint.setColor(getResources().getColor(R.color.colorAccent));
    animateLine();
  }

  public void setLineColor(int color) {
    paint.setColor(color);
  }

  public int getLineColor() {
    return paint.getColor();
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawRect(lineBounds, paint);
    // Requesting another draw after every frame lets the rectangle follow each animator update.
    invalidate();
  }
}
