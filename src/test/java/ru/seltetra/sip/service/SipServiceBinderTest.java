/*
 * Exercises the service's binder through SipServiceProxy, so each call is parcelled and
 * unparcelled as it would be for a client in another process. Each test creates a fresh service
 * and lets its thread finish initialization before calling. The tests cover the binder protocol
 * itself (local lookup, interface token, unknown codes, descriptor) and then, group by group, how
 * the engine reacts to sign-in, accounts, line calls, messages and settings. Engine results are
 * checked through return values and through log lines matched with SipServiceTest.logged.
 */
package ru.seltetra.sip.service;

import static com.voipswitch.sip.SipEngine.ACCOUNT_KNOWN;
import static com.voipswitch.sip.SipEngine.ACCOUNT_REGISTERED;
import static com.voipswitch.sip.SipEngine.ACCOUNT_UNKNOWN;
import static com.voipswitch.sip.SipEngine.STATE_CONNECTED;
import static com.voipswitch.sip.SipEngine.STATE_HELD;
import static com.voipswitch.sip.SipEngine.STATE_IDLE;
import static com.voipswitch.sip.SipEngine.STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.seltetra.sip.service.SipServiceTest.logged;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import com.voipswitch.util.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Clients of SipService's own binder, through SipServiceProxy as another process gets it. */
@RunWith(RobolectricTestRunner.class)
public class SipServiceBinderTest {

    /**
     * Must equal the descriptor the stub writes and checks as its interface token.
     */
    private static final String DESCRIPTOR = "ru.seltetra.sip.service.ISipService";

    private IBinder binder;
    private ISipService sip;

    @Before
    public void bind() {
        SipService service = Robolectric.buildService(SipService.class).create().get();
        // Runs the queued start message so the engine is started before any test call.
        shadowOf(service.thread.getLooper()).idle();
        binder = service.onBind(new Intent(service, SipService.class));
        // As asInterface hands it to another process, so that every call crosses the binder.
        sip = new SipServiceProxy(binder);
    }

    /**
     * setDebug reaches Logger's global switch; restoring it here keeps debug lines on for later
     * tests even when a test fails while debug is off.
     */
    @After
    public void debugBackOn() {
        Logger.setDebug(true);
    }

    private void login() throws Exception {
        sip.login("sip.example.org", "alice", "pw", 5060, "alice", "Alice", false, true);
    }

    @Test
    public void clientsInThisAndAnotherProcessReachTheSameService() throws Exception {
        // For an in-process binder asInterface returns the binder object itself, so these calls
        // skip parcelling altogether.
        ISipService local = SipServiceStub.asInterface(binder);
        assertSame(binder, local);
        assertSame(binder, sip.asBinder());
        local.login("sip.example.org", "alice", "pw", 5060, "alice", "Alice", false, false);
        assertTrue(sip.isRegistered());
        // A null binder gives a null interface rather than an exception.
        assertNull(SipServiceStub.asInterface(null));

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // A parcel headed by another interface's token is rejected, and the SecurityException is
        // written into the reply for readException to rethrow.
        data.writeInterfaceToken("some.other.IService");
        binder.transact(18, data, reply, 0);
        assertThrows(SecurityException.class, reply::readException);
        // An unknown transaction code is not handled, so transact returns false.
        assertFalse(binder.transact(99, Parcel.obtain(), reply, 0));
        assertTrue(binder.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        assertEquals(DESCRIPTOR, reply.readString());
        assertEquals(DESCRIPTOR, binder.getInterfaceDescriptor());
    }

    @Test
    public void signInAndAccounts() throws Exception {
        login();
        assertTrue(sip.isConnected());
        assertTrue(sip.isRegistered());
        assertTrue(logged(Log.INFO, "Registered alice@sip.example.org:5060 over UDP as Alice, keep-alive true"));
        sip.addAccount("alice", 1, 3);
        assertTrue(logged(Log.INFO, "Account 1 added: alice, type 3"));
        sip.addAccount("work", 2, 0);
        // Account 1 exists with a matching name but is not yet selected, so it is known, not
        // registered.
        assertEquals(ACCOUNT_KNOWN, sip.getAccountStatus(1, "alice"));
        sip.selectAccount(1);
        // Registered only because the phone is signed in and account 1 is now the selected one;
        // account 2 stays known, and id 2 asked with the wrong name "alice" is unknown, since the
        // name must equal the one stored.
        assertEquals(ACCOUNT_REGISTERED, sip.getAccountStatus(1, "alice"));
        assertEquals(ACCOUNT_KNOWN, sip.getAccountStatus(2, "work"));
        assertEquals(ACCOUNT_UNKNOWN, sip.getAccountStatus(2, "alice"));
        sip.removeAccount(1);
        assertEquals(ACCOUNT_UNKNOWN, sip.getAccountStatus(1, "alice"));
        sip.disconnect();
        assertFalse(sip.isConnected());
        assertFalse(sip.isRegistered());
    }

    @Test
    public void signInFailsWithoutUserOrServer() throws Exception {
        // An empty user name makes login fail, so the phone never connects.
        sip.login("sip.example.org", "", "pw", 5060, "", "", false, false);
        assertFalse(sip.isConnected());
        login();
        // A null server after a good login clears the earlier registration rather than keeping it.
        sip.login(null, "alice", "pw", 5060, "alice", "Alice", false, false);
        assertFalse(sip.isRegistered());
        assertTrue(logged(Log.ERROR, "Login needs a server and a user name"));
        sip.selectAccount(5);
        assertTrue(logged(Log.ERROR, "No account 5 to select"));
    }

    @Test
    public void callsOnLines() throws Exception {
        login();
        assertEquals(0, sip.makeCall("bob", false));
        assertEquals(STATE_CONNECTED, sip.getState());
        assertEquals(1, sip.dialNumber("alice", true));
        assertTrue(logged(Log.INFO, "Call to alice on line 1, video"));
        assertEquals("alice", sip.getPeerName(2));
        sip.selectLine(2);
        assertEquals(STATE_RINGING, sip.getState());
        sip.answerCall(2);
        assertEquals(STATE_CONNECTED, sip.getState());
        sip.setHold(2, true);
        assertEquals(STATE_HELD, sip.getState());
        sip.setHold(2, false);
        assertEquals(STATE_CONNECTED, sip.getState());
        sip.hangUp(2);
        assertEquals(STATE_IDLE, sip.getState());
        // Hanging up frees the line, so its peer becomes null.
        assertNull(sip.getPeerName(2));

        sip.setAutoAnswer(true);
        assertEquals(2, sip.dialSecure("alice", false));
        assertTrue(logged(Log.INFO, "Call to alice on line 2, secure"));
        assertEquals(STATE_CONNECTED, sip.getState());
        sip.selectLine(3);
        assertEquals(STATE_CONNECTED, sip.getState());
        sip.disconnect();
        assertNull(sip.getPeerName(0));
    }

    @Test
    public void callsThatCannotBeMade() throws Exception {
        // Not signed in yet, so dialing gives -1.
        assertEquals(-1, sip.makeCall("bob", false));
        login();
        assertEquals(-1, sip.dialNumber("", false));
        for (int line = 0; line < 4; line++) {
            assertEquals(line, sip.makeCall("bob" + line, false));
        }
        assertEquals(-1, sip.makeCall("eve", false));
        sip.answerCall(1);
        sip.setHold(9, true);
        // An invalid line leaves the selection at 0, whose call is still connected.
        sip.selectLine(-1);
        assertEquals(STATE_CONNECTED, sip.getState());
        sip.hangUp(1);
        sip.hangUp(1);
        sip.setHold(1, true);
        assertEquals("bob0", sip.getPeerName(0));
        assertTrue(logged(Log.ERROR, "No ringing call on line 1"));
        assertTrue(logged(Log.ERROR, "No call to hold on line 9"));
        assertTrue(logged(Log.ERROR, "No line -1"));
        assertTrue(logged(Log.ERROR, "No call to hang up on line 1"));
        assertTrue(logged(Log.ERROR, "No call to hold on line 1"));
    }

    @Test
    public void messagesAndRequests() throws Exception {
        assertFalse(sip.sendMessage("bob", "hi", "text/plain", "s", "m0"));
        login();
        assertTrue(sip.sendMessage("bob", "hi", "text/plain", "s", "m1"));
        assertTrue(logged(Log.INFO, "Message m1 to bob (text/plain, s): hi"));
        // An empty recipient or a null text is refused even when signed in.
        assertFalse(sip.sendMessage("", "hi", "text/plain", "s", "m2"));
        assertFalse(sip.sendMessage("bob", null, "text/plain", "s", "m3"));
        sip.sendRequest(3, "ping", 1);
        assertTrue(logged(Log.INFO, "Request 3 on line 1: ping"));
    }

    @Test
    public void settingsAreKeptAndLogged() throws Exception {
        // None of these settings needs a sign-in; each is checked only by its log line.
        sip.setStringParam(1, "stun.example.org");
        sip.setIntParam(2, 30);
        sip.setKeepAlive(true);
        sip.setMute(0, true);
        sip.setSpeaker(1, false);
        sip.setUserAgent("Phone/1.0");
        for (String line : new String[] { "String param 1 = stun.example.org", "Int param 2 = 30", "Keep-alive true",
                "Line 0 mute true", "Line 1 speaker false", "User agent Phone/1.0" }) {
            assertTrue(line, logged(Log.INFO, line));
        }
        sip.setDebug(false);
        Logger.debug("quiet");
        sip.setDebug(true);
        Logger.debug("loud");
        // The "quiet" debug line was dropped while debug was off.
        assertFalse(logged(Log.DEBUG, "quiet"));
        assertTrue(logged(Log.DEBUG, "loud"));
        // Clearing the log makes sure the error found next comes from setMute(7) alone.
        ShadowLog.clear();
        sip.setMute(7, true);
        assertTrue(logged(Log.ERROR, "No line 7"));
    }
}
