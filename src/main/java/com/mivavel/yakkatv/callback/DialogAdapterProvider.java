/*
 * Supplies, for a given list id, the adapter for a dialog's ListView and the handler for its item
 * clicks.
 */
package com.mivavel.yakkatv.callback;

import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public interface DialogAdapterProvider {

    BaseAdapter createListAdapter(int listId, ListView listView);

    AdapterView.OnItemClickListener createItemClickListener(int listId, Dialog panelDialog);

}
