/*
 * Gives ClickableAdapter a backing list. The count and lookups read the list passed to the
 * constructor, and each mutator changes that list in place and then calls notifyDataSetChanged,
 * which rebinds every row.
 */
package com.mivavel.yakkatv.vod.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

public abstract class ListAdapter<E extends RecyclerView.ViewHolder,V> extends ClickableAdapter<E> {
  private static final String TAG4 = ListAdapter.class.getSimpleName();

  private List<V> items;

  /**
   * The list is kept by reference, so it must support add and clear, and outside edits show
   * without any notification.
   */
  protected ListAdapter(List<V> items) {
    this.items = items;
  }

  public void addItem(V item) {
    items.add(item);
    notifyDataSetChanged();
  }

  public void replaceItems(Collection<V> items) {
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public void replaceItems(List<V> items) {
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public V getItem(int position) {

    // Out-of-range positions, including RecyclerView.NO_POSITION (-1), return null instead of
    // throwing.
    if (position >= 0 && position < items.size()) {
      return items.get(position);
    }
    return null;
  }

  public void clearItems() {
    items.clear();
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
