package com.quaveto.goodmonight.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters. The list may be null at first; an empty one then takes its
 * place. Fields are public because listeners in other packages read them.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	public Context context;
	public LayoutInflater inflater;
	public List<T> items;

	public BaseListAdapter(Context context, List<T> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items == null ? new ArrayList<T>() : items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addAll(List<T> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

	public void addItems(List<T> list) {
		addAll(list);
	}

	public void addItem(T item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public void addItem(int position, T item) {
		items.add(position, item);
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	public void clearItems() {
		clear();
	}
}
