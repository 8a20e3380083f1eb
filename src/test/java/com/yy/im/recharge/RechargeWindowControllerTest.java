package com.yy.im.recharge;

import android.view.View;

import com.yy.appbase.AppbaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.im.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * GOTO_RECHARGE_OFFICIAL_PAGE opens the recharge window with the session's rows (the sample data's recharge
 * receipt, order R-7001, pulled at the start) and the server's tab bar and pay-level tip.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeWindowControllerTest {

    @Test
    public void rechargePageShowsRowsAndTabs() throws Exception {
        Environment env = TestHost.start();
        // As ImController.openImPage sends it for target uid 13.
        TestHost.open(AppbaseMsgDef.GOTO_RECHARGE_OFFICIAL_PAGE, 13L);

        View top = TestHost.settleUntilShown(env, "R-7001", "Recharge", "Reach level 3 to unlock gifts");
        List<String> texts = TestHost.shownTexts(top);
        assertTrue(String.valueOf(top), top instanceof RechargeWindow);
        assertTrue(texts.toString(), texts.contains("R-7001"));
        // The bottom tab from the server's ListRechargeTabInfoRes.
        assertTrue(texts.toString(), texts.contains("Recharge"));
        // The pay-level tip from PayLevel's answer, its {level} key filled in.
        assertTrue(texts.toString(), texts.contains("Reach level 3 to unlock gifts"));
    }
}
