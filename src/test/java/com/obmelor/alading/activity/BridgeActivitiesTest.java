/*
 * Exercises small bridge screens and DXApplication's activity bookkeeping under Robolectric. Each
 * test starts an activity and then reads the application's queue of started intents through next()
 * to see where control went. That queue is consumed oldest first, so every call returns the
 * earliest intent not yet read. The share test opens a mini program first so there is a
 * DCUniMPActivity to close. The customer-service tests share openKf and click, and the last test
 * counts foreground activities around pause and stop.
 */
package com.obmelor.alading.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.MANAGE_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.obmelor.alading.DXApplication;
import com.obmelor.alading.MainActivity;
import com.obmelor.alading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import beldarel.UniAppPlugin;
import io.dcloud.feature.sdk.DCUniMPActivity;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class BridgeActivitiesTest {

    private Intent next() {
        // Each call removes the intent it returns, and it returns null once nothing is left.
        return shadowOf(DXApplication.app).getNextStartedActivity();
    }

    @Test
    public void shareDeepLinkClosesMiniProgramStoresPathAndStartsMain() throws Exception {
        // The opened mini program is kept in UniAppPlugin.uniMP, and its activity is built from
        // the intent it queued, so ShareActivity has a live mini program to finish.
        UniAppPlugin.uniMP = DCUniMPSDK.getInstance().openUniMP(DXApplication.app, "__UNI__S", new UniMPOpenConfiguration());
        DCUniMPActivity mp = Robolectric.buildActivity(DCUniMPActivity.class, next()).setup().get();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("alading://share?id=7"))
                .setClass(DXApplication.app, ShareActivity.class);
        Robolectric.buildActivity(ShareActivity.class, link).setup();
        assertTrue(mp.isFinishing());
        // The query after the scheme, id=7, is stored as the path value of a JSON object under
        // SHARE_PATH.
        assertEquals("{\"path\":\"id=7\"}", PrefsStore.get(DXApplication.app, "SHARE_PATH"));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    private OpenKfActivity openKf() {
        OpenKfActivity kf = Robolectric.buildActivity(OpenKfActivity.class).setup().get();
        // Creating OpenKfActivity already starts a screen with this title, and reading that intent
        // here leaves the queue holding only what the later tap starts.
        assertEquals("在线客服", next().getStringExtra("title"));
        return kf;
    }

    private void click(OpenKfActivity kf) {
        kf.findViewById(R.id.tv_sure).performClick();
        // Idling the main looper runs the work the click posted, so its effects are visible before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void kfSureOpensServiceWhenGranted() {
        OpenKfActivity kf = openKf();
        // With all three permissions granted before the tap, no request is made, and the tap
        // starts the titled screen again.
        shadowOf(DXApplication.app).grantPermissions(RECORD_AUDIO, CAMERA, MANAGE_EXTERNAL_STORAGE);
        click(kf);
        assertEquals("在线客服", next().getStringExtra("title"));
    }

    @Test
    public void kfSureAsksAndOpensSettingsOnRefusal() {
        OpenKfActivity kf = openKf();
        click(kf);
        ShadowActivity.PermissionsRequest asked = shadowOf(kf).getLastRequestedPermission();
        // Without grants, the tap asks for exactly these three permissions in this order, and the
        // test answers all denied by calling the callback directly.
        assertEquals(Arrays.asList(RECORD_AUDIO, CAMERA, MANAGE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        int denied = PackageManager.PERMISSION_DENIED;
        kf.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{denied, denied, denied});
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Refusal opens the app's own details page in system settings, addressed by a package URI.
        assertEquals("package:com.obmelor.alading", settings.getDataString());
    }

    @Test
    public void applicationTracksActivities() {
        // The test compares against the starting count rather than zero, so activities counted
        // before it cannot affect the result.
        int before = DXApplication.getForegroundActCount();
        ActivityController<MainActivity> kept = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(before + 2, DXApplication.getForegroundActCount());
        other.pause().stop();
        // Only the stopped activity leaves the foreground count, so it drops by one.
        assertEquals(before + 1, DXApplication.getForegroundActCount());
        // clearActivity finishes every tracked activity except the one passed in, as the two
        // asserts below show.
        DXApplication.app.clearActivity(kept.get());
        assertTrue(other.get().isFinishing());
        assertFalse(kept.get().isFinishing());
    }
}
