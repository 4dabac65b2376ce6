package com.evnedex.villagesound;

import static com.evnedex.villagesound.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.evnedex.villagesound.netty.SignalManager;
import com.evnedex.villagesound.service.thread.HeartThread;
import com.evnedex.villagesound.ui.detail.ActivityDetail;
import com.evnedex.villagesound.ui.home.StatusActivity;
import com.evnedex.villagesound.ui.login.LoginActivity;
import com.evnedex.villagesound.ui.music.MusicActivity;
import com.evnedex.villagesound.ui.text.TextActivity;
import com.evnedex.villagesound.utils.SPUtils;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import standin.DispatchServer;

/** J5: MainActivity's LoginFragment: its entries, the background picture kept under "bgUri", and log out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void entriesBackgroundPictureAndLogOut() throws Exception {
        DispatchServer server = TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] entries = {R.id.tv_controller, R.id.tv_push, R.id.t_tpush, R.id.tv_demand};
        Class<?>[] screens = {StatusActivity.class, ActivityDetail.class, TextActivity.class, MusicActivity.class};
        for (int i = 0; i < 4; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.iv_bg).performLongClick();
        until("the background dialog", () -> TestSupport.findText("更换背景") != null);
        TestSupport.findText("更换背景").performClick();
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        until("the dialog closed", () -> TestSupport.findText("更换背景") == null);
        File picture = folder.newFile("bg.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        LocalMedia media = new LocalMedia();
        media.setCompressPath(picture.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        assertBackground(main, picture);

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertBackground(next, picture);

        until("heartbeats", () -> server.heartbeatCount(App.getId()) > 0);
        HeartThread heart = ReflectionHelpers.getField(ReflectionHelpers.getField(SignalManager.getInstance(), "mSignalHandler"), "heartThread");
        next.findViewById(R.id.tv_right_text).performClick();
        assertTrue(heart.isQuit());
        assertEquals(LoginActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertTrue(next.isFinishing());
    }

    private static void assertBackground(MainActivity main, File picture) {
        assertEquals(picture.getPath(), SPUtils.getInstance().getString("bgUri", null));
        assertEquals(View.GONE, main.findViewById(R.id.iv_default_bg).getVisibility());
        ImageView bg = main.findViewById(R.id.iv_bg);
        until("the picture shown", () -> bg.getDrawable() != null);
    }
}
