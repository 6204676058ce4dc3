package com.mivavel.yakkatv.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.config.startup.ConfigResetter;
import com.mivavel.yakkatv.databases.ChannelDb;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.event.DatabaseEvent;
import com.mivavel.yakkatv.server.adapter.ServerListAdapter;
import com.mivavel.yakkatv.server.helper.ServerHelper;
import com.mivavel.yakkatv.utils.ConfigStore;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.UtilsKey;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings page of the login screen: the saved servers (a click opens the server editor through a
 * DatabaseEvent, the last row adds a server) and the parental PIN reset panel.
 * SettingFragment is the player's settings page, a different screen.
 */
public class SettingsFragment extends BaseFragment {
    private static final String TAG = SettingsFragment.class.getSimpleName();
    /** A test build shows the login status view and the plain menu background. */
    public static final boolean isTestBuild = false;
    /** When set, the EPG grid uses a fixed text size. */
    public static final boolean fixedEpgTextSize = false;
    public static final boolean showLoginStatus = false;

    private RecyclerView serverList;
    private View parentPinPanel;
    private List<PortalAccount> servers = new ArrayList<>();
    private ServerListAdapter adapter;
    private int selectedPosition;
    private boolean settingShowing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_login_settings, container, false);
        serverList = (RecyclerView) rootView.findViewById(R.id.recyclerview_server);
        serverList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ServerListAdapter(servers);
        serverList.setAdapter(adapter);
        adapter.setClickListener(new ServerListAdapter.OnServerClickListener() {
            @Override
            public void onServerClick(View view, int position) {
                selectedPosition = position;
                PortalAccount account = servers.get(position);
                // The add row (type -2) opens the editor on a new, unsaved account (row id -1, as
                // ServerFragment sends for it) of the last chosen type (as ServerEditActivity
                // picks it), with no URL yet and this box's MAC (as the editor's fillMacAddress).
                if (account.getType() == -2) {
                    account = new PortalAccount();
                    account.setDbId(-1L);
                    account.setType(ServerHelper.getMappedServerType(ConfigStore.getAddServerPosition(getContext(), 0)));
                    account.setUrl("");
                    account.setMacAddress(TextUtils.isEmpty(UtilsKey.getEthernetMacAddr())
                            ? UtilsKey.getWifiMacAddress(getContext()) : UtilsKey.getEthernetMacAddr());
                }
                EventBus.getDefault().post(new DatabaseEvent(account));
            }
        });
        // The red key deletes a saved server with its channels, as in ServerFragment's list.
        adapter.setKeyListener(new ServerListAdapter.OnServerKeyListener() {
            @Override
            public boolean onServerKey(View view, int keyCode, KeyEvent event, int position) {
                if (keyCode != KeyEvent.KEYCODE_PROG_RED) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP && servers.get(position).getType() != -2) {
                    ChannelDb.deleteAllByLoginId(servers.get(position).getDbId());
                    LoginRepository.deleteLogin(servers.get(position).getDbId().intValue());
                    refocusServer();
                }
                return true;
            }
        });
        parentPinPanel = rootView.findViewById(R.id.ll_parent_pin_reset);
        rootView.findViewById(R.id.btn_parent_pin_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentPinPanel.setVisibility(View.VISIBLE);
                parentPinPanel.findViewById(R.id.btn_parent_pin_confirm).requestFocus();
            }
        });
        parentPinPanel.findViewById(R.id.btn_parent_pin_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preset default data holds the default lock password; loading the preset
                // config again restores that PIN.
                ConfigResetter.loadConfig(getContext());
                Toast.makeText(getContext(), R.string.parent_pin_reset_done, Toast.LENGTH_SHORT).show();
                hideParentPinReset();
            }
        });
        refocusServer();
        return rootView;
    }

    /**
     * Reloads the saved servers (the editor may have changed them) and focuses the last clicked
     * row, or the first one.
     */
    public void refocusServer() {
        if (serverList == null) {
            return;
        }
        servers.clear();
        List<PortalAccount> allLogins = LoginRepository.getAllLogins();
        if (allLogins != null) {
            servers.addAll(allLogins);
        }
        if (servers.size() < 10 && !XstreamCodeRetrofit2Fragment.isVariantOne) {
            PortalAccount serverAdd = new PortalAccount();
            serverAdd.setType(-2);
            serverAdd.setName(getString(R.string.server_add));
            servers.add(serverAdd);
        }
        adapter.notifyDataSetChanged();
        if (selectedPosition >= servers.size()) {
            selectedPosition = 0;
        }
        Logger.debug(TAG, "refocusServer servers = " + servers.size() + " position = " + selectedPosition);
        serverList.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder holder = serverList.findViewHolderForAdapterPosition(selectedPosition);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
            }
        }, 50);
    }

    public boolean isParentPinShowing() {
        return parentPinPanel != null && parentPinPanel.getVisibility() == View.VISIBLE;
    }

    public void hideParentPinReset() {
        if (parentPinPanel != null) {
            parentPinPanel.setVisibility(View.GONE);
        }
        refocusServer();
    }

    public void setSettingShowing(boolean settingShowing) {
        this.settingShowing = settingShowing;
    }

    public boolean isSettingShowing() {
        return settingShowing;
    }

    /**
     * A direction key while nothing on this page has focus (after the page was hidden and shown
     * again) gives the focus back to the server list.
     */
    public boolean onKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && getView() != null && !getView().hasFocus()
                && event.getKeyCode() >= KeyEvent.KEYCODE_DPAD_UP && event.getKeyCode() <= KeyEvent.KEYCODE_DPAD_RIGHT) {
            refocusServer();
            return true;
        }
        return false;
    }
}
