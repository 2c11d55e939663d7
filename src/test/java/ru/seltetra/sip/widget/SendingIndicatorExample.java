/*
 * Prints the README's widget example: the indicator is placed on an activity, and its state is
 * printed once per blink period over five periods.
 */
package ru.seltetra.sip.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's widget example: a SendingIndicator shown on an activity. Run with -Dtest=SendingIndicatorExample. */
@RunWith(RobolectricTestRunner.class)
public class SendingIndicatorExample {

    @Test
    public void blink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SendingIndicator indicator = new SendingIndicator(activity, null);
        activity.setContentView(indicator);
        // Idling after the view is attached runs the first switch, so the first line printed shows
        // true; each following period flips it.
        shadowOf(Looper.getMainLooper()).idle();
        for (int period = 0; period <= 4; period++) {
            System.out.printf("after %d ms: state %s%n", period * SendingIndicator.BLINK_PERIOD_MS, indicator.state);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SendingIndicator.BLINK_PERIOD_MS));
        }
    }
}
