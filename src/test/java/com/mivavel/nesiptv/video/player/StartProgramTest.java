package com.mivavel.nesiptv.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mivavel.yakkatv.MyApplication;
import com.mivavel.yakkatv.PlayerActivity;
import com.mivavel.yakkatv.config.files.ConfigPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import testsupport.LocalServers;

/**
 * The start command (README): the stand-in server runs, a preset account file lies where the app
 * reads its presets, MyApplication is created, the launcher SplashActivity runs its 2 s and hands
 * over to the login screen, which logs in with the preset account and opens the player. Each
 * screen is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public class StartProgramTest {

    static void savePng(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void startsAtSplashAndLogsInWithThePresetAccount() throws Exception {
        File preset = new File(ConfigPaths.accountPath);
        try (LocalServers servers = new LocalServers()) {
            preset.getParentFile().mkdirs();
            Files.write(preset.toPath(), ("<PresetAccount><data><serverType>3</serverType><name>Home</name>"
                    + "<url>http://127.0.0.1</url><port>" + servers.server.port() + "</port><account>bob</account>"
                    + "<password>secret</password><autologin>1</autologin></data></PresetAccount>")
                    .getBytes(StandardCharsets.UTF_8));
            assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            savePng(splash.get(), "1-splash");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            Intent toLogin = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(VideoPlayerActivity.class.getName(), toLogin.getComponent().getClassName());

            VideoPlayerActivity login = Robolectric.buildActivity(VideoPlayerActivity.class, toLogin).setup().get();
            savePng(login, "2-login");
            assertTrue(LocalServers.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
            savePng(login, "3-login-done");
            Intent toPlayer = shadowOf(login).getNextStartedActivity();
            assertEquals(PlayerActivity.class.getName(), toPlayer.getComponent().getClassName());

            PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, toPlayer).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            savePng(player, "4-player");
        } finally {
            preset.delete();
        }
    }
}
