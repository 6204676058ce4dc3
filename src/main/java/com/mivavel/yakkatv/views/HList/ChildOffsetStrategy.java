package com.mivavel.yakkatv.views.HList;

import android.view.ViewGroup;

/** Moves all children of a ViewGroup by an offset; ChildOffsetHelper picks one per platform. */
interface ChildOffsetStrategy {
    void offsetChildrenTop(ViewGroup viewGroup, int offset);

    void offsetChildrenLeft(ViewGroup viewGroup, int offset);
}
