/*
 * Lists the playlist files that an M3uFileFinder scan finds and lets the user load one as live
 * channels or as VOD. onCreateView fills the adapter, wires the views and builds the selection
 * listener. That listener's loadFromUsb call reads the shared channelType field, which the dialog
 * buttons set just before calling it. The chosen path is kept in selectedFiles for onShow. In edit
 * mode, prepareEditUi replaces the list with the stored login's URL so that onShow can write it
 * back to that login and activate it.
 */
package com.mivavel.yakkatv.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.event.DebugEvent;
import com.mivavel.yakkatv.server.helper.ServerHelper;
import com.mivavel.yakkatv.utils.InputHelper;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.M3uFileFinder;
import com.mivavel.yakkatv.views.UsbFileListPopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UsbLoadDataFragment extends BaseLoginFragment {

    private static final String TAG = UsbFileListPopup.class.getSimpleName();

    private View rootView;

    private TextView titleText;
    private TextView infoText;

    private ListView fileList;
    private FileListAdapter fileAdapter;

    private M3uFileFinder usbFileScanner;
    /**
     * Created in onCreateView; when useRemoteUpdate is set, the dialog buttons pass the chosen
     * path to it.
     */
    private FileSelectListener mIUpdateChannelFromUsb;
    /**
     * Defaults to false, and then a dialog choice only reloads IptvDataManager data without
     * passing the chosen file to the listener.
     */
    public boolean useRemoteUpdate;
    /**
     * Holds at most one path: a dialog button or prepareEditUi sets it, and onShow reads it.
     */
    private String[] selectedFiles;
    /**
     * The LIVE button sets this to 0 and the VOD button to 1 before the listener runs, since
     * onFilesSelected reads it at call time.
     */
    private int channelType = 0; //默认播放直播列表
    /**
     * Acts only when editing a stored login: the scanned files are replaced by that login's URL as
     * the single row and selection. fileAdapter and infoText must already exist from onCreateView.
     */
    @Override
    protected void prepareEditUi() {
        if (editMode && loginDataByPosition != null) {
            fileAdapter.clear();
            infoText.setVisibility(View.GONE);
            String stbNumber = loginDataByPosition.getUrl();
            selectedFiles = new String[1];
            selectedFiles[0] = stbNumber;
            fileAdapter.add(stbNumber);
            fileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Left empty; loading is driven by the file dialog and onShow instead.
     */
    @Override
    protected void doLogin() {

    }

    /**
     * The adapter and scanner are created only once, but every call appends a fresh scan, so
     * calling it again without clearing lists each file twice.
     */
    private void loadFiles() {
        if (fileAdapter == null) {
            fileAdapter = new FileListAdapter(rootView.getContext());
        }

        if (usbFileScanner == null) {
            usbFileScanner = new M3uFileFinder(rootView.getContext());
        }
        fileAdapter.addAll(usbFileScanner.findSatelliteDbFiles());
    }

    private void setupViews() {
        titleText = rootView.findViewById(R.id.txt_title);
        infoText = rootView.findViewById(R.id.txt_info);
        // The info text is only shown when the scan found no files
        if (null == usbFileScanner) {
            infoText.setVisibility(View.GONE);
        } else {
            // Scans a second time. Because loadFiles runs first in onCreateView, the scanner is
            // already non-null on that path.
            List<String> files = usbFileScanner.findSatelliteDbFiles();
            if ((null == files) || (0 == files.size())) {
                infoText.setVisibility(View.VISIBLE);
            } else {
                infoText.setVisibility(View.GONE);
            }
        }
        fileList = rootView.findViewById(R.id.list_files);
        titleText.setVisibility(View.INVISIBLE);

        fileList.setAdapter(fileAdapter);
        // Rows respond to clicks only when no stored login is being edited; in edit mode the
        // single row just shows the stored URL.
        if(!editMode && loginDataByPosition == null) {
            fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The message appends the clicked path with its folder and extension removed
                    // by getFileName.
                    new AlertDialog.Builder(rootView.getContext()).setTitle(R.string.load)
                            .setMessage(rootView.getContext().getResources().getString(R.string.load_from) + getFileName((String) parent.getItemAtPosition(position)))
                            .setPositiveButton("LIVE", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Set before the listener runs so that loadFromUsb receives 0
                                    // for live.
                                    channelType = 0;
                                    if (null != mIUpdateChannelFromUsb) {
                                        selectedFiles = new String[1];
                                        selectedFiles[0] = (String) parent.getItemAtPosition(position);
                                        // LIVE runs onShow with the new selection and then hides
                                        // the fragment; the VOD branch skips onShow.
                                        onShow();
                                        onHide();
                                        if (useRemoteUpdate) {
                                            mIUpdateChannelFromUsb.onFilesSelected(selectedFiles);
                                        } else {
                                            IptvDataManager.getInstance().reloadAll();
                                        }
                                    } else {
                                        Logger.d(TAG, "null == mIUpdateChannelFromUsb");
                                    }
                                    dialog.dismiss();
                                    // The player opens even when there is no listener or nothing
                                    // was loaded.
                                    ServerHelper.openPlayer(getActivity());
                                }
                            })

                            .setNegativeButton("VOD", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 1 makes loadFromUsb treat the file as VOD.
                                    channelType = 1;
                                    if (null != mIUpdateChannelFromUsb) {

                                        selectedFiles = new String[1];
                                        selectedFiles[0] = (String) parent.getItemAtPosition(position);
                                            // Without an onShow call here, serverListener flags
                                            // are not refreshed on the VOD path.
                                            onHide();
                                        if (useRemoteUpdate) {
                                            mIUpdateChannelFromUsb.onFilesSelected(selectedFiles);
                                        } else {
                                            IptvDataManager.getInstance().reloadAll();
                                        }
                                    } else {
                                        Logger.d(TAG, "null == mIUpdateChannelFromUsb");
                                    }
                                    dialog.dismiss();
                                    ServerHelper.openPlayer(getActivity());
                                }
                            }).show();
                }
            });
        }


        fileList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Returns the text between the last '/' and the last '.'. For example, "/mnt/usb/list.m3u"
     * gives nameStart 9 and nameEnd 13, so the result is "list". The input comes back unchanged
     * when it is null or empty, has no '/' (nameStart 0), has no '.', has its last '.' before the
     * name, or ends with '/'.
     */
    private String getFileName(String str) {
        String rst = str;
        if (TextUtils.isEmpty(rst)) {
            return rst;
        }
        Logger.log(TAG, "str == " + rst);
        int nameStart, nameEnd;
        nameStart = rst.lastIndexOf('/') + 1;
        nameEnd = rst.lastIndexOf('.');
        Logger.log(TAG, "str == " + rst + "  nameStart=" + nameStart + "  nameEnd=" + nameEnd);
        if ((nameStart < rst.length()) && (nameEnd < rst.length()) && (nameEnd > 0) && (nameStart > 0) && (nameEnd > nameStart)) {
            rst = rst.substring(nameStart, nameEnd);
        }
        return rst;
    }

    public static class FileListAdapter extends ArrayAdapter<String> {

        /**
         * Layout resource 0 is passed because getView inflates each row itself.
         */
        public FileListAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView txtFilePath;
            if (convertView == null) {
                // A new row keeps its TextView in the tag so that recycled rows can skip
                // findViewById.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.setting_usb_file_list_item, parent, false);
                txtFilePath = convertView.findViewById(R.id.txt_details);
                convertView.setTag(txtFilePath);
            } else {
                txtFilePath = (TextView) convertView.getTag();
            }
            txtFilePath.setText(getItem(position));
            return convertView;
        }
    }

    /**
     * Sets the list's focusability to the flag exactly as given; fileList exists only after
     * onCreateView.
     */
    @Override
    public void setLoading(boolean forbidden) {
        fileList.setFocusable(forbidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Because the layout is inflated without a parent, the root's layout_ attributes are not
        // applied.
        rootView = inflater.inflate(R.layout.player_usb_file_list_pop, null);
        // loginView is the value that getLoginView returns.
        loginView = rootView;
        // loadFiles must run first, because setupViews attaches fileAdapter and reads
        // usbFileScanner.
        loadFiles();
        setupViews();
        mIUpdateChannelFromUsb = new FileSelectListener() {
            @Override
            public void onFilesSelected(String[] paths) {
                // channelType is read when this runs, so the value the last dialog button set is
                // used; the DebugEvent is posted after loadFromUsb returns.
                IptvDataManager.getInstance().loadFromUsb(rootView.getContext(), paths,channelType);
                EventBus.getDefault().post(new DebugEvent());
            }
        };
        return rootView;
    }

    /**
     * Does nothing beyond super.onShow unless a path has been selected.
     */
    @Override
    public void onShow() {
        super.onShow();
        if (null != selectedFiles && selectedFiles.length > 0) {
            // In edit mode, the stored login's URL becomes InputHelper.substringAfterLast of the
            // selection with "/". The login is then marked active, data is reloaded and the player
            // opens.
            if ((true == editMode) && (null != loginDataByPosition)) {
                String mac = InputHelper.substringAfterLast(selectedFiles[0], "/");
                loginDataByPosition.setUrl(mac);
                LoginRepository.setLoginActive(loginDataByPosition, true);
                IptvDataManager.getInstance().reloadAll();
                ServerHelper.openPlayer(getActivity());
            } else {
                String ip = InputHelper.substringAfterLast(selectedFiles[0], "/");
            }
            // serverListener gets the current editMode and autoClicking only when a selection
            // exists.
            if (null != serverListener) {
                serverListener.setFlags(editMode, autoClicking);
            }
        }
    }

    /**
     * Receives the chosen paths; the implementation in onCreateView loads them with the current
     * channelType.
     */
    public static interface FileSelectListener {
        public void onFilesSelected(String[] paths);
    }

    /**
     * This screen has no login button, so null is returned.
     */
    @Override
    public Button getLoginButton() {
        return null;
    }

    @Override
    public View getLoginView() {
        return loginView;
    }
}
