/*
 * Category picker shown as a wheel over the channel list. onCreateView fills the wheel with
 * IptvDataManager's sorted channel categories and starts at the current category index.
 * applyFilter maps the wheel position back through the same sorted list, stores that category as
 * current and posts a CategoryEvent, which ChannelListFragment handles by rebuilding its pages.
 * Clicking the wheel applies the choice and asks the parent to close the filter.
 */
package com.mivavel.yakkatv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eric.xlee.lib.widget.wheel.WheelArrayAdapter;
import com.eric.xlee.lib.widget.wheel.WheelChangeListener;
import com.eric.xlee.lib.widget.wheel.WheelView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.adapter.CategoryWheelAdapter;
import com.mivavel.yakkatv.event.CategoryEvent;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;

import org.greenrobot.eventbus.EventBus;

public class FilterFragment extends BaseFragment {
    public static final String TAG = FilterFragment.class.getSimpleName();

    private WheelArrayAdapter<CategoryEntity> adapter;

    private TextView categoryView;

    private WheelView wheelView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.frag_filter, container, false);
        categoryView = (TextView) rootView.findViewById(R.id.txt_category);
        wheelView = (WheelView) rootView.findViewById(R.id.wheel_view);

        // The array is sized to the list so toArray fills it in place. The loop that follows only
        // logs each category.
        CategoryEntity[] categoryEntities = new CategoryEntity[IptvDataManager.getInstance().getSortedChannelCategories().size()];
        Logger.i(TAG, "new CategoryAdapter");
        for (CategoryEntity categoryEntity : IptvDataManager.getInstance().getSortedChannelCategories()) {
            Logger.i(TAG, "categoryEntity == " + categoryEntity.toString());
        }

        adapter = new CategoryWheelAdapter(wheelView.getContext(), IptvDataManager.getInstance().getSortedChannelCategories().toArray(categoryEntities));
        wheelView.setViewAdapter(adapter);
        // Posted so the wheel takes focus after it is laid out.
        wheelView.post(new Runnable() {
            @Override
            public void run() {
                wheelView.requestFocus();
            }
        });

        wheelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyFilter();
                // The cast requires getParentFragment() to return a ChannelListFragment or null. When filterShown
                // is set, handleBack calls applyFilter a second time.
                ChannelListFragment parentFragment = (ChannelListFragment) getParentFragment();
                if (parentFragment != null) {
                    parentFragment.handleBack();
                }
            }
        });
        wheelView.addChangeListener(new WheelChangeListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Logger.i(TAG, "onChange oldValue == " + oldValue + " newValue == " + newValue);
            }
        });
        // The wheel index must match the sorted category list, since applyFilter looks the
        // position up in that same list.
        wheelView.setCurrentItem(IptvDataManager.getInstance().getCurrentChannelCategoryIndex(getContext()));

        TypefaceUtils.ROBOTO_CONDENSED_LIGHT.setTypeface(categoryView);

        return rootView;
    }

    /**
     * Any exception is caught and printed, and nothing is applied. This includes a position out of
     * range and wheelView still being null before onCreateView. A null entry is only logged and
     * posts no event.
     */
    public void applyFilter() {
        try {

            CategoryEntity categoryEntity = IptvDataManager.getInstance().getSortedChannelCategories().get(wheelView.getCurrentItem());
            if (categoryEntity != null) {
                IptvDataManager.getInstance().setCurrentCategory(categoryEntity);
                EventBus.getDefault().post(new CategoryEvent(categoryEntity));
            } else {
                Logger.d(TAG, "null == filter");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
