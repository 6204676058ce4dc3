/*
 * RecyclerView adapter over the PortalAccount list owned by ServerFragment. Each row shows login
 * state, a name from ServerHelper's string resource for the entry type, and the entry's icon.
 * Click and key events are forwarded with the row position to listeners the fragment sets. A
 * focused row scales up to 1.2 and selects its name text.
 */
package com.mivavel.yakkatv.server.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.server.helper.ServerHelper;

import java.util.List;

public class ServerListAdapter extends RecyclerView.Adapter {

   	/**
   	 * The same list instance the fragment holds; removeServer edits it in place.
   	 */
   	private List<PortalAccount> servers;

    private OnServerClickListener clickListener;
	private OnServerKeyListener keyListener;

	public ServerListAdapter(List<PortalAccount> servers) {
		this.servers = servers;
	}

	public ServerViewHolder createServerViewHolder(ViewGroup parent, int viewType) {
		View servView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server, parent, false);
		return new ServerViewHolder(servView);
	}

    public void removeServer(int position) {
        servers.remove(position);
        // Rebinding all rows refreshes the position each row's listeners captured, so rows after
        // the removed one do not report stale indexes.
        notifyDataSetChanged();
    }

    public void setClickListener(OnServerClickListener clickListener) {
        this.clickListener = clickListener;
    }

	public void setKeyListener(OnServerKeyListener keyListener) {
		this.keyListener = keyListener;
	}

	public void bindServerViewHolder(final ServerViewHolder holder, final int position) {

        // getCurLogin() >= 0 shows the login status view. Otherwise that view is hidden and the
        // status checkbox is removed from layout.
        if (servers.get(position).getCurLogin() >= 0) {
			holder.loginStatusView.setVisibility(android.view.View.VISIBLE);
        }else {
			holder.loginStatusView.setVisibility(android.view.View.INVISIBLE);
            holder.statusCheckbox.setVisibility(android.view.View.GONE);
        }

		PortalAccount entry = servers.get(position);
        int oneType = entry.getType();

        String name;
        // The account text itself is never shown. An empty account with db id 5 gives the type's
        // name with 5 appended. A non-empty account, or no id, gives just the type's name.
        if (TextUtils.isEmpty(entry.getAccount())) {
            Long dbId = entry.getDbId();
            if (dbId != null) {
                name = holder.nameText.getContext().getResources().getString(ServerHelper.getServerNameRes(oneType)) + dbId;
            } else {
                name = holder.nameText.getContext().getResources().getString(ServerHelper.getServerNameRes(oneType));
            }
        } else {
            name = holder.nameText.getContext().getResources().getString(ServerHelper.getServerNameRes(oneType));
        }

        holder.nameText.setText(name);

        // The icon is picked from the whole entry, not only its type.
        Drawable serverIcon = ServerHelper.getServerIconForEntry(holder.statusCheckbox.getContext(), entry);
        holder.logoView.setImageDrawable(serverIcon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time, which is why list changes must be followed by a
                // full notify.
                if (clickListener != null) clickListener.onServerClick(v, position);
            }
        });

		holder.itemView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyListener != null) {
					// The listener's result decides whether the key is consumed. With no listener,
					// false lets default handling such as focus movement run.
					return keyListener.onServerKey(v, keyCode, event, position);
				}
				return false;
			}
		});

		holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Selecting the name lets a marquee-ellipsized TextView scroll while the row
					// has focus; losing focus stops it and scales back over 200 ms.
					v.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).start();
					holder.nameText.setSelected(true);
				} else {
					v.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
					holder.nameText.setSelected(false);
				}
			}
		});

    }

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return servers != null ? servers.size() : 0;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindServerViewHolder((ServerViewHolder) holder, position);
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createServerViewHolder(parent, viewType);
	}



	/**
	 * This is an inner class; it caches the four row views found once at creation.
	 */
	class ServerViewHolder extends RecyclerView.ViewHolder {
		public TextView nameText;
		public ImageView logoView;
		public View statusCheckbox;
		public View loginStatusView;

		public ServerViewHolder(View itemView) {
			super(itemView);
			bindViews(itemView);
		}

		private void bindViews(View view) {
			nameText = (TextView) view.findViewById(R.id.server_tv_info);
			logoView = (ImageView) view.findViewById(R.id.server_img_logo);
			statusCheckbox = view.findViewById(R.id.server_cb_status);
            loginStatusView = view.findViewById(R.id.server_tv_login_status);
		}
	}

    public interface OnServerClickListener {
        void onServerClick(View view, int position);
    }

	public interface OnServerKeyListener {
		boolean onServerKey(View view, int keyCode, KeyEvent event, int position);
	}

}
