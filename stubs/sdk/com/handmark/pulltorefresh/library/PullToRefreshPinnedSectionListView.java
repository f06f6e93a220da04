// Stand-in for the pull-to-refresh pinned-section list: PullToRefreshListView around a ListView that keeps its current section row pinned at the top
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.a.a.f;

public class PullToRefreshPinnedSectionListView extends PullToRefreshListView {

	public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new PinnedSectionListView(context, attrs);
	}

	/** A ListView taking an adapter of type f; the section row above the first visible row is drawn over the top. */
	static class PinnedSectionListView extends ListView {
		private f sections;
		private View pinned;
		private int pinnedPosition = -1;

		PinnedSectionListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			if (adapter != null && !(adapter instanceof f)) {
				throw new IllegalArgumentException("the adapter must be a com.a.a.f");
			}
			sections = (f) adapter;
			pinnedPosition = -1;
			super.setAdapter(adapter);
		}

		@Override
		protected void handleDataChanged() {
			super.handleDataChanged();
			pinnedPosition = -1;
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			super.dispatchDraw(canvas);
			int first = getFirstVisiblePosition();
			int section = sections == null || getChildCount() == 0 ? -1 : Math.min(first, sections.getCount() - 1);
			while (section >= 0 && !sections.a(sections.getItemViewType(section))) {
				section--;
			}
			if (section < 0 || section == first && getChildAt(0).getTop() >= getPaddingTop()) {
				return;
			}
			if (section != pinnedPosition) {
				pinned = sections.getView(section, null, this);
				pinnedPosition = section;
			}
			pinned.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinned.layout(0, 0, pinned.getMeasuredWidth(), pinned.getMeasuredHeight());
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop());
			pinned.draw(canvas);
			canvas.restore();
		}
	}
}
