/*
 * Base presenter that turns a list of items into rows for the TV widget adapter. The adapter asks
 * for the count, onCreateViewHolder inflates the subclass's layout, and onBindViewHolder hands the
 * item at each position to the subclass's bindItem. ItemHolder caches child views by id, so
 * repeated binds skip the view tree search.
 */
package com.mivavel.yakkatv.menu;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;
import com.open.androidtvwidget.leanback.mode.OpenPresenter;

import java.util.List;

public abstract class ListPresenter<T> extends OpenPresenter {
	private GeneralAdapter adapter;
	private List<T> items;

	public ListPresenter(List<T> items) {
		super();
		this.items = items;
	}
	
	/**
	 * Precondition: setAdapter must have run first, since adapter starts as null.
	 */
	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setAdapter(GeneralAdapter generalAdapter) {
		adapter = generalAdapter;
	}

	@Override
	public int getItemViewType(int pos) {
		// Every row shares one view type, so holders are interchangeable between positions.
		return 0;
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows rather than an error.
		return items != null ? items.size() : 0;
	}

	protected abstract int getLayoutId();
	
	@Override
	public OpenPresenter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view  = LayoutInflater.from(parent.getContext())
				.inflate(getLayoutId(), parent, false);
		return new ItemHolder(view);
	}
	
	protected abstract void bindItem(ItemHolder hold, T item);

	@Override
	public void onBindViewHolder(OpenPresenter.ViewHolder viewHolder, int pos) {
		@SuppressWarnings("unchecked")
		ItemHolder hold = (ItemHolder) viewHolder;
		T item = items.get(pos);
		bindItem(hold, item);
	}
	
	public class ItemHolder extends OpenPresenter.ViewHolder {
		private View itemView;
		private SparseArray<View> views;
		public ItemHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			views = new SparseArray<View>();
		}
		/**
		 * The first lookup of an id searches itemView and stores the result; later calls return
		 * the cached view. The target type comes from the caller's assignment, so a mismatched
		 * type fails at the call site with ClassCastException.
		 */
		public <T extends View> T findView(int ResId) {
			View view = views.get(ResId);
			if (view == null) {
				view = itemView.findViewById(ResId);
				views.put(ResId, view);
			}
			@SuppressWarnings("unchecked")
			T t = (T) view ;
			return t;
		}
	}
}
