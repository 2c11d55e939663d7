/*
 * Checks that the indicator blinks while attached to a shown activity and stops once detached.
 * Time is driven by idling the main looper for whole blink periods, and colour is read back from
 * the view's ColorDrawable background.
 */
package ru.seltetra.sip.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.FrameLayout;

import com.voipswitch.util.Logger;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The indicator blinks while it is shown on an activity. */
@RunWith(RobolectricTestRunner.class)
public class SendingIndicatorTest {

    private FrameLayout screen;
    private SendingIndicator indicator;

    @Before
    public void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = new FrameLayout(activity);
        indicator = new SendingIndicator(activity, null);
        screen.addView(indicator);
        activity.setContentView(screen);
        // Runs the message queued on attach, so each test starts after the first switch, with
        // state true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper's clock by whole blink periods, running each switch that becomes
     * due.
     */
    private void blink(int periods) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SendingIndicator.BLINK_PERIOD_MS * periods));
    }

    private int colour() {
        return ((ColorDrawable) indicator.getBackground()).getColor();
    }

    @Test
    public void switchesOncePeriodWhileShown() {
        assertTrue(indicator.state);
        assertEquals(SendingIndicator.COLOR_ON, colour());
        blink(1);
        assertFalse(indicator.state);
        assertEquals(SendingIndicator.COLOR_OFF, colour());
        blink(1);
        assertTrue(indicator.state);
        List<String> lines = new ArrayList<>();
        ShadowLog.getLogsForTag(Logger.TAG).forEach(l -> lines.add(l.msg));
        // One log line for each switch, the first one included, in order; the text is matched as
        // it stands.
        assertEquals(List.of("ZMiana stanu na true", "ZMiana stanu na false", "ZMiana stanu na true"), lines);
    }

    @Test
    public void otherCodesAndDetachingStopTheBlinking() {
        // Only message code 1 flips the state, so code 2 changes nothing.
        indicator.handler.sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(indicator.state);
        screen.removeView(indicator);
        // Removing the view detaches it, and detaching removes the pending switch.
        assertFalse(indicator.handler.hasMessages(1));
        // Three periods later nothing has re-armed the switch, so the state is still true.
        blink(3);
        assertTrue(indicator.state);
    }
}
