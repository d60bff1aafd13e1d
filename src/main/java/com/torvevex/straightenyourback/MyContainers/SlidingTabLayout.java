/*
 * Builds a horizontally scrolling row of TextView tabs, one for each page of a ViewPager, and
 * keeps that row in step with the pager. setViewPager fills the inner TabStrip from the pager's
 * adapter and registers InternalViewPagerListener. On each scroll that listener moves the
 * indicator and the scroll position, and on each selection it marks the selected tab. It then
 * forwards each callback to the listener given to setOnPageChangeListener. TabStrip draws the
 * indicator from the position and offset passed to select. setDistributeEvenly only affects tabs
 * built afterwards, so it has to be called before setViewPager.
 */
package com.torvevex.straightenyourback.MyContainers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page titled with the adapter's page title, a tap on a tab
 * selects its page, and an indicator line in the colorizer's colour marks the selected page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator colour for a page; while no colorizer is set, TabStrip draws no
     * indicator at all.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private static final int INDICATOR_DP = 3;
    private static final int TAB_PADDING_DP = 16;

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Read only while tabs are built in populateTabStrip; when true, each tab gets width 0 and
     * weight 1, so all tabs share the strip's width equally.
     */
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the visible width, which the equal-weight tabs need in
        // order to fill the view.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so a second call does not append a second set; passing null
        // leaves an empty strip.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        // The pager must have its adapter before this runs; tabs are built once here, so pages
        // added later get no tab.
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = dp(TAB_PADDING_DP);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(adapter.getPageTitle(i));
            if (distributeEvenly) {
                tab.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            // Copied into a final local so that each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab);
        }
        // Places the indicator and the selected state on the pager's current page, because no page
        // callback fires for the page already showing.
        tabStrip.select(viewPager.getCurrentItem(), 0f);
        markSelectedTab(viewPager.getCurrentItem());
    }

    private void markSelectedTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // The selected state is what a tab's state-list background or text colour can react
            // to.
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Puts the tab's left edge, moved by the scrolled fraction of its width, at the view's
            // left edge; a tab at 200 px with width 120 px and offset 0.25 scrolls to 230.
            scrollTo(tab.getLeft() + Math.round(offset * tab.getWidth()), 0);
        }
    }

    private int dp(int value) {
        // Converts density-independent pixels to pixels by the screen density and truncates the
        // result; at density 2, 16 dp gives 32 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Starts at 0, which is SCROLL_STATE_IDLE, and is updated by onPageScrollStateChanged.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Skips positions that have no tab, so the indicator is never set to a missing child.
            if (position < tabStrip.getChildCount()) {
                tabStrip.select(position, positionOffset);
                scrollToTab(position, positionOffset);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // During a drag or settle, onPageScrolled already moves the indicator smoothly, so the
            // jump here only happens for a change made without scrolling.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.select(position, 0f);
                scrollToTab(position, 0f);
            }
            markSelectedTab(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /** The row of tabs; draws the indicator under the selected one. */
    private class TabStrip extends LinearLayout {
        TabColorizer colorizer;
        private final Paint indicatorPaint = new Paint();
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // A ViewGroup skips onDraw by default; without this call the indicator would never be
            // drawn.
            setWillNotDraw(false);
        }

        /**
         * position is the page on the left and offset the fraction from 0 to 1 scrolled toward the
         * next page; invalidate schedules the redraw.
         */
        void select(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            if (selected == null || colorizer == null) {
                return;
            }
            int left = selected.getLeft();
            int right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            if (selectionOffset > 0f && next != null) {
                // Interpolates both edges toward the next tab; with the selected tab at 0..100 and
                // the next at 100..250, offset 0.5 gives 50..175.
                left = (int) (left + selectionOffset * (next.getLeft() - left));
                right = (int) (right + selectionOffset * (next.getRight() - right));
            }
            indicatorPaint.setColor(colorizer.getIndicatorColor(selectedPosition));
            // A band 3 dp high along the bottom edge of the strip.
            canvas.drawRect(left, getHeight() - dp(INDICATOR_DP), right, getHeight(), indicatorPaint);
        }
    }
}
