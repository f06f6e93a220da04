// Stand-in for PinnedSectionListView's PinnedSectionListAdapter: tells which view types are section rows that stay pinned
package com.a.a;

import android.widget.ListAdapter;

public interface f extends ListAdapter {
	boolean a(int viewType);
}
