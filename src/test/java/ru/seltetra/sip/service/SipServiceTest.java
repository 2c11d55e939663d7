/*
 * Checks the service's lifecycle: creation as Android creates it, the start of SIP on the service
 * thread, the delayed deinit and the crash handler. Each test installs a recording default
 * exception handler before the service is created, so the service's CrashLogHandler wraps it, and
 * restores the real one afterwards. Helpers deliver broadcasts on the main looper and advance the
 * service thread's clock, because the deinit work runs on both. logged is shared with the binder
 * tests.
 */
package ru.seltetra.sip.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.voipswitch.util.Logger;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/** Start, deinit and the crash log, with the service created as Android creates it. */
@RunWith(RobolectricTestRunner.class)
public class SipServiceTest {

    /**
     * The default handler from before the test, put back afterwards so later tests keep it.
     */
    private Thread.UncaughtExceptionHandler before;
    private final List<Throwable> earlier = new ArrayList<>();
    private ServiceController<SipService> controller;
    private SipService service;

    @Before
    public void start() {
        before = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before create so the service's crash handler captures this one as its earlier
        // handler; its list then shows what was passed on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> earlier.add(e));
        controller = Robolectric.buildService(SipService.class).create();
        service = controller.get();
        shadowOf(service.thread.getLooper()).idle();
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    /**
     * True when any line under Logger.TAG has exactly that priority and contains the text, so a
     * partial message is enough.
     */
    static boolean logged(int priority, String text) {
        return ShadowLog.getLogsForTag(Logger.TAG).stream().anyMatch(l -> l.type == priority && l.msg.contains(text));
    }

    private void broadcast(Intent intent) {
        service.sendBroadcast(intent);
        // Broadcast receivers run on the main looper, so the broadcast only reaches the service
        // once that looper is idled.
        shadowOf(service.getMainLooper()).idle();
    }

    private void idleFor(long ms) {
        // Advances only the service thread's clock, running the delayed messages that become due
        // within ms.
        shadowOf(service.thread.getLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void startsAsTheAppsServiceAndInitializesSip() throws Exception {
        assertEquals("ru.seltetra.sip", service.getPackageName());
        assertNotNull(service.getPackageManager().getServiceInfo(new ComponentName(service, SipService.class), 0));
        assertTrue(service.thread.isAlive());
        assertTrue(logged(Log.INFO, "SIP initialized"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashLogHandler);
        // Destroying quits the thread's looper; join waits up to a second for the thread to end.
        controller.destroy();
        service.thread.join(1000);
        assertFalse(service.thread.isAlive());
    }

    @Test
    public void deinitShutsSipDownAfterTheDelayThenStops() {
        service.engine.login("sip.example.org", "alice", "pw", 5060, "alice", "Alice", false, false);
        List<String> stopped = new ArrayList<>();
        service.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                stopped.add(intent.getAction());
            }
        }, new android.content.IntentFilter(SipService.ACTION_STOPPED));

        broadcast(new Intent(SipService.ACTION_DEINIT).putExtra("delay", 500));
        // One millisecond before the deadline neither the shutdown nor the stop notice has run.
        idleFor(499);
        shadowOf(service.getMainLooper()).idle();
        assertTrue(service.engine.isRegistered());
        assertTrue(stopped.isEmpty());
        assertFalse(shadowOf(service).isStoppedBySelf());

        // At 500 ms both messages run, the shutdown first, so registration is gone and exactly one
        // stop broadcast arrives.
        idleFor(1);
        shadowOf(service.getMainLooper()).idle();
        assertFalse(service.engine.isRegistered());
        assertEquals(List.of(SipService.ACTION_STOPPED), stopped);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void deinitIgnoresOtherActionsAndDefaultsToNoDelay() {
        service.engine.login("sip.example.org", "alice", "pw", 5060, "alice", "Alice", false, false);
        // The receiver's filter admits only the deinit action, so this broadcast never reaches it,
        // whatever its delay.
        broadcast(new Intent("ru.seltetra.sip.service.OTHER").putExtra("delay", 0));
        idleFor(1000);
        assertTrue(service.engine.isRegistered());
        assertFalse(shadowOf(service).isStoppedBySelf());

        // Without a delay extra the deinit runs at delay 0, so idling for 0 ms is enough.
        broadcast(new Intent(SipService.ACTION_DEINIT));
        idleFor(0);
        assertFalse(service.engine.isRegistered());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void crashLogsEachFrameThenRunsTheEarlierHandler() throws Exception {
        IllegalStateException crash = new IllegalStateException("boom");
        // A frame with a null file and line -2 shows that each part is printed as it is, giving
        // "c.D:call (null:-2)".
        crash.setStackTrace(new StackTraceElement[] {
                new StackTraceElement("a.B", "run", "B.java", 42),
                new StackTraceElement("c.D", "call", null, -2) });
        // The throw is not caught on the service thread, so it goes to the default handler; join
        // waits up to five seconds for that thread to end.
        new Handler(service.thread.getLooper()).post(() -> {
            throw crash;
        });
        service.thread.join(5000);

        List<String> errors = new ArrayList<>();
        ShadowLog.getLogsForTag(Logger.TAG).stream().filter(l -> l.type == Log.ERROR).forEach(l -> errors.add(l.msg));
        // Exactly one error line per frame, in stack order, and nothing else at error level.
        assertEquals(List.of("a.B:run (B.java:42)", "c.D:call (null:-2)"), errors);
        assertEquals(1, earlier.size());
        // The earlier handler got the very exception object, after the frames were logged.
        assertSame(crash, earlier.get(0));
    }
}
