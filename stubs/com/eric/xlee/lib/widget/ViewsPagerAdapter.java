// Stand-in for the bundled com.eric.xlee.lib ViewsPagerAdapter (not served): written from its caller
// (fragments/ChannelListFragment: the public `views` list, then notifyDataSetChanged).
package com.eric.xlee.lib.widget;

import android.view.View;

import java.util.ArrayList;

public class ViewsPagerAdapter extends ViewListPagerAdapter {
    public ViewsPagerAdapter(ArrayList<View> views) {
        super(views);
    }
}
