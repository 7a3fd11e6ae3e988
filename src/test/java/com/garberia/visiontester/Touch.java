/*
 * Builds finger touches as MotionEvents and dispatches them straight to a view, so listeners run
 * as on a device. background reads which drawable resource a view's background was made from,
 * letting tests check a button's pressed look.
 */
package com.garberia.visiontester;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Touches as a finger gives them, dispatched to a view. */
final class Touch {

    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Presses and releases the view, checking its look in both states, and lets the click run. */
    static void pressAndRelease(View view, int pressed, int released) {
        long time = SystemClock.uptimeMillis();
        dispatch(view, time, time, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(pressed, background(view));
        dispatch(view, time, time + 50, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(released, background(view));
        // The click is posted to the main looper on release, so idling runs it before the caller
        // looks for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A swipe from the view's centre by dx, dy over 30 ms. */
    static void swipe(View view, float dx, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        dispatch(view, time, time, MotionEvent.ACTION_DOWN, x, y);
        // There are two moves, at a third and at two thirds of the way, then a release at the full
        // offset, each 10 ms apart.
        for (int i = 1; i <= 3; i++) {
            dispatch(view, time, time + 10 * i, i < 3 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
                    x + dx * i / 3, y + dy * i / 3);
        }
    }

    private static void dispatch(View view, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
