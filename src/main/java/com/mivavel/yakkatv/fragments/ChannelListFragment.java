/*
 * Shows the current channel list as pages of up to 16 channels, each page a grid in a ViewPager,
 * with one dot per page, and hosts a filter and a search child fragment above it. onCreateView
 * wires the views and calls populatePages, which splits IptvDataManager's current channels into
 * sublists and builds a grid for each through createPage. Selecting a grid item enlarges it and
 * fills the number, name and category labels through showChannel. Clicking an item posts its
 * ChannelEntity on the default EventBus. The fragment is registered on the EventBus from onAttach
 * to onDetach, and each CategoryEvent clears the labels and rebuilds the pages; the host must
 * route Back to handleBack so an open child fragment is closed and focus returns to the pager.
 */
package com.mivavel.yakkatv.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eric.xlee.lib.ScaleAnimations;
import com.eric.xlee.lib.widget.MemoryGridView;
import com.eric.xlee.lib.widget.ViewsPagerAdapter;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.adapter.ChannelGridAdapter;
import com.mivavel.yakkatv.event.CategoryEvent;
import com.mivavel.yakkatv.event.ErrorEvent;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.volley.toolbox.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelListFragment extends BaseFragment {
    private static final String TAG = ChannelListFragment.class.getSimpleName();

    private ViewPager viewPager;

    private ImageView currentDot;

    private LinearLayout dotContainer;

    private ViewsPagerAdapter pagerAdapter;

    private TextView channelNameView;

    private TextView channelNumView;

    private TextView categoryView;

    private ImageButton searchButton;

    private ImageButton filterButton;

    private ImageButton settingsButton;

    private FilterFragment filterFragment;

    private SearchFragmentImpl searchFragment;

    /**
     * True from the moment showSearch adds the search fragment until handleBack pops it;
     * handleBack checks it only when the filter flag is false.
     */
    private boolean searchShown = false;

    /**
     * True from showFilter until handleBack closes the filter; handleBack checks it before the
     * search flag.
     */
    private boolean filterShown = false;

    /**
     * One listener instance is shared by every page's grid, so selectedView can hold a view from
     * another page; the previous view is always shrunk back to scale 1 before the new one is grown
     * to 1.2 over 250 ms.
     */
    AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        private View selectedView;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (selectedView != null) {
                ScaleAnimations.startScale(selectedView, 250, 1f, 1f);
            }
            // With a null view the old item stays shrunk, the labels are left as they were, and
            // selectedView keeps the old view.
            if (view == null) {
                return;
            }
            ScaleAnimations.startScale(view, 250, 1.2f, 1.2f);

            // The cast relies on every grid being built by createPage, which always sets a
            // ChannelGridAdapter.
            ChannelGridAdapter adapter = (ChannelGridAdapter) parent.getAdapter();
            if (adapter != null) {
                showChannel(adapter.getItem(position));
            }
            selectedView = view;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Only shrinks the last item; selectedView and the labels are kept. parent is not
            // read, which is why createPage's focus listener can pass null.
            if (selectedView != null) {
                ScaleAnimations.startScale(selectedView, 250, 1f, 1f);
            }
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChannelGridAdapter adapter = (ChannelGridAdapter) parent.getAdapter();
            if (adapter != null) {
                ChannelEntity channelEntity = adapter.getItem(position);
                if (channelEntity != null) {
                    // The click does nothing locally and only hands the chosen channel to the
                    // EventBus subscribers for ChannelEntity.
                    EventBus.getDefault().post(channelEntity);
                } else {
                    Logger.d(TAG, "ChannelEntity is null.");
                }
            } else {
                Logger.d(TAG, "Adapter is null.");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view is inflated and none of the view fields are assigned.
        if (container == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.frag_channel_list, container, false);
        searchButton = (ImageButton) rootView.findViewById(R.id.ibtn_search);
        filterButton = (ImageButton) rootView.findViewById(R.id.ibtn_filter);
        settingsButton = (ImageButton) rootView.findViewById(R.id.ibtn_settings);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings button only posts an ErrorEvent; what appears depends on that
                // event's subscribers.
                EventBus.getDefault().post(new ErrorEvent());
            }
        });
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilter();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearch();
            }
        });
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        categoryView = (TextView) rootView.findViewById(R.id.txt_category_news);
        channelNameView = (TextView) rootView.findViewById(R.id.txt_channel_name);
        channelNumView = (TextView) rootView.findViewById(R.id.txt_channel_num);
        dotContainer = (LinearLayout) rootView.findViewById(R.id.llayout_dot_container);
        // The adapter starts empty; populatePages fills and clears its views list in place rather
        // than creating a new adapter.
        pagerAdapter = new ViewsPagerAdapter(new ArrayList<View>());
        viewPager.setAdapter(pagerAdapter);
        // Must run after dotContainer, viewPager and pagerAdapter are assigned, because
        // populatePages clears and refills all three.
        populatePages();
        // Dots are added in the same order as pages, so the dot at child index position belongs to
        // that page; the old dot is reset before the new one is marked.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                Logger.i(TAG, "onPageSelected == " + position);
                if (currentDot != null) {
                    currentDot.setImageResource(R.drawable.circle_normal);
                }
                ImageView pageDot = (ImageView) dotContainer.getChildAt(position);
                if (pageDot == null) {
                    return;
                }
                pageDot.setImageResource(R.drawable.circle_selected);
                currentDot = pageDot;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
        // Posted so the focus request runs after the pager has been laid out.
        requestPagerFocus();
        TypefaceUtils.ROBOTO_MEDIUM.setTypeface(channelNumView);
        TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(channelNameView);
        TypefaceUtils.ROBOTO_LIGHT.setTypeface(categoryView);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);

    }

    /**
     * Rebuilds every page and dot from the current channel list. Example with 40 channels: 40 % 16
     * is 8, so firstPage is 0 and the loop runs for i 0 to 2, giving sublists [0,16), [16,32) and
     * [32,40). With 32 channels firstPage is 1 and the loop runs for i 1 to 2, giving [0,16) and
     * [16,32). With 0 channels the loop does not run, so there are no pages, no dots, and the
     * method returns early at the dot lookup.
     */
    protected void populatePages() {
        List<ChannelEntity> channels = IptvDataManager.getInstance().getCurrentChannels();
        int pageSize = 16;
        int channelSize = channels.size();

        Logger.i(TAG, "initViewPager channelSize == " + channelSize);
        dotContainer.removeAllViews();

        // Pages and dots are cleared together so dot index and page index stay matched.
        pagerAdapter.views.clear();
        viewPager.removeAllViews();

        int firstPage = 0;
        int start = 0;
        int end = pageSize;
        // when the channels fill whole pages, start at 1 so no empty last page is added
        if (channelSize % pageSize == 0) {
            firstPage = 1;
        }
        for (int i = firstPage; i <= channelSize / pageSize; i++) {
            // end is clamped only for the last, partial page; start and end each move by pageSize
            // per pass, so the sublists follow one another without gaps.
            if (end > channelSize) {
                end = channelSize;
            }
            final View pageView = createPage(channels.subList(start, end));
            pagerAdapter.views.add(pageView);
            start += pageSize;
            end += pageSize;
            View dot = View.inflate(viewPager.getContext(), R.layout.view_dot, null);
            dotContainer.addView(dot);
        }
        pagerAdapter.notifyDataSetChanged();
        // The first dot is marked directly below rather than through onPageSelected.
        viewPager.setCurrentItem(0);
        if (currentDot != null) {
            currentDot.setImageResource(R.drawable.circle_normal);
        }
        ImageView pageDot = (ImageView) dotContainer.getChildAt(0);
        if (pageDot == null) {
            return;
        }
        pageDot.setImageResource(R.drawable.circle_selected);
        currentDot = pageDot;
    }

    /**
     * Builds one grid page for a sublist. It attaches the shared click and selection listeners and
     * selects item 0.
     */
    private View createPage(List<ChannelEntity> channels) {

        final MemoryGridView gridView = (MemoryGridView) View.inflate(viewPager.getContext(), R.layout.grid_view_channel_page, null);
        ChannelGridAdapter adapter = new ChannelGridAdapter(viewPager.getContext());
        adapter.addAll(channels);
        gridView.setAdapter(adapter);
        adapter.setNotifyOnChange(true);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemSelectedListener(itemSelectedListener);
        gridView.setSelection(0);
        gridView.setVisibility(View.VISIBLE);
        // When the grid loses focus, the shared listener shrinks the highlighted item. When it
        // regains focus, the grid's last remembered view and position are replayed so the item is
        // enlarged and the labels refilled. The position is passed for both position and id.
        gridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    gridView.getOnItemSelectedListener().onNothingSelected(null);
                } else{
                    gridView.getOnItemSelectedListener().onItemSelected(gridView, gridView.getLastSelectView(), gridView.getLastSelectdItemPosition(), gridView.getLastSelectdItemPosition());
                }
            }
        });

        return gridView;
    }


    /**
     * With a null channel the three labels are hidden and emptied, and the category label gets the
     * format string with an empty name. Otherwise the labels are shown and filled. A
     * NullPointerException while filling, for example from a channel with no category entity, is
     * caught and printed, so labels set before it keep their new text.
     */
    private void showChannel(ChannelEntity channelEntity) {
        if (channelEntity == null) {
            channelNumView.setVisibility(View.INVISIBLE);
            channelNameView.setVisibility(View.INVISIBLE);
            categoryView.setVisibility(View.INVISIBLE);
            channelNumView.setText("");
            channelNameView.setText("");
            categoryView.setText(String.format(getResources().getString(R.string.category_name), ""));

            return;
        }
        channelNumView.setVisibility(View.VISIBLE);
        channelNameView.setVisibility(View.VISIBLE);
        categoryView.setVisibility(View.VISIBLE);
        try{
            channelNumView.setText(channelEntity.getChannelNum());
            channelNameView.setText(channelEntity.getTitle());
            categoryView.setText(String.format(getResources().getString(R.string.category_name), channelEntity.getCategoryEntity().getTitle()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns true when Back closed an overlay and false when neither is open, so the caller can
     * handle Back itself. When the filter is open, the chosen category is applied before popping,
     * and that posts a CategoryEvent which rebuilds the pages. Each branch pops a single back
     * stack entry.
     */
    public boolean handleBack() {
        if (filterShown) {
            filterFragment.applyFilter();
            getChildFragmentManager().popBackStack();
            requestPagerFocus();
            filterShown = false;
            return true;
        }
        if (searchShown) {
            getChildFragmentManager().popBackStack();
            requestPagerFocus();
            searchShown = false;
            return true;
        }

        return false;
    }

    /**
     * Reuses one FilterFragment instance. Each call adds it and pushes a back stack entry, and
     * filterShown is set even though commit runs later.
     */
    private void showFilter() {
        if (filterFragment == null){
            filterFragment = new FilterFragment();
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
        ft.add(R.id.flayout_container, filterFragment, FilterFragment.TAG)
                .addToBackStack("FilterFragment")
                .commit();
        filterShown = true;
    }

    /**
     * Reuses one SearchFragmentImpl instance and adds it to the same container as the filter, with
     * its own back stack entry.
     */
    private void showSearch() {
        if (searchFragment == null) {
            searchFragment = new SearchFragmentImpl();
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
        ft.add(R.id.flayout_container, searchFragment, FilterFragment.TAG)
                .addToBackStack("SearchFragmentImpl")
                .commit();
        searchShown = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches views. The labels are cleared first because the
     * selected channel may not be in the new list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFilter(CategoryEvent filter) {
        Logger.i(TAG, "onChangeFilter == filter:" + filter.getCategory());
        showChannel(null);
        populatePages();
    }

    /**
     * Posting defers the focus request until the pager's queued layout and transactions have run.
     */
    private void requestPagerFocus() {
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.requestFocus();
            }
        });
    }
}
