package com.spi.library.view.slidepanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two children: the main content, filling the layout, and a panel that rises over it from the
 * bottom, measured and laid out as tall as its state shows it: HIDDEN none,
 * COLLAPSED its android:minHeight (half the layout when unset), ANCHORED the anchor point's share
 * of the layout, EXPANDED all. setPanelState changes the state at once. A vertical finger move on the
 * shown panel drags it (DRAGGING) between its collapsed height and the full height: upward from
 * COLLAPSED or ANCHORED, downward also from EXPANDED; on release it settles EXPANDED when the finger
 * went up, COLLAPSED when it went down. States are reported to the PanelSlideListeners.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    private PanelState panelState = PanelState.COLLAPSED;
    private float anchorPoint = 1.0f;
    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private float downX;
    private float downY;
    private int dragStartShown;
    private int dragShown;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        if (state == panelState) {
            return;
        }
        PanelState previousState = panelState;
        panelState = state;
        requestLayout();
        for (PanelSlideListener listener : listeners) {
            listener.onPanelStateChanged(getChildAt(1), previousState, state);
        }
    }

    public float getAnchorPoint() {
        return anchorPoint;
    }

    public void setAnchorPoint(float anchorPoint) {
        this.anchorPoint = anchorPoint;
        requestLayout();
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startsDrag(event)) {
            startDrag();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return panelState != PanelState.HIDDEN && downY >= getChildAt(1).getTop();
            case MotionEvent.ACTION_MOVE:
                if (panelState != PanelState.DRAGGING && startsDrag(event)) {
                    startDrag();
                }
                if (panelState == PanelState.DRAGGING) {
                    int collapsed = collapsedHeight(getChildAt(1), getHeight());
                    int shown = dragStartShown - (int) (event.getY() - downY);
                    dragShown = Math.max(collapsed, Math.min(getHeight(), shown));
                    requestLayout();
                    for (PanelSlideListener listener : listeners) {
                        listener.onPanelSlide(getChildAt(1),
                                (dragShown - collapsed) / (float) Math.max(1, getHeight() - collapsed));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (panelState == PanelState.DRAGGING) {
                    setPanelState(event.getY() < downY ? PanelState.EXPANDED : PanelState.COLLAPSED);
                }
                return true;
            default:
                return true;
        }
    }

    /** A vertical move past the touch slop, begun on the shown panel, in a direction the state allows. */
    private boolean startsDrag(MotionEvent event) {
        float dy = event.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(event.getX() - downX)
                || downY < getChildAt(1).getTop()) {
            return false;
        }
        return panelState == PanelState.COLLAPSED || panelState == PanelState.ANCHORED
                || (panelState == PanelState.EXPANDED && dy > 0);
    }

    private void startDrag() {
        dragStartShown = shownHeight(getChildAt(1), getHeight());
        dragShown = dragStartShown;
        setPanelState(PanelState.DRAGGING);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        getChildAt(0).measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        getChildAt(1).measure(childWidthSpec,
                MeasureSpec.makeMeasureSpec(shownHeight(getChildAt(1), height), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        getChildAt(0).layout(0, 0, width, height);
        int top = height - shownHeight(getChildAt(1), height);
        getChildAt(1).layout(0, top, width, height);
    }

    private int shownHeight(View panel, int height) {
        switch (panelState) {
            case HIDDEN:
                return 0;
            case COLLAPSED:
                return collapsedHeight(panel, height);
            case ANCHORED:
                return (int) (height * anchorPoint);
            case DRAGGING:
                return dragShown;
            default:
                return height;
        }
    }

    private int collapsedHeight(View panel, int height) {
        return panel.getMinimumHeight() > 0 ? panel.getMinimumHeight() : height / 2;
    }

    public interface PanelSlideListener {
        /**
         * Panel movement while dragged: 0 at the collapsed height, 1 at the full height.
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }
}
