/*
 * Shows a popup list of file paths found by M3uFileFinder and, after the user confirms one in a
 * dialog, loads channels from that file. The constructor sets up the window and fills the adapter
 * through loadFiles. It then wires the list in bindViews, which needs that adapter to exist
 * already. A click opens an AlertDialog and closes the popup at once. The dialog's OK button
 * passes the chosen path to updateCallback, which hands it to IptvDataManager and posts a
 * DebugEvent.
 */
package com.mivavel.yakkatv.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.event.DebugEvent;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.M3uFileFinder;

import org.greenrobot.eventbus.EventBus;

public class UsbFileListPopup extends PopupWindow{

    private static final String TAG = UsbFileListPopup.class.getSimpleName();

    private TextView titleView;
    private android.widget.ListView fileListView;

    private View contentView;
    private UsbUpdateCallback updateCallback;

    public UsbFileListPopup(Context context){

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.player_usb_file_list_pop, null);
        setContentView(contentView);

        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setOutsideTouchable(true);

        // An empty BitmapDrawable gives the window a non-null but blank background; PopupWindow
        // relies on having a background for outside touches and the back key to dismiss it on
        // older platform versions.
        setBackgroundDrawable(
                new BitmapDrawable(contentView.getContext().getResources(), (Bitmap)null));

        setAnimationStyle(R.style.menu_animation);

        update();

        // loadFiles must run before bindViews, because bindViews attaches fileListAdapter to the
        // list view; in the other order the list would receive a null adapter.
        loadFiles();

        bindViews();

        // Assigned after bindViews, yet in place before any click can reach it, since clicks are
        // only delivered after the constructor has returned.
        updateCallback = new UsbUpdateCallback() {
            @Override
            public void onFilesSelected(String[] filesSelected) {
                IptvDataManager.getInstance().loadChannelsFromUsb(contentView.getContext(), filesSelected);
                EventBus.getDefault().post(new DebugEvent());
            }
        };
    }

    /**
     * Returns the text between the last '/' and the last '.', so /mnt/usb/list.m3u gives nameStart
     * 9 and nameEnd 13 and yields list. Null or empty input comes back as is, and so does a path
     * with no slash (list.m3u fails nameStart > 0), no dot, or a dot only before the last slash.
     */
    private String extractFileName(String str){

        if (TextUtils.isEmpty(str))
            return str;

        Logger.log(TAG, "str == " + str);

        int nameStart = str.lastIndexOf('/') + 1;
        int nameEnd = str.lastIndexOf('.');

        Logger.log(TAG, "str == " + str + "  nameStart=" + nameStart + "  nameEnd=" + nameEnd);

        if (nameStart < str.length() && nameEnd < str.length() && nameEnd > 0 && nameStart > 0 && nameEnd > nameStart){
            return str.substring(nameStart, nameEnd);
        }

        return str;
    }

    /**
     * Both are created on first use by loadFiles or reloadFiles and then reused, so later reloads
     * share one finder and one adapter.
     */
    private FileListAdapter fileListAdapter;
    private M3uFileFinder fileLoader;

    private void loadFiles(){
        if(fileListAdapter == null){
            fileListAdapter = new FileListAdapter(this.contentView.getContext());
        }
        if(fileLoader == null){
            fileLoader = new M3uFileFinder(contentView.getContext());
        }

        // Appends rather than replaces; at construction the adapter is new and empty, so the list
        // holds just the finder's results.
        fileListAdapter.addAll(fileLoader.findSatelliteDbFiles());
    }

    private void bindViews(){

        titleView = (TextView) contentView.findViewById(R.id.txt_title);

        fileListView = (android.widget.ListView) contentView.findViewById(R.id.list_files);
        fileListView.setAdapter(fileListAdapter);
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view,
                                    final int position, long id) {
                // The message joins the load_from string with the name stripped of folder and
                // extension; parent and position are final so the OK handler can read the same
                // item after this method returns.
                new AlertDialog.Builder(UsbFileListPopup.this.contentView.getContext()).setTitle(R.string.load)
                        .setMessage(contentView.getContext().getResources().getString(R.string.load_from) +
                        extractFileName((String)parent.getItemAtPosition(position)))
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if(updateCallback != null){
                                    // The single clicked path is wrapped in a one-element array to
                                    // fit the callback, which accepts several files.
                                    updateCallback.onFilesSelected(new String[]{(String)parent.getItemAtPosition(position)});
                                } else {
                                    Logger.warn(TAG, "null == mIUpdateChannelFromUsb");
                                }

                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                // The popup closes right after show(); the dialog is its own window and stays up,
                // and its OK button still works because it holds the adapter view and position.
                UsbFileListPopup.this.dismiss();
            }
        });
        fileListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void reloadFiles() {
        if (fileListAdapter == null){
            fileListAdapter = new FileListAdapter(this.contentView.getContext());
        }else{
            // Clearing first keeps a second scan from duplicating entries already in the list.
            fileListAdapter.clear();
        }

        if (fileLoader == null) {
            fileLoader = new M3uFileFinder(this.contentView.getContext());
        }

        fileListAdapter.addAll(fileLoader.findSatelliteDbFiles());
    }

    /**
     * Passes layout resource 0 to ArrayAdapter because getView inflates usb_file_list_item itself;
     * the row's TextView is kept in the view tag so recycled rows skip findViewById.
     */
    public static class FileListAdapter
            extends ArrayAdapter<String> {
        public FileListAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView detailsView;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.usb_file_list_item, parent, false);
                detailsView = (TextView) convertView.findViewById(R.id.txt_details);
                convertView.setTag(detailsView);
            } else {
                detailsView = (TextView) convertView.getTag();
            }

            // Each item is the full path string, so rows show whole paths while the confirmation
            // dialog shows only the extracted name.
            detailsView.setText(getItem(position));

            return convertView;
        }
    }

    /**
     * Receives the chosen file paths; the popup installs its own implementation in the
     * constructor.
     */
    public interface UsbUpdateCallback {
        void onFilesSelected(String[] files);
    }
}
