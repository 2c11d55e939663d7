/*
 * Runs the README's walk-through as a test that prints each step instead of asserting it. It
 * creates the service and idles its thread, binds in-process and drives one short call. It then
 * sends the deinit broadcast with a 100 ms delay and advances the service thread's clock so the
 * shutdown runs.
 */
package ru.seltetra.sip.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: Android (here Robolectric) creates SipService, a client binds and runs a
 * short session, then the deinit broadcast stops it. Run with -Dtest=SipServiceExample.
 */
@RunWith(RobolectricTestRunner.class)
public class SipServiceExample {

    /**
     * Indexed by the int from getState, whose constants run 0 to 3 in this order.
     */
    private static final String[] STATES = { "idle", "ringing", "connected", "held" };

    @Test
    public void session() throws Exception {
        SipService service = Robolectric.buildService(SipService.class).create().get();
        shadowOf(service.thread.getLooper()).idle();
        IBinder binder = service.onBind(new Intent(service, SipService.class));
        // In the same process asInterface returns the binder itself, so the calls below go
        // straight to the service.
        ISipService sip = SipServiceStub.asInterface(binder);

        sip.login("sip.example.org", "alice", "secret", 5060, "alice", "Alice", false, true);
        System.out.println("login alice@sip.example.org -> registered " + sip.isRegistered());
        int line = sip.makeCall("bob", false);
        System.out.println("makeCall bob -> line " + line);
        System.out.println("getPeerName " + line + " -> " + sip.getPeerName(line));
        System.out.println("getState -> " + STATES[sip.getState()]);
        System.out.println("sendMessage bob -> " + sip.sendMessage("bob", "hello", "text/plain", "hi", "1"));
        sip.hangUp(line);
        System.out.println("hangUp " + line + " -> state " + STATES[sip.getState()]);

        Intent deinit = new Intent(SipService.ACTION_DEINIT).putExtra("delay", 100);
        service.sendBroadcast(deinit);
        // Receivers run on the main looper, so it is idled to deliver the broadcast before the
        // service thread is advanced to the 100 ms deadline.
        shadowOf(service.getMainLooper()).idle();
        shadowOf(service.thread.getLooper()).idleFor(java.time.Duration.ofMillis(100));
        System.out.println("SERVICE_DEINIT 100 ms -> registered " + sip.isRegistered()
                + ", stopped " + shadowOf(service).isStoppedBySelf());
    }
}
