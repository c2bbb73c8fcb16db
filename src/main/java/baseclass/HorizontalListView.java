/*
 * Builds one child per adapter item in onMeasure, places the children left to right in onLayout
 * and moves the content with scrollTo between 0 and maxScrollX, which onLayout recomputes. Touches
 * pass through the gesture detector before normal dispatch. Its callbacks drag the content, start
 * Scroller flings that computeScroll steps frame by frame, and map taps to items.
 * onInterceptTouchEvent returns the scrolling flag, which onScroll sets and onDown clears.
 */
package baseclass;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A strip of the adapter's views laid out side by side. It scrolls sideways by drag and fling, and
 * a tap on a view performs the item click. Child views that are clickable themselves keep their
 * own clicks; a sideways drag takes the touch away from them.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private boolean dataChanged;
	private boolean scrolling;
	private int maxScrollX;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	/**
	 * An adapter change only marks the children stale and asks for a layout, and the rebuild
	 * itself happens in the next onMeasure.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops a running fling and clears the drag state, so a tap after a
				// fling is not intercepted.
				scroller.forceFinished(true);
				scrolling = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrolling = true;
				getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is the previous x minus the current one, so a finger moving left
				// scrolls right; e.g. scrollX 100, distanceX 30 and maxScrollX 120 clamp to 120.
				scrollTo(Math.max(0, Math.min(maxScrollX, getScrollX() + (int) distanceX)), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The velocity is negated because a rightward fling moves the content towards
				// smaller scroll offsets, and the fling stays within 0..maxScrollX.
				scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// The scroll offset is added because children sit in content coordinates. A
				// child's index equals its adapter position because onMeasure adds every item in
				// order.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregisters from the old adapter so that its changes no longer rebuild this view.
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(dataObserver);
		this.adapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(dataObserver);
		dataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * The children are made again from the adapter only when its data has changed.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Rows are made with a null convertView, so nothing is recycled; addViewInLayout avoids
		// asking for another layout while one is running.
		if (dataChanged) {
			dataChanged = false;
			removeAllViewsInLayout();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
			}
		}
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The width is unspecified so each child takes its natural width, and the height
			// follows the parent spec minus the vertical padding.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), child.getLayoutParams().height));
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		// E.g. children 100, 120 and 80 wide with 8 padding on each side want 316, and under an
		// AT_MOST 300 spec resolveSize gives 300.
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// Continuing that example, 8 + 300 + 8 - 300 = 16. Content narrower than the view gives 0,
		// and a scroll position past a smaller extent is pulled back.
		maxScrollX = Math.max(0, x + getPaddingRight() - (right - left));
		if (getScrollX() > maxScrollX)
			scrollTo(maxScrollX, 0);
	}

	@Override
	public void computeScroll() {
		// Called while drawing: each frame of a fling moves one step and asks for the next frame
		// until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidateOnAnimation();
		}
	}

	/**
	 * The gesture detector sees every touch first, also the ones that go on to a child.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = gestureDetector.onTouchEvent(event);
		// Reporting the down as handled makes the parent keep sending the rest of the gesture,
		// even when no child took it.
		return super.dispatchTouchEvent(event) || handled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return scrolling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
