package com.quararix.cutterTabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs, one per page of a ViewPager, titled from the pager's adapter. A tap on a tab
 * turns the pager to its page, and the indicator under the tabs follows the pager as it scrolls.
 */
public class Dev_ST_SlidingTabLayout extends HorizontalScrollView {

	/**
	 * Gives the colours of the indicator and of the divider after each tab.
	 */
	public interface TabColorizer {
		int getIndicatorColor(int position);

		int getDividerColor(int position);
	}

	final TabStrip tabStrip;
	boolean distributeEvenly;
	ViewPager viewPager;

	public Dev_ST_SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Without this the strip keeps only its tabs' own width, so weighted tabs in setViewPager
		// would have no spare width to share.
		setFillViewport(true);
		tabStrip = new TabStrip(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * With true, the tabs share the strip's width equally.
	 */
	public void setDistributeEvenly(boolean distributeEvenly) {
		this.distributeEvenly = distributeEvenly;
	}

	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		tabStrip.colorizer = tabColorizer;
		tabStrip.invalidate();
	}

	/**
	 * Builds one tab per page of the pager's adapter, so the adapter must be set first.
	 */
	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		tabStrip.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// 16 dp in pixels, the same on every side of a tab: at density 2 that is 32 px.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			// A final copy of i, so that each listener turns the pager to its own tab's page.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextColor(Color.WHITE);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			// The flag is read only here, so setDistributeEvenly takes effect only if it is called
			// before setViewPager.
			if (distributeEvenly) {
				// Width 0 with weight 1 splits the strip equally: three tabs in 1080 px get 360 px
				// each.
				tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			} else {
				tabStrip.addView(tab);
			}
		}
		// This single-listener setter replaces any listener set on the pager before.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// position is the page at the left and offset runs from 0 to 1 toward position +
				// 1.
				tabStrip.moveIndicator(position, positionOffset);
				View tab = tabStrip.getChildAt(position);
				// getChildAt gives null when position has no tab.
				if (tab != null) {
					// Keeps the tab being left at the left edge, moved along by the offset: left
					// 200, width 300 and offset 0.5 scroll to 350.
					scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
				}
			}

			@Override
			public void onPageSelected(int position) {
				tabStrip.moveIndicator(position, 0f);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Places the indicator on the current page before the pager reports any scroll.
		tabStrip.moveIndicator(pager.getCurrentItem(), 0f);
	}

	/**
	 * Holds the tabs and draws the dividers between them and the indicator under the selected one.
	 */
	static class TabStrip extends LinearLayout {
		final Paint paint = new Paint();
		final int indicatorHeight;
		TabColorizer colorizer;
		int selectedPosition;
		float selectionOffset;

		TabStrip(Context context) {
			super(context);
			// A LinearLayout skips onDraw by default, and then neither the dividers nor the
			// indicator would appear.
			setWillNotDraw(false);
			indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
		}

		/**
		 * Puts the indicator under the tab at position, moved toward the next tab by offset (0 to 1).
		 */
		void moveIndicator(int position, float offset) {
			selectedPosition = position;
			selectionOffset = offset;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Nothing is drawn until a colorizer is set, and nothing is drawn for an empty strip.
			if (colorizer == null || getChildCount() == 0) {
				return;
			}
			int height = getHeight();
			// Each tab but the last gets a divider at its right edge.
			for (int i = 0; i < getChildCount() - 1; i++) {
				paint.setColor(colorizer.getDividerColor(i));
				int x = getChildAt(i).getRight();
				// Each divider is 1 px wide over the middle half of the height: at height 48 it
				// runs from 12 to 36.
				canvas.drawRect(x, height / 4, x + 1, height * 3 / 4, paint);
			}
			// selectedPosition must name an existing tab.
			View selected = getChildAt(selectedPosition);
			float left = selected.getLeft();
			float right = selected.getRight();
			View next = getChildAt(selectedPosition + 1);
			if (next != null) {
				// Slides both edges toward the next tab: left 0, next left 300 and offset 0.25
				// give 75.
				left += selectionOffset * (next.getLeft() - left);
				right += selectionOffset * (next.getRight() - right);
			}
			paint.setColor(colorizer.getIndicatorColor(selectedPosition));
			canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		}
	}
}
