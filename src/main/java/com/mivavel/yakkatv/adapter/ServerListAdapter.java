/*
 * Lists stored portal accounts, each row showing a 1-based number, a name, a connection status
 * with an icon, a MAC address and an expiry time. A null account list counts as empty. For
 * connected accounts the expiry comes from the account info of IptvDataManager's listener. Rows
 * are recycled through a holder that looks up its five text views once.
 */
package com.mivavel.yakkatv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;

import java.util.List;

public class ServerListAdapter extends BaseAdapter {

    private List<PortalAccount> servers;

    public ServerListAdapter(List<PortalAccount> servers) {
        this.servers = servers;
    }

    /**
     * A null list gives null. Otherwise the position must be in range.
     */
    public PortalAccount getServer(int position) {
        return servers == null ? null : servers.get(position);
    }

    @Override
    public int getCount() {
        return servers == null ? 0 : servers.size();
    }

    @Override
    public Object getItem(int position) {
        return getServer(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServerItemHolder serverItemHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_server, parent, false);
            serverItemHolder = new ServerItemHolder(convertView);
            convertView.setTag(serverItemHolder);
        } else {
            serverItemHolder = (ServerItemHolder) convertView.getTag();
        }

        final PortalAccount server = servers.get(position);

        // Rows are numbered from 1, so position 0 shows "1".
        serverItemHolder.numberView.setText(String.valueOf(position + 1));
        serverItemHolder.nameView.setText(server.getName());

        // A curLogin value above zero marks the account as connected.
        if (server.getCurLogin() > 0) {
            String string = serverItemHolder.statusView.getContext().getResources().getString(R.string.settings_connected);
            serverItemHolder.statusView.setText(string);
            serverItemHolder.statusView.setCompoundDrawablesWithIntrinsicBounds(serverItemHolder.statusView.getResources().getDrawable(R.mipmap.ic_server_connect), null, null, null);
            // The expiry comes from the account info of the data manager's listener, not from this
            // row's account, so every connected row shows the same end time. Without a listener, a
            // placeholder is shown instead.
            if (IptvDataManager.getInstance().getListener() != null) {
                String endTime = IptvDataManager.getInstance().getListener().getAccountInfo().getEndTime();
                Logger.log("ConnectServerAdapter", "endTime : " + endTime);
                serverItemHolder.expireView.getResources().getString(R.string.never_expired).equals(endTime);

                serverItemHolder.expireView.setText(endTime);

            } else {
                serverItemHolder.expireView.setText("   -- : -- : --");
            }

        } else {
            // Disconnected rows reset the status text, the icon and the expiry, because the row
            // view may be recycled from a connected one.
            String string = serverItemHolder.statusView.getContext().getResources().getString(R.string.settings_disConnect);
            serverItemHolder.statusView.setText(string);
            serverItemHolder.statusView.setCompoundDrawablesWithIntrinsicBounds(serverItemHolder.statusView.getResources().getDrawable(R.mipmap.ic_server_disconnect), null, null, null);
            serverItemHolder.expireView.setText("-- : -- : --");
        }

        // The MAC address is shown only for account types 0 and 1. Any other type gets an empty
        // string, which also clears a recycled row.
        serverItemHolder.macView.setText(server.getType() == 1 || server.getType() == 0 ?
                server.getMacAddress() : "");

        return convertView;
    }

    class ServerItemHolder {
        public TextView numberView;
        public TextView nameView;
        public TextView statusView;
        public TextView macView;
        public TextView expireView;

        /**
         * Looks up the text views once per inflated row, so later binds reuse them.
         */
        public ServerItemHolder(View convertView) {
            bindViews(convertView);
        }

        private void bindViews(View convertView) {
            this.numberView = (TextView) convertView.findViewById(R.id.server_item_no);
            this.nameView = (TextView) convertView.findViewById(R.id.server_item_name);
            this.statusView = (TextView) convertView.findViewById(R.id.server_item_status);
            this.macView = (TextView) convertView.findViewById(R.id.server_item_mac);
            this.expireView = (TextView) convertView.findViewById(R.id.server_item_expireData);
        }
    }
}
