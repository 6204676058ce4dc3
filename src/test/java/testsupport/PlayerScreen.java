package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivavel.ijkplayer.media.IjkVideoView;
import com.mivavel.stalker.iptv.R;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.databases.LoginRepository;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.utils.IptvDataManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

    /**
     * Starts PlayerActivity as a login does (explicit component, no extras), out of touch mode as on
     * a TV box, and gives it the surface a display makes.
     */
    public static ActivityController<PlayerActivity> open() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class).setup();
        Object root = ReflectionHelpers.callInstanceMethod(controller.get().getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "windowFocusChanged", ClassParameter.from(boolean.class, true));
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

    /** DOWN on the main menu until this entry has focus, then OK. */
    public static void selectMenu(Activity activity, int label) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView list = activity.findViewById(R.id.recy_main_menu_list);
        for (int i = 0; i <= list.getChildCount(); i++) {
            View focused = list.getFocusedChild();
            if (focused != null && activity.getString(label).contentEquals(
                    ((TextView) focused.findViewById(R.id.tv_main_menu_item)).getText())) {
                press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
                return;
            }
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        throw new AssertionError("no menu entry " + activity.getString(label));
    }

    /** Saves the screen as target/screens/<name>.png (the test class runs with @GraphicsMode(NATIVE)). */
    public static void savePng(Activity activity, String name) throws IOException {
        savePng(activity.getWindow(), name);
    }

    /** Saves this dialog's window, which covers the screen, as target/screens/<name>.png. */
    public static void savePng(Dialog dialog, String name) throws IOException {
        savePng(dialog.getWindow(), name);
    }

    private static void savePng(Window window, String name) throws IOException {
        View decor = window.getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A key pressed and released on the remote: it takes the window's input path (focus moves included). */
    public static void press(Activity activity, int keyCode) {
        press(activity.getWindow().getDecorView(), keyCode);
    }

    /** A key on the remote while this dialog is on screen, the window that has the input focus. */
    public static void press(Dialog dialog, int keyCode) {
        pressFocused(dialog.getWindow().getDecorView(), keyCode);
    }

    /** A key on the remote while this popup is on screen, the window that has the input focus. */
    public static void press(PopupWindow popup, int keyCode) {
        pressFocused(popup.getContentView().getRootView(), keyCode);
    }

    private static void pressFocused(View decor, int keyCode) {
        if (!decor.hasWindowFocus()) {
            Object root = ReflectionHelpers.callInstanceMethod(decor, "getViewRootImpl");
            ReflectionHelpers.callInstanceMethod(root, "windowFocusChanged", ClassParameter.from(boolean.class, true));
        }
        press(decor, keyCode);
    }

    private static void press(View decor, int keyCode) {
        Object root = ReflectionHelpers.callInstanceMethod(decor, "getViewRootImpl");
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            ReflectionHelpers.callInstanceMethod(root, "dispatchInputEvent",
                    ClassParameter.from(InputEvent.class, new KeyEvent(action, keyCode)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** DOWN in the EPG grid's group popup, each held 400 ms for the grid to follow, until the grid's title reads this group. */
    public static void downToGroup(PopupWindow groups, TextView title, String group) {
        for (int down = 0; down < 4 && !group.contentEquals(title.getText()); down++) {
            press(groups, KeyEvent.KEYCODE_DPAD_DOWN);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        assertEquals(group, title.getText().toString());
    }

    /** Every TextView text under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Closes the screen and leaves the process-wide database and catalogue empty for the next test. */
    public static void close(ActivityController<?> controller, PortalAccount account) {
        if (controller != null) controller.pause().stop().destroy();
        if (account != null && account.getDbId() != null) LoginRepository.deleteLogin(account.getDbId().intValue());
        IptvDataManager.getInstance().clearAll();
    }
}
