/*
 * Sending openUniMP on the Flutter uni-app channel starts the mini-program activity with the given
 * page path as its "path" extra. The test then shows that setting up ShareActivity finishes that
 * running mini-program activity.
 */
package beldarel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obmelor.alading.*;
import com.obmelor.alading.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import io.dcloud.feature.sdk.DCUniMPActivity;

@RunWith(RobolectricTestRunner.class)
public class UniAppPluginTest {

    @Test
    public void openUniMPOpensMiniProgramThatShareActivityCloses() {
        Robolectric.buildActivity(MainActivity.class).setup();
        DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger()
                .send("openAndroidIosUniApp", "openUniMP", "pages/index/index");

        Intent intent = shadowOf(DXApplication.app).getNextStartedActivity();
        assertEquals(DCUniMPActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("pages/index/index", intent.getStringExtra("path"));
        // The mini program has to be running before ShareActivity starts for the finish to be
        // seen.
        DCUniMPActivity miniProgram = Robolectric.buildActivity(DCUniMPActivity.class, intent).setup().get();
        Robolectric.buildActivity(ShareActivity.class).setup();
        assertTrue(miniProgram.isFinishing());
    }
}
