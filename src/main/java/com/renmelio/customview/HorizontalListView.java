package com.renmelio.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * Shows the items of a ListAdapter in one horizontal row that scrolls with a drag or a fling.
 * A tap on an item calls the OnItemClickListener with that item's position. Every item of the
 * adapter is kept as a child, which suits the short colour and font strips it is made for.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Set by setAdapter and the data observer. fillChildren rebuilds the children only while it is
     * set, so other measure and layout passes reuse them.
     */
    private boolean dataChanged;
    /**
     * Child index equals adapter position, since there is one child per item, added in order.
     */
    private int selectedPosition = INVALID_POSITION;
    /**
     * Sum of child widths from the last onMeasure. maxScroll reads it, so the scroll limit follows
     * the latest measure.
     */
    private int contentWidth;
    private OverScroller scroller;
    private GestureDetector gestureDetector;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set is rebuilt like a changed one.
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so a touch catches the row. Returning true lets the
                // detector report the scroll or fling that follows.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the previous x minus the new x, so adding it moves the content with
                // the finger. scrollTo keeps it in range.
                scrollTo(getScrollX() + (int) distanceX, 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Negated because scroll x grows as the content moves left. The fling is bounded
                // to 0..maxScroll.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap is in view coordinates, but children are laid out in content
                // coordinates, so the scroll offset is added.
                int x = (int) e.getX() + getScrollX();
                int y = (int) e.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Shows the adapter's items from the start of the row and follows its data changes.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistered first so changes in the old adapter no longer rebuild this row.
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        selectedPosition = INVALID_POSITION;
        scroller.forceFinished(true);
        // Clamped against the old contentWidth. onLayout clamps again after the new children are
        // measured.
        scrollTo(0, 0);
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        if (selectedPosition >= 0 && selectedPosition < getChildCount()) {
            return getChildAt(selectedPosition);
        }
        return null;
    }

    /**
     * Remembers the position and scrolls the row so that item starts at the left edge.
     */
    @Override
    public void setSelection(int position) {
        // A position with no child is still stored, but nothing scrolls.
        selectedPosition = position;
        View child = getSelectedView();
        if (child != null) {
            scrollTo(child.getLeft() - getPaddingLeft(), 0);
        }
    }

    /**
     * Creates one child per adapter item when the data changed.
     */
    private void fillChildren() {
        if (!dataChanged) {
            return;
        }
        dataChanged = false;
        // The InLayout variants add and remove without requesting another layout during the pass.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, so every item gets a new view with no recycling.
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Items inflated without a parent carry no params.
                params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fillChildren();
        int padV = getPaddingTop() + getPaddingBottom();
        int maxHeight = 0;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // WRAP_CONTENT and MATCH_PARENT widths are measured unspecified, so an item takes its
            // own width, not the row's.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, padV, params.height));
            contentWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The width comes from the parent spec, not the content. Items beyond it are reached by
        // scrolling.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(Math.max(maxHeight + padV, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Places the children left to right, centred vertically; the scroll offset moves them all.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fillChildren();
        int x = getPaddingLeft();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // An item taller than the content area is pinned to the top padding.
            int y = getPaddingTop() + Math.max(0, (contentHeight - h) / 2);
            child.layout(x, y, x + w, y + h);
            x += w;
        }
        // A smaller data set or a wider view may leave the old offset past the end.
        scrollTo(getScrollX(), 0);
    }

    private int maxScroll() {
        // Example: content 500, padding 10 + 10, view 300 gives 220. Content narrower than the
        // view gives 0.
        return Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
    }

    /**
     * Scrolls horizontally only, kept between the start and the end of the row.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(Math.max(0, Math.min(x, maxScroll())), 0);
    }

    @Override
    public void computeScroll() {
        // Called while drawing. Each frame re-posts until the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Every touch goes to this view's gesture detector; the items have no touch handling of
     * their own.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
