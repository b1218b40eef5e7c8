// Stand-in for com.asksira.loopingviewpager, a library not published in any registry served here.
// Written from the app's callers only (home v1 ServicesFragment and v2 HomeFragment banners).
package com.asksira.loopingviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Shows the items of itemList as pages. When isInfinite and there are at least two items, it has
 * two more pages than items: page 0 is a copy of the last item and the last page a copy of the
 * first, so LoopingViewPager can jump from a copy to the real page and scroll on without end.
 */
public abstract class LoopingPagerAdapter<T> extends PagerAdapter {

    protected List<? extends T> itemList;
    protected boolean isInfinite;

    public LoopingPagerAdapter(List<? extends T> itemList, boolean isInfinite) {
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    /**
     * Makes the view of one page; bindView fills it.
     */
    protected abstract View inflateView(int viewType, @NonNull ViewGroup container, int listPosition);

    protected abstract void bindView(@NonNull View convertView, int listPosition, int viewType);

    /** Number of items (without the two copies). */
    public int getListCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /** True when the pages wrap around. */
    public boolean isLooping() {
        return isInfinite && getListCount() > 1;
    }

    /** The item shown on a page. */
    public int getListPosition(int page) {
        int count = getListCount();
        if (!isLooping()) return page;
        if (page == 0) return count - 1;
        if (page == count + 1) return 0;
        return page - 1;
    }

    @Override
    public int getCount() {
        int count = getListCount();
        return isLooping() ? count + 2 : count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int listPosition = getListPosition(position);
        View view = inflateView(0, container, listPosition);
        bindView(view, listPosition, 0);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
