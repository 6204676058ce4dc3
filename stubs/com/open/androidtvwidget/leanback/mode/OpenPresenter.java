// Stand-in for AndroidTVWidget's OpenPresenter (bundled library, not served): written from the app's
// callers (menu/ListPresenter and its subclasses), only the members they use.
package com.open.androidtvwidget.leanback.mode;

import android.view.View;
import android.view.ViewGroup;

import com.open.androidtvwidget.leanback.adapter.GeneralAdapter;

/** Supplies rows to a GeneralAdapter: count, view type, holder creation and binding. */
public abstract class OpenPresenter {

    public void setAdapter(GeneralAdapter adapter) {
    }

    public abstract int getItemCount();

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ViewHolder viewHolder, int position);

    /** Holds the row view. */
    public static class ViewHolder {
        public View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}
