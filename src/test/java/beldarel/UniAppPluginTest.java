package beldarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obmelor.alading.DXApplication;
import com.obmelor.alading.MainActivity;
import com.obmelor.alading.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.feature.sdk.DCUniMPActivity;
import io.flutter.plugin.common.BinaryMessenger;

@RunWith(RobolectricTestRunner.class)
public class UniAppPluginTest {

    @Test
    public void openUniMPOpensMiniProgramThatShareActivityCloses() {
        Robolectric.buildActivity(MainActivity.class).setup();
        BinaryMessenger dart = DXApplication.app.flutterEngineInstance.getDartExecutor().getBinaryMessenger();

        assertTrue(dart.send("openAndroidIosUniApp", "openUniMP", "pages/index/index").done);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DCUniMPActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("pages/index/index", intent.getStringExtra("path"));

        DCUniMPActivity miniProgram = Robolectric.buildActivity(DCUniMPActivity.class, intent).setup().get();
        Robolectric.buildActivity(ShareActivity.class).setup();
        assertTrue(miniProgram.isFinishing());
    }
}
