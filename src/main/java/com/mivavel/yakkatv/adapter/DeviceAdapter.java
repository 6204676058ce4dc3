/*
 * Lists storage devices by name and ticks the one whose name matches the device name saved in
 * AppConfig. Row views and the items list come from BaseListAdapter; this class fills each row in
 * bindView.
 */
package com.mivavel.yakkatv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mivavel.yakkatv.server.adapter.BaseListAdapter;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.config.files.AppConfig;
import com.mivavel.yakkatv.volley.toolbox.entity.StringTripleEntity;

import java.util.List;

/**
 * 存储设备选择适配器
 */
public class DeviceAdapter extends BaseListAdapter<StringTripleEntity> {

    public DeviceAdapter(Context context, List<StringTripleEntity> items) {
        super(context, items);
    }

    @Override
    public void bindView(ViewHolder holder, ViewGroup parent, int position) {
        StringTripleEntity deviceEntity = items.get(position);
        // For a null entry, bindView writes nothing to the row's views.
        if (deviceEntity != null) {
            holder.nameView.setText(deviceEntity.getName());

            Logger.log("ExternalStorageAdapter","deviceEntity : " + AppConfig.getDeviceName(parent.getContext()));
            Logger.log("ExternalStorageAdapter","deviceEntity : " + deviceEntity.getName());


            // An exact, case-sensitive compare against AppConfig's saved name, read again for each
            // row; GONE frees the icon's space on unticked rows.
            holder.checkIcon.setVisibility(deviceEntity.getName().equals(AppConfig.getDeviceName(parent.getContext()))?
                    View.VISIBLE:View.GONE);

        }
    }
}
