// Stand-in for com.asksira.loopingviewpager, a library not published in any registry served here.
// Written from the app's callers only (home v1 ServicesFragment and v2 HomeFragment banners).
package com.asksira.loopingviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A ViewPager that wraps around with a LoopingPagerAdapter: it starts on the first real page and,
 * when a scroll settles on one of the two copies, jumps to the real page without animation.
 * It reports the scroll as (item index, offset) for a page indicator, and pages on by itself
 * between resumeAutoScroll and pauseAutoScroll.
 */
public class LoopingViewPager extends ViewPager {

    private static final long AUTO_SCROLL_INTERVAL_MS = 5000L;

    private Function2<? super Integer, ? super Float, Unit> onIndicatorProgress;
    private final Handler autoScrollHandler = new Handler(Looper.getMainLooper());
    private boolean autoScroll = false;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                jumpFromCopy();
                int next = getCurrentItem() + 1;
                if (!(adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) adapter).isLooping())) {
                    next = next % adapter.getCount();
                }
                setCurrentItem(next, true);
            }
            if (autoScroll) {
                autoScrollHandler.postDelayed(this, AUTO_SCROLL_INTERVAL_MS);
            }
        }
    };

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onIndicatorProgress == null) return;
                PagerAdapter adapter = getAdapter();
                int listPosition = adapter instanceof LoopingPagerAdapter
                        ? ((LoopingPagerAdapter<?>) adapter).getListPosition(position) : position;
                onIndicatorProgress.invoke(listPosition, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) jumpFromCopy();
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof LoopingPagerAdapter && ((LoopingPagerAdapter<?>) adapter).isLooping()) {
            setCurrentItem(1, false);
        }
    }

    /** On a copy page (first or last), goes to the real page of the same item. */
    private void jumpFromCopy() {
        PagerAdapter adapter = getAdapter();
        if (!(adapter instanceof LoopingPagerAdapter)) return;
        LoopingPagerAdapter<?> looping = (LoopingPagerAdapter<?>) adapter;
        if (!looping.isLooping()) return;
        int count = looping.getListCount();
        int current = getCurrentItem();
        if (current == 0) {
            setCurrentItem(count, false);
        } else if (current == count + 1) {
            setCurrentItem(1, false);
        }
    }

    /**
     * Called while the pages move with the index of the item on the left and the offset (0..1)
     * towards the next one.
     */
    public void setOnIndicatorProgress(Function2<? super Integer, ? super Float, Unit> callback) {
        this.onIndicatorProgress = callback;
    }

    /** Number of items, without the two copy pages. */
    public int getIndicatorCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopingPagerAdapter) {
            return ((LoopingPagerAdapter<?>) adapter).getListCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    public void resumeAutoScroll() {
        autoScroll = true;
        autoScrollHandler.removeCallbacks(autoScrollTask);
        autoScrollHandler.postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL_MS);
    }

    public void pauseAutoScroll() {
        autoScroll = false;
        autoScrollHandler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            autoScrollHandler.removeCallbacks(autoScrollTask);
            autoScrollHandler.postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        autoScrollHandler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }
}
