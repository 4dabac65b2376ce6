/*
 * Starts MainActivity with a DispatchServer running and checks that its four entries each open
 * their screen. A long press on the background leads through the picture selector to a picture
 * whose path is stored under "bgUri" and shown, and a fresh MainActivity shows it again. The test
 * then waits for heartbeats, clicks log out, and checks that the heartbeat thread quit and
 * LoginActivity was started. The gallery reads one generated PNG from a temporary folder.
 */
package com.evnedex.villagesound;

import static com.evnedex.villagesound.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnedex.villagesound.netty.SignalManager;
import com.evnedex.villagesound.service.thread.HeartThread;
import com.evnedex.villagesound.ui.detail.ActivityDetail;
import com.evnedex.villagesound.ui.home.StatusActivity;
import com.evnedex.villagesound.ui.login.LoginActivity;
import com.evnedex.villagesound.ui.music.MusicActivity;
import com.evnedex.villagesound.ui.text.TextActivity;
import com.evnedex.villagesound.utils.SPUtils;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.DispatchServer;
import standin.MediaStoreProvider;

/** MainActivity's LoginFragment: its entries, the background picture kept under "bgUri", and log out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Gives each test a fresh folder that is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void entriesBackgroundPictureAndLogOut() throws Exception {
        DispatchServer server = TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] entries = {R.id.tv_controller, R.id.tv_push, R.id.t_tpush, R.id.tv_demand};
        Class<?>[] screens = {StatusActivity.class, ActivityDetail.class, TextActivity.class, MusicActivity.class};
        // Entries and screens are paired by index. getNextStartedActivity consumes the started
        // intent, so each pass sees only its own start.
        for (int i = 0; i < 4; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.iv_bg).performLongClick();
        until("the background dialog", () -> TestSupport.findText("更换背景") != null);
        TestSupport.findText("更换背景").performClick();
        // The same intent is reused below to build the selector, so it gets the extras
        // MainActivity set.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), intent.getComponent().getClassName());
        until("the dialog closed", () -> TestSupport.findText("更换背景") == null);
        // The gallery's own Completed button hands back the compressed copy.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        // Noise, so that the file passes the gallery's 1 KB floor.
        for (int i = 0; i < 64 * 48; i++) image.setRGB(i % 64, i / 64, i * 0x9E3779B1);
        // The picture is written before the provider is pointed at the folder, so the gallery's
        // first query lists it.
        ImageIO.write(image, "png", folder.newFile("bg.png"));
        MediaStoreProvider.setMediaDir(folder.getRoot());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The gallery lists pictures from storage, so both storage permissions are granted before
        // it is built.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureSelectorActivity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, intent).setup().get();
        RecyclerView pictures = gallery.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        // The first cell is the camera's.
        until("the picture listed", () -> pictures.getChildCount() > 1);
        // Ticks the first real picture, just after the camera cell.
        pictures.getChildAt(1).findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        gallery.findViewById(com.luck.picture.lib.R.id.picture_tv_ok).performClick();
        // The picture is handed back after the click returns, so this polls until the preference
        // appears.
        until("the picture handed back", () -> SPUtils.getInstance().getString("bgUri", null) != null);
        // The stored value is used as a plain file path and must name an existing file.
        File picture = new File(SPUtils.getInstance().getString("bgUri", null));
        assertTrue(picture.isFile());
        assertBackground(main, picture);

        // A second activity must read "bgUri" back on creation.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Storage is granted now, the microphone still is not.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(next).getLastRequestedPermission().requestedPermissions[0]);
        assertBackground(next, picture);

        until("heartbeats", () -> server.heartbeatCount(App.getId()) > 0);
        // Reflection reaches the private fields mSignalHandler and then heartThread, so renaming
        // either breaks this line.
        HeartThread heart = ReflectionHelpers.getField(ReflectionHelpers.getField(SignalManager.getInstance(), "mSignalHandler"), "heartThread");
        next.findViewById(R.id.tv_right_text).performClick();
        assertTrue(heart.isQuit());
        assertEquals(LoginActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    /**
     * Checks the stored path and the hidden default image, then waits for the drawable, which is
     * set after the call returns.
     */
    private static void assertBackground(MainActivity main, File picture) {
        assertEquals(picture.getPath(), SPUtils.getInstance().getString("bgUri", null));
        assertEquals(View.GONE, main.findViewById(R.id.iv_default_bg).getVisibility());
        ImageView bg = main.findViewById(R.id.iv_bg);
        until("the picture shown", () -> bg.getDrawable() != null);
    }
}
