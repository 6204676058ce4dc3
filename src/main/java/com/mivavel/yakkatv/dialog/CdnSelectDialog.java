/*
 * Shows the CDN server IPs from a key-to-server map and saves the user's pick through
 * SharedPreferencesUtil. The map is passed to the constructor. onCreate runs initData to read the
 * saved position and flatten the map into IP and key lists, then initView binds those lists to a
 * ListView with the saved row highlighted. Choosing a row saves the position, the IP and a
 * selected flag, calls OnCdnChangeListener if live and VOD data are already loaded, and then
 * dismisses the dialog.
 */
package com.mivavel.yakkatv.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.vision.protocol2.utils.SharedPreferencesUtil;
import com.mivavel.yakkatv.adapter.ServerChooseAdapter;
import com.mivavel.yakkatv.utils.DisplayModeUtils;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class CdnSelectDialog extends BaseDialog {

    /**
     * Servers keyed by integer; initData reads the map once to fill the lists below.
     */
    private Map<Integer, ServerEntity> mServerMap;
    /**
     * Saved row index, used as the adapter's highlighted row.
     */
    private int cdnIpPosition;
    private ArrayList<ServerEntity> serverEntities;
    private ArrayList<String> ipList;
    private Context context;
    private ListView listView;
    private ArrayList<Integer> keyList;
    private OnCdnChangeListener listener;

    public CdnSelectDialog(Context context, int themeResId) {
        super(context, R.style.dialog_sen5);
        Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog_anim2);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
    }

    public CdnSelectDialog(Context context,  Map<Integer, ServerEntity> serverMap) {
        this(context, R.style.dialog_sen5);
        this.context = context;
        mServerMap = serverMap;


    }

    private void initData() {
        // Falls back to 0 when nothing is saved, so the first row is highlighted on first use.
        cdnIpPosition = SharedPreferencesUtil.getCdnIPPosition(context, 0);
        if (serverEntities == null) {
            serverEntities = new ArrayList<>();
        }
        if (ipList == null) {
            ipList = new ArrayList<>();
        }
        if (keyList == null) {
            keyList = new ArrayList<>();
        }

        for(Map.Entry<Integer, ServerEntity> entry : mServerMap.entrySet())
        {
            ServerEntity value = entry.getValue();
            Integer key = entry.getKey();
            serverEntities.add(value);
            keyList.add(key);
        }
        //对key进行排序
        Collections.sort(keyList);


        // With an empty map, ipList stays empty and a warning is logged, so the list shows no
        // rows.
        if (!serverEntities.isEmpty()) {
            for (int i = 0; i < serverEntities.size(); i++) {
                ipList.add(serverEntities.get(i).getIP());
            }
        }else
        {
            Logger.warn(DisplayModeUtils.TAG, "mServerEntityList is empty !!!");
        }
    }

    private void initView() {
        listView = findViewById(R.id.lv_listView);
        ServerChooseAdapter adapter = new ServerChooseAdapter(ipList,keyList);
        adapter.setSelectedIndex(cdnIpPosition);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the row index into ipList; for example, tapping the third row
                // stores 2 as the position and ipList.get(2) as the name.
                SharedPreferencesUtil.saveCdnIPPosition(context, position);
                SharedPreferencesUtil.saveCdnIPName(context, ipList.get(position));
                SharedPreferencesUtil.saveSelectedIP(context,true);
                // The listener is told only once live and VOD data have loaded; before that, the
                // new choice is just persisted.
                if(IptvDataManager.getInstance().isLiveAndVodLoaded()
                        &&listener != null){
                    listener.onChanged();
                }

                dismiss();
            }
        });
    }

    public void setListener(OnCdnChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_cdn_server);
        initData();
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the key does not close the dialog; choosing a row is what
        // dismisses it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called after a new server choice is saved, provided live and VOD data are loaded.
     */
    public interface OnCdnChangeListener{
        void onChanged();
    }
}
