package com.yy.im.module.room;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.yy.appbase.AppbaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.hiyo.camera.base.DeviceCameraService;
import com.yy.hiyo.camera.base.ICameraService;
import com.yy.im.R;
import com.yy.im.TestHost;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 8: GOTO_OFFICIAL_MESSAGE_PAGE opens the official window with the official session's rows; a text over 500
 * characters is refused with a toast that reads whole; a picked photo is sent as one row.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialMessageControllerTest {

    @Test
    public void officialPageShowsItsRowsRefusesTooLongTextAndSendsAPhoto() throws Exception {
        Environment env = TestHost.start();
        // As ImController.openImPage sends it for target uid 10.
        TestHost.open(AppbaseMsgDef.GOTO_OFFICIAL_MESSAGE_PAGE, 10L);

        // the social-media module has the official account send its card when the page opens
        View top = TestHost.settleUntilShown(env, "Follow us for game nights and prizes");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof OfficialMessageWindow);
        assertTrue(texts.toString(), texts.contains("Follow us for game nights and prizes"));

        ((TextView) top.findViewById(R.id.et_input)).setText(new String(new char[501]).replace('\0', 'a'));
        top.findViewById(R.id.iv_send).performClick();
        TestHost.settle();
        assertEquals("Message too long, please shorten it", ShadowToast.getTextOfLatestToast());

        // a photo the user picks from the device's gallery adds one row: the row shown while it uploads
        // becomes the sent message
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1});
        ((DeviceCameraService) env.getServiceManager().getService(ICameraService.class)).setPhoto(photo);
        RecyclerView list = top.findViewById(R.id.rv_chat);
        int rows = list.getAdapter().getItemCount();
        top.findViewById(R.id.iv_photo).performClick();
        TestHost.settle();
        TestHost.settle();
        assertEquals(rows + 1, list.getAdapter().getItemCount());
    }
}
