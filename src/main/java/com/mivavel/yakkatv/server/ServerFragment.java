/*
 * Lists saved portal logins in a RecyclerView and may append an add-server entry of type -2. A
 * click opens ServerEditActivity with the entry's db id and type. Releasing the red key deletes
 * that login and its channels. A PositionEvent from EventBus reloads the logins. servers is the
 * same List the adapter draws from, so in-place edits followed by a notify keep both in step.
 */
package com.mivavel.yakkatv.server;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.event.PositionEvent;
import com.mivavel.yakkatv.databases.ChannelDb;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.fragments.BaseFragment;
import com.mivavel.yakkatv.fragments.XstreamCodeRetrofit2Fragment;
import com.mivavel.yakkatv.server.adapter.ServerListAdapter;
import com.mivavel.yakkatv.utils.DeviceProps;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServerFragment extends BaseFragment {
    public RecyclerView recyclerView;
    /**
     * Shared by reference with adapter. removeServer and messageServerChangeEvent edit it in
     * place, so it must not be reassigned after the adapter exists.
     */
    public List<PortalAccount> servers;
    public ServerListAdapter adapter;

    /**
     * Keeps at most one type -2 entry, and only at the tail. When there are fewer than 10 entries,
     * a trailing -2 entry is removed and then appended again, so repeated calls never stack it.
     * With 10 or more entries no add entry is appended. A null list ends up as a fresh empty list
     * and an empty list is kept as the same object before that check.
     */
    private void fillServerList() {
        if (servers == null || servers.size() == 0) {
            if (servers == null)
                servers = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                PortalAccount server = new PortalAccount();
                server.setName("This Is IPTV Server Name" + i);
                servers.add(server);
            }
            servers.clear();
        }
        // servers is non-null from here on, because the block above creates it when it is null.
        int size = servers.size();
        if (servers != null && size < 10) {

            if (size != 0)
                // type -2 marks the "add server" entry
                if (servers.get(size - 1).getType() == -2) {
                    servers.remove(size - 1);
                }
            addAddServerItem();
        }
    }

    /**
     * Appends one entry of type -2, named from R.string.server_add. This is skipped on certain app
     * packages, on certain device products, or whenever XstreamCodeRetrofit2Fragment.isVariantOne
     * is set. The entry has no db id, so a click on it sends -1 as server_position.
     */
    private void addAddServerItem() {
        boolean isVision = PackageUtils.isPackage(getContext(), "com.drabenex.sen5iptv.vision");
        boolean showAddServerItem = !isVision && !PackageUtils.isPackage(getContext(), "com.drabenex.xstream.stalker.gogo")
                && !DeviceProps.matchesProduct("AS113") && !DeviceProps.matchesProduct("AS122")
                && !PackageUtils.isPackage(getContext(), "com.drabenex.xstream.stalker.custompath");

        // This static flag overrides every package and device check above.
        if (XstreamCodeRetrofit2Fragment.isVariantOne) {
            showAddServerItem = false;
        }

        if (showAddServerItem) {
            PortalAccount serverAdd;
            for (int i = 0; i < 1; i++) {
                serverAdd = new PortalAccount();
                serverAdd.setType(-2);
                serverAdd.setName(getString(R.string.server_add));
                servers.add(serverAdd);
            }
        }
    }

    private void setupViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_server);
        // servers must already be loaded by onCreateView. fillServerList runs before the adapter
        // is built, so the first draw includes the add entry.
        fillServerList();
        adapter = new ServerListAdapter(servers);
        recyclerView.setAdapter(adapter);
        // Children do not exist right after setAdapter, so focusing the first row waits 50 ms. The
        // check skips an empty list or a view already gone.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    recyclerView.getChildAt(0).requestFocus();
                }
            }
        }, 50);
        adapter.setClickListener(new ServerListAdapter.OnServerClickListener() {
            @Override
            public void onServerClick(View view, int position) {
                Logger.debug("-------------onServer click position = " + position);
                Intent intent = new Intent();
                intent.setClass(getContext(), ServerEditActivity.class);
                // An entry without a db id, such as the add entry, sends -1.
                intent.putExtra("server_position", servers.get(position).getDbId() != null ? servers.get(position).getDbId().intValue() : -1);
                intent.putExtra("server_type", servers.get(position).getType());
                Logger.info("type == " + servers.get(position).getType());
                startActivity(intent);
            }
        });

        adapter.setKeyListener(new ServerListAdapter.OnServerKeyListener() {
            @Override
            public boolean onServerKey(View view, int keyCode, KeyEvent event, int position) {
                // Red key down is consumed with no action. Deletion waits for the other action,
                // normally the release, so a held key does not repeat it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_PROG_RED) {
                        return true;
                    }
                } else {
                    if (keyCode == KeyEvent.KEYCODE_PROG_RED) {
                        // The add entry is ignored but the key is still consumed. Channels go
                        // first by login id, then the login row, then the list row. Every other
                        // entry must have a non-null db id.
                        if (servers.get(position).getType() != -2) {
                            ChannelDb.deleteAllByLoginId(servers.get(position).getDbId());
                            LoginRepository.deleteLogin(servers.get(position).getDbId().intValue());
                            // Removes from the same list this fragment holds in servers.
                            adapter.removeServer(position);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_server, container, false);
        servers = LoginRepository.getAllLogins();
        setupViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDetach(). EventBus throws if the same
        // subscriber registers twice, so the pair must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. It refills the existing list in place, keeping the adapter's
     * reference valid. fillServerList then re-appends the add entry, which the fresh logins do not
     * contain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageServerChangeEvent(PositionEvent event) {

        List<PortalAccount> allLogins = LoginRepository.getAllLogins();
        servers.clear();
        servers.addAll(allLogins);
        fillServerList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
