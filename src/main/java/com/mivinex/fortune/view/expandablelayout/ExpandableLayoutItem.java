/*
 * An expandable row that, after inflation, moves its two children into a header frame and a
 * content frame placed below it, with the content hidden. open and close animate the content
 * frame's height. They are guarded by an isAnimating flag that a Handler clears after
 * animDuration. While expanded, touching the header closes the row and records that the user
 * closed it. closeByUser reads true after that path and false after a direct call to close.
 */
package com.mivinex.fortune.view.expandablelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mivinex.fortune.R;

public class ExpandableLayoutItem extends RelativeLayout {
    
    private boolean isAnimating = false;
    private boolean isExpanded = false;
    private Integer animDuration;
    private FrameLayout headerFrame;
    private FrameLayout contentFrame;
    /**
     * True after a close triggered by a header touch, false after close is called directly; starts
     * as true.
     */
    private boolean closeByUser = true;
	
	public ExpandableLayoutItem(Context context) {
		super(context);
		init(context, null);
	}
	
	public ExpandableLayoutItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public ExpandableLayoutItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		
		headerFrame = new FrameLayout(context);
		contentFrame = new FrameLayout(context);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
		
		if (!isInEditMode()) {
			animDuration = a.getInt(R.styleable.ExpandableLayout_el_duration,
					getContext().getResources().getInteger(
							android.R.integer.config_shortAnimTime));
            this.setTag(ExpandableLayoutItem.class.getName());
			// Touch handling is installed only outside the layout editor.
			headerFrame.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// On ACTION_UP while expanded the row closes, and closeByUser is then set to
					// true after close has set it to false.
					if (isExpanded() && event.getAction() == MotionEvent.ACTION_UP) {
						close();
						closeByUser = true;
					}
					// Returning true for ACTION_DOWN while expanded claims the gesture, so the
					// matching ACTION_UP arrives here. When collapsed, every event is passed on.
					return isExpanded() && event.getAction() == MotionEvent.ACTION_DOWN;
				}
			});
		}
		a.recycle();
	}

    private void collapse(final View view) {
        // The row is marked collapsed at once, unlike expand, which sets isExpanded only on its
        // last frame. As a result, the header stops closing the row as soon as collapse starts.
        this.isExpanded = false;
        final int initialHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    isExpanded = false;
                } else {
					// The height shrinks linearly; for example, 200px at t = 0.5 becomes 100px.
					// The last frame hides the frame instead of setting its height to 0.
					view.getLayoutParams().height =
                            initialHeight - (int) (initialHeight * interpolatedTime);
					view.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
        animation.setDuration(animDuration);

		view.startAnimation(animation);
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	private void expand(final View view) {
		// Measured unconstrained while GONE to learn its full height; isExpanded is set on the last
		// frame, where the height goes back to WRAP_CONTENT.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		final int targetHeight = view.getMeasuredHeight();

		// The height is zeroed before the frame becomes VISIBLE, so it grows from nothing.
		view.getLayoutParams().height = 0;
		view.setVisibility(View.VISIBLE);
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				if (interpolatedTime == 1) {
					isExpanded = true;
				}
				view.getLayoutParams().height = interpolatedTime == 1
						? LayoutParams.WRAP_CONTENT
						: (int) (targetHeight * interpolatedTime);
				view.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		animation.setDuration(animDuration);

		view.startAnimation(animation);
	}

	/**
	 * Ignored while an open or close is in progress. Calls within the animDuration window are
	 * dropped, including a close made right after open.
	 */
	public void open() {
		if (!isAnimating) {
			expand(contentFrame);
			isAnimating = true;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isAnimating = false;
				}
			}, animDuration);
		}
	}

	public void close() {
		if (!isAnimating) {
            collapse(contentFrame);
			isAnimating = true;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isAnimating = false;
				}
            }, animDuration);
        }
        // Runs even when the collapse was skipped because another animation was in progress.
        closeByUser = false;
	}

	public boolean getCloseByUser() {
		return closeByUser;
	}

	public FrameLayout getContentLayout() {
		return contentFrame;
	}


	public FrameLayout getHeaderLayout() {
		return headerFrame;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
        int childCount = super.getChildCount();
		
        // More than two children throws an exception. With fewer than two, nothing is moved and
        // the frames are never added.
        if (childCount > 2) {
            throw new RuntimeException("最多只支持3个子View，Most only support three sub view");
		}
		if (childCount == 2) {
			View headerView = getChildAt(0);
			View contentView = getChildAt(1);
			// The children are detached before being re-parented into the frames, because a view
			// can have only one parent.
			removeAllViews();
			headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			headerFrame.addView(headerView);
			
			contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			contentFrame.addView(contentView);
			contentFrame.setVisibility(View.GONE);
			// The header frame needs an id so that the content frame's BELOW rule can refer to it.
			headerFrame.setId(generateViewId());
			addView(headerFrame);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(BELOW, headerFrame.getId());
			addView(contentFrame, params);
		}
	}
}
