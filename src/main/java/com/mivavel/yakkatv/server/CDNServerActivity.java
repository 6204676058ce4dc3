/*
 * Lets the user pick a CDN server from servers measured by ping. The launching intent supplies a
 * map from ping to server; initData flattens it into three parallel lists (entities, pings, IPs)
 * in ascending ping order, and the adapter reads the IP and ping lists by the same row index.
 * Choosing a row saves the position and IP to preferences, posts a BooleanEvent(true) and closes,
 * while the back key is swallowed, so leaving the screen goes through a selection.
 */
package com.mivavel.yakkatv.server;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.vision.protocol2.utils.SharedPreferencesUtil;
import com.mivavel.yakkatv.BaseActivity;
import com.mivavel.yakkatv.event.BooleanEvent;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.volley.toolbox.entity.ServerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class CDNServerActivity extends BaseActivity {
	private String TAG = CDNServerActivity.class.getSimpleName();
	private ListView listView;
	private List<ServerEntity> serverEntities;
	private List<String> serverIps;
	/**
	 * Ping in ms for each row, kept index-aligned with serverIps and serverEntities.
	 */
	private List<Integer> pings;
	private int ipCount = 0;
	private boolean isHasChooseIP = false;
	/**
	 * Row of the previous choice, default 0; the adapter copies it into selectedIndex to mark that
	 * row.
	 */
	private int selectPosition;
	private int selectedIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_cdn_server);
		initData();
		initList();

	}

	private void initData() {
		// The extra must be present and non-null, since map.size() is read right away. Map keys
		// are unique, so only one server per ping value can arrive.
		Map<Integer, ServerEntity> map = (Map<Integer, ServerEntity>) getIntent()
				.getSerializableExtra("map");
		Logger.debug(TAG, "map    >>>>" + map.size());

		selectPosition = SharedPreferencesUtil.getCdnIPPosition(this, 0);

		if (serverEntities == null) {
			serverEntities = new ArrayList<ServerEntity>();
		}

		if (serverIps == null) {
			serverIps = new ArrayList<String>();
		}

		if (pings == null) {
			pings = new ArrayList<Integer>();
		}
		// TreeMap iterates keys in ascending order, e.g. {120: A, 45: B} yields entities [B, A]
		// and pings [45, 120].
		for (Map.Entry<Integer, ServerEntity> mapEntity : new TreeMap<Integer, ServerEntity>(map).entrySet()) {
			ServerEntity serverEntity = mapEntity.getValue();
			Integer ping = mapEntity.getKey();
			serverEntities.add(serverEntity);
			pings.add(ping);
		}

		// The pings are already ascending from the TreeMap, so this sort leaves their order
		// unchanged and the lists stay aligned.
		Collections.sort(pings);

		if (!serverEntities.isEmpty()) {

			for (int i = 0; i < serverEntities.size(); i++) {
				ServerEntity se = serverEntities.get(i);
				serverIps.add(se.getIP());
			}
		} else {
			Logger.info(TAG, "mServerEntityList is empty !!!");
		}
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.lv_listView);
		CdnServerAdapter adapter = new CdnServerAdapter();
		adapter.setSelectedPosition(selectPosition);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stores the chosen position and IP plus a flag that a choice was made, then posts
				// the event and closes.
				SharedPreferencesUtil.saveCdnIPPosition(CDNServerActivity.this, position);
				SharedPreferencesUtil.saveCdnIPName(CDNServerActivity.this, serverIps.get(position));
				SharedPreferencesUtil.saveSelectedIP(CDNServerActivity.this, true);
				EventBus.getDefault().post(new BooleanEvent(true));
				finish();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Consuming back keeps the screen open until a server is chosen.
			return true;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public class CdnServerAdapter extends BaseAdapter {

		public void setSelectedPosition(int position) {
			selectedIndex = position;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return serverIps != null ? serverIps.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return serverIps != null ? serverIps.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ServerRowHolder wh = null;
			// Fresh rows inflate and look up their children once; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = View.inflate(parent.getContext(), R.layout.item_cdn_server_choose_list, null);

				wh = new ServerRowHolder();
				wh.nameView = (TextView) convertView.findViewById(R.id.tv_server_name);
				wh.pingView = (TextView) convertView.findViewById(R.id.tv_server_ms);
				wh.statusIcon = (ImageView) convertView.findViewById(R.id.img_server_status);
				convertView.setTag(wh);
			} else {
				wh = (ServerRowHolder) convertView.getTag();
			}

			// Level 1 on the saved row, 0 on every other row.
			wh.statusIcon.setImageLevel(selectedIndex == position ? 1 : 0);
			wh.nameView.setText(serverIps.get(position));
			// Continuing the example, row 0 shows B's IP next to "45ms".
			wh.pingView.setText(String.valueOf(pings.get(position)) + "ms");
			return convertView;
		}

		class ServerRowHolder {
			public TextView nameView;
			public TextView pingView;
			public ImageView statusIcon;
		}

	}
}
