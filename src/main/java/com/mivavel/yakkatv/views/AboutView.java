/*
 * Shows an about panel with the installed app version. When IptvDataManager's listener supplies a
 * user, it also shows that user's expiry time and the device's Ethernet MAC address. Everything is
 * filled in once, during construction, so later changes to the user appear only in a newly built
 * view.
 */
package com.mivavel.yakkatv.views;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.utils.IptvDataManager;
import com.mivavel.yakkatv.utils.Logger;
import com.mivavel.yakkatv.utils.TypefaceUtils;
import com.mivavel.yakkatv.utils.UtilsKey;

public class AboutView extends RelativeLayout {

    private static final String TAG = AboutView.class.getSimpleName();

    private TextView infoView;

    public AboutView(Context context) {
        super(context);
        inflate(context, R.layout.view_about, this);
        setGravity(Gravity.CENTER);
        initView();
    }

    private void initView() {
        infoView = (TextView) findViewById(R.id.txt_about);
        // If the package lookup fails, the stack trace is printed and the text keeps whatever the
        // layout set.
        try {
            infoView.setText(String.format(getResources().getString(R.string.current_version),
                    this.getContext().getPackageManager().getPackageInfo(this.getContext().getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The expiry and MAC lines are appended only when both the listener and its user are
        // non-null; otherwise the debug log names which of the two was missing.
        if (IptvDataManager.getInstance().getListener() == null
                || IptvDataManager.getInstance().getListener().getUser() == null) {
            Logger.d(TAG, null == IptvDataManager.getInstance().getListener() ?
                    "null == DataManager.getInstance().getUserEntity()" :
                    null == IptvDataManager.getInstance().getListener().getUser() ?
                            "null == DataManager.getInstance().getUserEntity().getUser()" :
                            "DataManager.getInstance().getUserEntity() == " + IptvDataManager.getInstance().getListener());
        } else {
            infoView.append("\n");
            infoView.append(String.format(getResources().getString(R.string.expire_time),
                    IptvDataManager.getInstance().getListener().getUser().getExpireTime()));
            infoView.append("\n");
            infoView.append(String.format(getResources().getString(R.string.mac_address),
                    UtilsKey.getEthernetMacAddr()));
        }

        // Applied after all text is set, in either branch.
        TypefaceUtils.ROBOTO_CONDENSED_REGULAR.setTypeface(infoView);
    }

}
