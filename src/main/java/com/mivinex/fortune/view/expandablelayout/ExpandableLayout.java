/*
 * A collapsible section with two children: the first is a header that stays visible, and the
 * second is content that is hidden after inflation and shown or hidden by tapping the header. A
 * tap runs expand or collapse, which animate the content's height between zero and its measured
 * height. Each tap also sets isAnimating, which a Handler clears after animDuration, so further
 * taps in that window are dropped. The direction of each toggle is chosen from the content's
 * visibility. A listener set through setLayoutAnimationListener is attached to each animation as
 * it starts.
 */
package com.mivinex.fortune.view.expandablelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.mivinex.fortune.R;

/**
 * Custom layout which could be expanded and collapsed with animation.
 */
public class ExpandableLayout extends LinearLayout {

  /**
   * Set on each tap and cleared by a delayed Handler post, not by the animation ending.
   */
  private boolean isAnimating = false;
  /**
   * Animation.
   */
  private Animation animation;
  private boolean isExpanded = false;
  /**
   * Read from the el_duration attribute, defaulting to the platform short animation time. It is
   * left null in the layout editor.
   */
  private Integer animDuration;
  private boolean canExpand = true;
  private Animation.AnimationListener animationListener;
  /**
   * Container for the content (could be text, list-views or other layouts).
   */
  private View contentLayout;
  /**
   * Container for the header (always visible).
   */
  private View headerLayout;

  public ExpandableLayout(Context context) {
      super(context);
      init(context, null);
  }

  public ExpandableLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context, attrs);
  }

  public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      init(context, attrs);
  }

  /**
   * The init function.
   * @param context The context.
   * @param attrs Values being set via XML file.
   */
  private void init(Context context, AttributeSet attrs) {
      // get the attributes
      TypedArray a =
              context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);

      if (!isInEditMode()) {
          animDuration = a.getInt(R.styleable.ExpandableLayout_el_duration,
                  getContext().getResources().getInteger(
                          android.R.integer.config_shortAnimTime));
          this.setTag(ExpandableLayoutItem.class.getName());
      }
      a.recycle();
  }

  /**
   * Starts the expand animation.
   * @param v The view which will be expanded.
   */
  private void expand(final View v) {
      // Measuring with UNSPECIFIED specs gives the content's full height while it is still GONE;
      // that height is the animation's target.
      v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
              MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      final int targetHeight = v.getMeasuredHeight();

      // The height is forced to 0 before the view becomes VISIBLE, so the first frame does not
      // flash at full size.
      v.getLayoutParams().height = 0;
      v.setVisibility(View.VISIBLE);
      animation = new Animation() {
          @Override
          protected void applyTransformation(float interpolatedTime, Transformation t) {
              if (interpolatedTime == 1) {
                  isExpanded = true;
              }
              // The height grows linearly; for example, a 300px target is 150px at t = 0.5. The
              // last frame restores WRAP_CONTENT so that later content changes still resize the
              // view.
              v.getLayoutParams().height = interpolatedTime == 1
                      ? LayoutParams.WRAP_CONTENT
                      : (int) (targetHeight * interpolatedTime);
              v.requestLayout();
          }

          @Override
          public boolean willChangeBounds() {
              return true;
          }
      };
      animation.setDuration(animDuration);
      if (animationListener != null) {
          animation.setAnimationListener(animationListener);
      }
      v.startAnimation(animation);
  }

  /**
   * Starts the collapse animation.
   * @param v The view which will be collapsed.
   */
  private void collapse(final View v) {
      // Starts from the current measured height, which reflects the content's last layout.
      final int initialHeight = v.getMeasuredHeight();

      animation = new Animation() {
          @Override
          protected void applyTransformation(float interpolatedTime, Transformation t) {
              if (interpolatedTime == 1) {
                  v.setVisibility(View.GONE);
                  isExpanded = false;
              } else {
                  // Example: 300px at t = 0.25 gives 225px. The last frame hides the view instead
                  // of setting height 0, and expand resets the height to 0 before showing it
                  // again.
                  v.getLayoutParams().height =
                          initialHeight - (int) (initialHeight * interpolatedTime);
                  v.requestLayout();
              }
          }

          @Override
          public boolean willChangeBounds() {
              return true;
          }
      };
      animation.setDuration(animDuration);
      if (animationListener != null) {
          animation.setAnimationListener(animationListener);
      }

      v.startAnimation(animation);
  }

  public View getContentLayout() {
      return contentLayout;
  }


  public View getHeaderLayout() {
      return headerLayout;
  }

  @Override
  protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Cancels a running height animation so it does not keep driving layout after the view is
      // detached.
      if (animation != null && animation.hasStarted()) {
          animation.cancel();
      }
  }

  /**
   * Will be called after the XML has been loaded.
   */
  @Override
  protected void onFinishInflate() {
      super.onFinishInflate();
      int childCount = this.getChildCount();
      // Exactly two children are required; any other count fails inflation with a
      // RuntimeException.
      if (childCount != 2) {
          throw new RuntimeException("请指定头布局和内容布局");
      }
      if (childCount == 2) {
          headerLayout = this.getChildAt(0);
          contentLayout = this.getChildAt(1);
          contentLayout.setVisibility(View.GONE);


          // add the onClick to the headerLayout
          headerLayout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  if (canExpand && !isAnimating) {
                      // The direction comes from visibility, so content that was hidden or shown
                      // from outside is toggled from its current state.
                      if (contentLayout.getVisibility() == View.VISIBLE) {
                          collapse(contentLayout);

                      } else {
                          expand(contentLayout);
                      }
                      isAnimating = true;
                      // Handler() binds to the calling thread's looper, here the UI thread that is
                      // handling the click.
                      Handler handler = new Handler();
                      handler.postDelayed(new Runnable() {
                          @Override
                          public void run() {
                              isAnimating = false;
                          }
                      }, animDuration);
                  }
              }
          });
      }
  }

  public void setCanExpand(boolean canExpand) {
      // When false, header taps are ignored, but an animation already running is not stopped.
      if (canExpand != this.canExpand) {
          this.canExpand = canExpand;
      }
  }

  /**
   * Setter for the animation-listener.
   * @param animationListener The listener for the animations.
   */
  @Override
  public void setLayoutAnimationListener(Animation.AnimationListener animationListener) {
      // Null is ignored and the previous listener is kept. The listener is not passed to the
      // ViewGroup; it only reaches expand and collapse animations started after this call.
      if (animationListener != null) {
          this.animationListener = animationListener;
      }
  }
}
