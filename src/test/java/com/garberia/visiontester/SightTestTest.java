/*
 * Runs the eye test end to end under Robolectric. Each test opens Test from the start screen,
 * answers by dispatching swipes, and reads the intent Test starts for Result, whose extras a and b
 * carry the decimal and five-grade values. Test keeps its progress in the Config application
 * object, which the helpers read to learn the shown image and level. begin() replaces controller,
 * test and config, so tests call it again to start a fresh run.
 */
package com.garberia.visiontester;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.util.Arrays;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SightTestTest {

    private ActivityController<Test> controller;

    private Test test;

    private Config config;

    /** Opens the test as the start screen's Begin button does. */
    @Before
    public void begin() {
        VisionTester start = Robolectric.buildActivity(VisionTester.class).setup().get();
        start.btnBegin.performClick();
        // The intent the start screen fired is replayed, so Test starts exactly as Begin would
        // start it.
        controller = Robolectric.buildActivity(Test.class, shadowOf(start).getNextStartedActivity()).setup();
        test = controller.get();
        config = (Config) test.getApplication();
    }

    /** Swipes the way the image points (R), or the opposite way (W); returns the result shown, if any. */
    private String[] answer(String answers) {
        for (char a : answers.toCharArray()) {
            // The image is read before every swipe, since each answer shows a new one. For R, a3
            // gives dx -150 and a4 gives +150, while a1 gives dy -150 and a2 gives +150; W negates
            // both. Any other value makes a zero swipe, and 150 px is past the 100 px a swipe
            // needs.
            int d = config.getNowDirection();
            int sign = a == 'R' ? 1 : -1;
            Touch.swipe(test.llWellcome, sign * (d == R.drawable.a3 ? -150 : d == R.drawable.a4 ? 150 : 0),
                    sign * (d == R.drawable.a1 ? -150 : d == R.drawable.a2 ? 150 : 0));
        }
        return result(test);
    }

    /** The Result the test opened, or null while the test goes on. */
    private static Intent resultIntent(Test test) {
        // getNextStartedActivity takes the intent off the queue, so each run's intent can be taken
        // only once, either by result() or by openResult().
        Intent intent = shadowOf(test).getNextStartedActivity();
        if (intent != null) {
            assertEquals(Result.class.getName(), intent.getComponent().getClassName());
            assertTrue(test.isFinishing());
        }
        return intent;
    }

    private static String[] result(Test test) {
        Intent intent = resultIntent(test);
        return intent == null ? null : new String[] {intent.getStringExtra("a"), intent.getStringExtra("b")};
    }

    private Result openResult() {
        return Robolectric.buildActivity(Result.class, resultIntent(test)).setup().get();
    }

    private static void assertOpensTest(Result result) {
        assertEquals(Test.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertShows(int level) {
        assertTrue(Arrays.asList(R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4)
                .contains(config.getNowDirection()));
        assertEquals(config.getNowDirection(), Touch.background(test.iv));
        assertTrue(config.getAllImageSize()[level] > 0);
        assertEquals(config.getAllImageSize()[level], test.iv.getLayoutParams().width);
        assertEquals(String.valueOf(config.getAllDecimalAcuit()[level]), test.tvTitle1.getText().toString());
        assertEquals(String.valueOf(config.getAllFiveAcuity()[level]), test.tvTitle2.getText().toString());
    }

    @org.junit.Test
    public void theTestScreenShowsTheFirstLevel() {
        assertShows(0);
        assertEquals("0.05", test.tvTitle1.getText().toString());
        assertEquals("3.7", test.tvTitle2.getText().toString());
        assertEquals(test.getString(R.string.show_oper), ShadowToast.getTextOfLatestToast());
    }

    @org.junit.Test
    public void rightSwipesClimbToTheTopLevel() {
        // One right answer moves from index 0 to 1, and thirteen more reach index 14. A right
        // answer there ends the test with the top values.
        assertNull(answer("R"));
        assertShows(1);
        assertArrayEquals(new String[] {"1.2", "5.1"}, answer("RRRRRRRRRRRRR" + "R"));
    }

    @org.junit.Test
    public void aMissStartsTheRetest() {
        // The example in Test's comments: a miss at index 5, then right, right, wrong, right.
        assertNull(answer("RRRRR" + "W" + "RRW"));
        // Three of the four retest answers still leave the test at index 5. The fourth ends it,
        // and three right give 0.15 with +.
        assertShows(5);
        assertArrayEquals(new String[] {"0.15+", "4.2+"}, answer("R"));
    }

    @org.junit.Test
    public void allWrongEndsAtTheLowestLevel() {
        // At index 0, the miss and the four retest misses give the lowest values with no sign.
        assertArrayEquals(new String[] {"0.05", "3.7"}, answer("WWWWW"));
    }

    @org.junit.Test
    public void aWrongFinalRetestAnswerCountsTheRightOnes() {
        // After a miss at index 2 (0.08), three right of four give 0.08+ and one right gives
        // 0.08-. None right drops to index 1's 0.06 with +.
        assertArrayEquals(new String[] {"0.08+", "3.9+"}, answer("RR" + "W" + "RRR" + "W"));
        begin();
        assertArrayEquals(new String[] {"0.08-", "3.9-"}, answer("RR" + "W" + "RWW" + "W"));
        begin();
        assertArrayEquals(new String[] {"0.06+", "3.8+"}, answer("RR" + "W" + "WWW" + "W"));
    }

    @org.junit.Test
    public void aSwipeShorterThan100PixelsIsNoAnswer() {
        int shown = config.getNowDirection();
        // Both short swipes point the way a right answer would for a1 and a3, so only their length
        // keeps them from counting.
        Touch.swipe(test.llWellcome, 0, shown == R.drawable.a1 ? -90 : 90);
        Touch.swipe(test.llWellcome, shown == R.drawable.a3 ? -90 : 90, 0);
        assertEquals(shown, config.getNowDirection());
        assertEquals(0, config.getImageSizeNum());
        assertEquals(0, config.getLoopNum());
        assertNull(result(test));
    }

    @org.junit.Test
    public void theResultButtonEndsEarly() {
        test.btnResult.performClick();
        // Ending before any answer gives the lowest values with -. After three right answers (now
        // at index 3) it gives index 2's values with +. After a miss and two right answers in the
        // index 3 retest it gives 0.1 with -.
        assertArrayEquals(new String[] {"0.05-", "3.7-"}, result(test));
        begin();
        answer("RRR");
        test.btnResult.performClick();
        assertArrayEquals(new String[] {"0.08+", "3.9+"}, result(test));
        begin();
        answer("RRR" + "W" + "RR");
        test.btnResult.performClick();
        assertArrayEquals(new String[] {"0.1-", "4.0-"}, result(test));
    }

    @org.junit.Test
    public void aRecreatedTestKeepsItsLevelAndImage() {
        answer("RR");
        int shown = config.getNowDirection();
        // recreate() gives a new Test instance, so test must be reassigned; the level and image
        // come back from Config.
        test = controller.recreate().get();
        assertEquals(shown, config.getNowDirection());
        assertShows(2);
    }

    @org.junit.Test
    public void resultShowsBothValuesAndAgainStartsOver() {
        answer("RRRR" + "W" + "R");
        test.btnResult.performClick();
        Result result = openResult();
        assertEquals("0.12-", result.tva.getText().toString());
        assertEquals("4.1-", result.tvb.getText().toString());

        result.btnAgain.performClick();

        assertOpensTest(result);
        assertTrue(result.isFinishing());
        // Again puts every counter and the direction back to 0, and the size back to the first
        // level's.
        assertEquals(0, config.getImageSizeNum());
        assertEquals(0, (int) config.getLoopResult());
        assertEquals(0, config.getLoopNum());
        assertEquals(0, config.getStrNum());
        assertEquals(0, config.getNowDirection());
        assertEquals(config.getAllImageSize()[0], config.getImageSize());
    }

    @org.junit.Test
    public void resultAndAgainLookPressedWhileHeld() {
        Touch.pressAndRelease(test.btnResult, R.drawable.clickbtnresult, R.drawable.btnresult);
        Result result = openResult();

        Touch.pressAndRelease(result.btnAgain, R.drawable.clickbtnresult, R.drawable.btnresult);
        assertOpensTest(result);
    }
}
