// Stand-in for Android-PullToRefresh's PullToRefreshBase: a header label, the refreshable view and a footer label, refreshed by pulling past the list's ends
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allows(boolean fromStart) {
			return this == BOTH || this == (fromStart ? PULL_FROM_START : PULL_FROM_END);
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Sets the labels of the header (start), the footer (end) or both. */
	public final class LoadingLayoutProxy {
		private final boolean start, end;

		LoadingLayoutProxy(boolean start, boolean end) {
			this.start = start;
			this.end = end;
		}

		public void setPullLabel(CharSequence label) {
			set(PULLING, label);
		}

		public void setReleaseLabel(CharSequence label) {
			set(RELEASE, label);
		}

		public void setRefreshingLabel(CharSequence label) {
			set(REFRESHING, label);
		}

		private void set(int state, CharSequence label) {
			if (start) startLabels[state - 1] = label;
			if (end) endLabels[state - 1] = label;
			showLabel();
		}
	}

	private static final int IDLE = 0, PULLING = 1, RELEASE = 2, REFRESHING = 3;

	private final CharSequence[] startLabels = {"Pull to refresh", "Release to refresh", "Loading..."};
	private final CharSequence[] endLabels = startLabels.clone();
	private final TextView header, footer;
	private final T refreshableView;
	private final int touchSlop, threshold;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private OnRefreshListener2<T> listener2;
	private int state = IDLE;
	private boolean fromStart;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int ptrMode = context.getResources().getIdentifier("ptrMode", "attr", context.getPackageName());
		if (ptrMode != 0) {
			TypedArray a = context.obtainStyledAttributes(attrs, new int[] {ptrMode});
			mode = Mode.values()[a.getInt(0, Mode.PULL_FROM_START.ordinal())];
			a.recycle();
		}
		header = label(context);
		footer = label(context);
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(android.R.id.list);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (48 * getResources().getDisplayMetrics().density);
	}

	private static TextView label(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setVisibility(GONE);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		return new LoadingLayoutProxy(includeStart, includeEnd);
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setPullToRefreshEnabled(boolean enable) {
		setMode(enable ? Mode.PULL_FROM_START : Mode.DISABLED);
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
		listener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		listener2 = listener;
		this.listener = null;
	}

	public final boolean isRefreshing() {
		return state == REFRESHING;
	}

	/** Does what a completed pull from the start (or the end) does; false if the mode forbids it or a refresh runs. */
	public final boolean pull(boolean fromStart) {
		if (state == REFRESHING || !mode.allows(fromStart)) {
			return false;
		}
		this.fromStart = fromStart;
		state = REFRESHING;
		showLabel();
		if (listener != null) {
			listener.onRefresh(this);
		} else if (listener2 != null && fromStart) {
			listener2.onPullDownToRefresh(this);
		} else if (listener2 != null) {
			listener2.onPullUpToRefresh(this);
		}
		return true;
	}

	public final void onRefreshComplete() {
		state = IDLE;
		showLabel();
	}

	private void showLabel() {
		header.setVisibility(state != IDLE && fromStart ? VISIBLE : GONE);
		footer.setVisibility(state != IDLE && !fromStart ? VISIBLE : GONE);
		if (state != IDLE) {
			(fromStart ? header : footer).setText((fromStart ? startLabels : endLabels)[state - 1]);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return drag(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return drag(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN && mode != Mode.DISABLED;
	}

	/** Follows a drag: true while it is a pull this view handles. */
	private boolean drag(MotionEvent event) {
		float dy = event.getY() - downY;
		boolean pulling = state == PULLING || state == RELEASE;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			if (state == IDLE && Math.abs(dy) > touchSlop && mode.allows(dy > 0)
					&& (dy > 0 ? isReadyForPullStart() : isReadyForPullEnd())) {
				fromStart = dy > 0;
				pulling = true;
			}
			if (pulling) {
				state = (dy > 0) == fromStart && Math.abs(dy) >= threshold ? RELEASE : PULLING;
				showLabel();
			}
			return pulling;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				boolean release = state == RELEASE && event.getActionMasked() == MotionEvent.ACTION_UP;
				state = IDLE;
				if (!release || !pull(fromStart)) {
					showLabel();
				}
			}
			return pulling;
		default:
			return pulling;
		}
	}
}
