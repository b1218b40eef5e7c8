// Stand-in for com.asksira.loopingviewpager, a library not published in any registry served here.
// Written from the app's callers only (home v1 ServicesFragment and v2 HomeFragment banners).
package com.asksira.loopingviewpager.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;

/**
 * One view per item in a row, made by unselectedViewDelegate, and over them one view made by
 * highlighterViewDelegate that sits on the current item and slides with the pager's scroll.
 */
public class CustomShapePagerIndicator extends FrameLayout {

    private static final int SPACING_DP = 6;

    private Function0<? extends View> highlighterViewDelegate;
    private Function0<? extends View> unselectedViewDelegate;

    private final LinearLayout dots;
    private View highlighter;
    private int count = 0;
    private int position = 0;
    private float offset = 0f;

    public CustomShapePagerIndicator(Context context) {
        this(context, null);
    }

    public CustomShapePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Function0<? extends View> getHighlighterViewDelegate() {
        return highlighterViewDelegate;
    }

    public void setHighlighterViewDelegate(Function0<? extends View> delegate) {
        this.highlighterViewDelegate = delegate;
    }

    public Function0<? extends View> getUnselectedViewDelegate() {
        return unselectedViewDelegate;
    }

    public void setUnselectedViewDelegate(Function0<? extends View> delegate) {
        this.unselectedViewDelegate = delegate;
    }

    /** Draws count shapes anew, the highlighter on the first. */
    public void updateIndicatorCounts(int count) {
        this.count = count;
        this.position = 0;
        this.offset = 0f;
        dots.removeAllViews();
        if (highlighter != null) {
            removeView(highlighter);
            highlighter = null;
        }
        if (unselectedViewDelegate == null || highlighterViewDelegate == null) return;
        int spacing = Math.round(SPACING_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = unselectedViewDelegate.invoke();
            if (i > 0 && dot.getLayoutParams() instanceof MarginLayoutParams) {
                ((MarginLayoutParams) dot.getLayoutParams()).leftMargin = spacing;
            }
            dots.addView(dot);
        }
        if (count > 0) {
            highlighter = highlighterViewDelegate.invoke();
            addView(highlighter);
        }
        requestLayout();
    }

    /** Moves the highlighter: position is the item on the left, offset (0..1) the way to the next. */
    public void onPageScrolled(int position, float offset) {
        this.position = position;
        this.offset = offset;
        placeHighlighter();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeHighlighter();
    }

    private void placeHighlighter() {
        if (highlighter == null || count == 0 || dots.getChildCount() < count) return;
        int from = Math.max(0, Math.min(position, count - 1));
        float x;
        if (from + 1 < count) {
            float start = dots.getChildAt(from).getLeft();
            float end = dots.getChildAt(from + 1).getLeft();
            x = start + (end - start) * offset;
        } else {
            // From the last item the pager wraps to the first: no slide, the highlighter changes
            // place halfway.
            x = dots.getChildAt(offset > 0.5f ? 0 : from).getLeft();
        }
        highlighter.setTranslationX(x);
    }
}
