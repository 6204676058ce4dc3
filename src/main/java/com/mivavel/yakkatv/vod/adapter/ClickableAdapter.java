/*
 * Base adapter that, on each bind, wires the row's click and long-click to one shared item
 * listener and passes it the row's current layout position.
 */
package com.mivavel.yakkatv.vod.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ClickableAdapter<E extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<E> {
  private static final String TAG = ClickableAdapter.class.getSimpleName();

  private VodGridAdapter.OnItemEventListener clickListener;

  public void setItemListener(VodGridAdapter.OnItemEventListener listener) {
    clickListener = listener;
  }

  @Override
  public void onBindViewHolder(final E holder, int position) {
    // The listener is read at bind time, so rows bound before setItemListener get no handlers
    // until they are rebound.
    if (clickListener != null) {

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position is read when the click happens, not captured at bind, so it stays right
          // after items shift.
          int pos = holder.getLayoutPosition();
          clickListener.onItemClick(holder.itemView, pos);
        }
      });

      holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          int pos = holder.getLayoutPosition();
          clickListener.onItemLongClick(holder.itemView, pos);
          // Returning false leaves the long press unconsumed, so a normal click can still follow.
          return false;
        }
      });
    }
  }
}
