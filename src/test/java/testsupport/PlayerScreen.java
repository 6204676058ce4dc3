package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.mivavel.ijkplayer.media.IjkVideoView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.utils.IptvDataManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The live-TV screen as a login opens it, for the player-side tests. */
public final class PlayerScreen {

    private PlayerScreen() {
    }

    /** Saves the account as the active login, as the login screen does. */
    public static PortalAccount activate(PortalAccount account) {
        LoginRepository.applyActiveState(account, true);
        LoginRepository.saveLogin(account, null);
        return account;
    }

    /** Starts PlayerActivity as a login does (explicit component, no extras) and gives it the surface a display makes. */
    public static ActivityController<PlayerActivity> open() {
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        IjkVideoView video = controller.get().findViewById(R.id.ijkVideoView);
        SurfaceView surface = (SurfaceView) video.getRenderView().getView();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), 0, 1280, 720);
        }
        return controller;
    }

    /** Clicks the main-menu entry with this label, as OK on the remote does. */
    public static void clickMenu(Activity activity, int label) {
        RecyclerView list = activity.findViewById(R.id.recy_main_menu_list);
        String text = activity.getString(label);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_main_menu_item);
            if (text.contentEquals(name.getText())) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    /** A key pressed and released on the remote. */
    public static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the screen and leaves the process-wide database and catalogue empty for the next test. */
    public static void close(ActivityController<?> controller, PortalAccount account) {
        if (controller != null) controller.pause().stop().destroy();
        if (account != null && account.getDbId() != null) LoginRepository.deleteLogin(account.getDbId().intValue());
        IptvDataManager.getInstance().clearAll();
    }
}
