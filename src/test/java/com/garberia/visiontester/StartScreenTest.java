/*
 * Checks the start screen under Robolectric: which activity the launcher opens, how level sizes
 * follow the screen, that Begin resets the shared Config before opening Test, and that About opens
 * Info with the bundled page. Screen size is set through resource qualifiers; without one, the
 * default device is used.
 */
package com.garberia.visiontester;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import java.io.InputStream;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    private VisionTester start() {
        return Robolectric.buildActivity(VisionTester.class).setup().get();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp")
    public void theLauncherStartsVisionTesterAndTakes480PixelsAs35Inches() {
        VisionTester start = start();
        assertTrue(start.getApplication() instanceof Config);
        assertEquals(VisionTester.class.getName(), start.getPackageManager()
                .getLaunchIntentForPackage(start.getPackageName()).getComponent().getClassName());
        // The 480 by 800 diagonal is about 933 px over 3.5 inches, or about 105 px per cm, against
        // 71 in the next test. 121 and 82 keep that ratio, and the smallest level shrinks from 5
        // to 3.
        assertEquals(121, start.AllImageSize[0]);
        assertEquals(5, start.AllImageSize[14]);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w320dp-h480dp")
    public void otherWidthsAreTakenAs32Inches() {
        // 577 px over 3.2 inches: about 71 px per cm.
        VisionTester start = start();
        assertEquals(82, start.AllImageSize[0]);
        assertEquals(3, start.AllImageSize[14]);
    }

    @Test
    public void beginResetsTheTestAndOpensIt() {
        VisionTester start = start();
        Config config = (Config) start.getApplication();
        // Each field gets a non-start value first, so the checks below prove that Begin resets it
        // rather than leaving a default.
        config.setImageSizeNum(6);
        config.setLevelNum(1);
        config.setLoopResult(1);
        config.setLoopNum(3);
        config.setStrNum(2);
        config.setNowDirection(R.drawable.a2);
        config.setStrDecimalAcuity("0.2+");

        Touch.pressAndRelease(start.btnBegin, R.drawable.clickbtnresult, R.drawable.btnresult);

        // Test is written out in full because org.junit.Test is imported here.
        assertEquals(com.garberia.visiontester.Test.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, config.getImageSizeNum());
        assertEquals(0, (int) config.getLevelNum());
        assertEquals(0, (int) config.getLoopResult());
        assertEquals(0, config.getLoopNum());
        assertEquals(0, config.getStrNum());
        assertEquals(0, config.getNowDirection());
        assertEquals("0.05-", config.getStrDecimalAcuity());
        assertEquals("3.7-", config.getStrFiveAcuity());
        // Begin hands the size table it computed to Config and starts at its first entry.
        assertArrayEquals(start.AllImageSize, config.getAllImageSize());
        assertEquals(start.AllImageSize[0], config.getImageSize());
    }

    @Test
    public void aboutOpensInfoWithTheAboutPage() throws Exception {
        VisionTester start = start();

        Touch.pressAndRelease(start.btnAbout, R.drawable.clickabout, R.drawable.about);

        Intent intent = shadowOf(start).getNextStartedActivity();
        Info info = Robolectric.buildActivity(Info.class, intent).setup().get();
        WebView page = (WebView) info.findViewById(R.id.wbabout);
        // The WebView is checked only for the URL it was asked to load. The asset itself is read
        // to show that it exists and mentions swiping.
        assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream html = info.getAssets().open("about.html")) {
            assertTrue(new Scanner(html, "UTF-8").useDelimiter("\\A").next().contains("Swipe"));
        }
    }
}
