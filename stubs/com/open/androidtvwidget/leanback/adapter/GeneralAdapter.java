// Stand-in for AndroidTVWidget's GeneralAdapter (bundled library, not served): written from the app's
// callers (SortPopup, VodFilterPopup, ShortcutSettingsDialog, MainMenuFragment, ListPresenter).
package com.open.androidtvwidget.leanback.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.open.androidtvwidget.leanback.mode.OpenPresenter;

/** RecyclerView adapter that hands every call to an OpenPresenter. */
public class GeneralAdapter extends RecyclerView.Adapter<GeneralAdapter.Holder> {
    private final OpenPresenter presenter;

    public GeneralAdapter(OpenPresenter presenter) {
        this.presenter = presenter;
        presenter.setAdapter(this);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(presenter.onCreateViewHolder(parent, viewType));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        presenter.onBindViewHolder(holder.presenterHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    /** Carries the presenter's holder beside the RecyclerView one. */
    public static class Holder extends RecyclerView.ViewHolder {
        final OpenPresenter.ViewHolder presenterHolder;

        Holder(OpenPresenter.ViewHolder presenterHolder) {
            super(presenterHolder.view);
            this.presenterHolder = presenterHolder;
        }
    }
}
