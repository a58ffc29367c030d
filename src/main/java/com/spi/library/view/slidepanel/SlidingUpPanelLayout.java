package com.spi.library.view.slidepanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two children: the main content, filling the layout, and a panel of the layout's height
 * that rises over it from the bottom. The panel state sets how much of it shows: HIDDEN none,
 * COLLAPSED its android:minHeight (half the layout when unset), ANCHORED the anchor point's share
 * of the layout, EXPANDED all. States change at once (no dragging) and are reported to the
 * PanelSlideListeners.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    private PanelState panelState = PanelState.COLLAPSED;
    private float anchorPoint = 1.0f;
    private final List<PanelSlideListener> listeners = new ArrayList<>();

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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        getChildAt(0).measure(childWidthSpec, childHeightSpec);
        getChildAt(1).measure(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        getChildAt(0).layout(0, 0, width, height);
        int top = height - shownHeight(getChildAt(1), height);
        getChildAt(1).layout(0, top, width, top + height);
    }

    private int shownHeight(View panel, int height) {
        switch (panelState) {
            case HIDDEN:
                return 0;
            case COLLAPSED:
                return panel.getMinimumHeight() > 0 ? panel.getMinimumHeight() : height / 2;
            case ANCHORED:
                return (int) (height * anchorPoint);
            default:
                return height;
        }
    }

    public interface PanelSlideListener {
        /**
         * Panel movement while dragged; this layout does not drag, so only state changes come.
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }
}
