package testsupport;

import android.hardware.input.InputManagerGlobal;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * Stand-in for the device's key injection (InputManagerGlobal.injectInputEvent, which
 * Instrumentation.sendKeySync calls and Robolectric leaves unshadowed): the hotkeys that replay a
 * remote key through InputHelper.sendKeyPress get that key on the focused window, as on a TV box.
 * The event is handed on from the main looper, since the window is only queried there.
 */
@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
public class ShadowKeyInjection extends ShadowInputManagerGlobal {

    @Implementation
    protected boolean injectInputEvent(InputEvent event, int mode) {
        new Handler(Looper.getMainLooper()).post(() -> ShadowUiAutomation.injectInputEvent(event));
        return true;
    }
}
