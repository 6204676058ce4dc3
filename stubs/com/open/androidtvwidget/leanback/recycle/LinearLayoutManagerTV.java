// Stand-in for AndroidTVWidget's LinearLayoutManagerTV (bundled library, not served): written from
// the app's callers, which use it as a plain LinearLayoutManager.
package com.open.androidtvwidget.leanback.recycle;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class LinearLayoutManagerTV extends LinearLayoutManager {
    public LinearLayoutManagerTV(Context context) {
        super(context);
    }
}
