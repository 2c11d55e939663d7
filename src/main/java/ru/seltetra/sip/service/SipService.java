/*
 * Runs a SIP engine inside an Android service. onCreate starts a dedicated handler thread and
 * queues the engine's start on it, and it installs a crash handler that wraps the previous default
 * handler. It also registers a receiver for the deinit broadcast, which leads to scheduleDeinit;
 * that queues a shutdown of SIP and a stop notice on the same thread. Clients bind and get one
 * shared binder whose methods forward each call straight to the engine, outside the handler
 * thread. onDestroy undoes the receiver and the thread in the reverse of their setup.
 */
package ru.seltetra.sip.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.os.IBinder;

import com.voipswitch.sip.SipEngine;
import com.voipswitch.util.Logger;

/**
 * The SIP phone service. Its lifecycle steps run one at a time on its own handler thread; clients
 * bind to it and call the SIP engine through ISipService.
 */
public class SipService extends Service {

    /**
     * Action of the broadcast that asks the service to shut SIP down, optionally after a delay
     * extra.
     */
    static final String ACTION_DEINIT = "ru.seltetra.sip.service.SERVICE_DEINIT";

    /**
     * Action broadcast once SIP has been shut down, for listeners that wait for the service to
     * stop.
     */
    static final String ACTION_STOPPED = "ru.seltetra.sip.service.SERVICE_STOPPED";

    /**
     * One engine for the whole service; it is package-private so tests can sign in directly and
     * check registration.
     */
    final SipEngine engine = new SipEngine();

    /**
     * Created once per service, so onBind hands the same binder to every client, local or remote.
     */
    private final IBinder binder = new ServiceBinder();

    /**
     * Package-private so tests can drive its looper; messages queued on it run only as that looper
     * runs.
     */
    HandlerThread thread;

    private ServiceHandler handler;

    private DeinitReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Keeps the previous default handler inside the new one, so a crash still reaches it after
        // the crash log.
        Thread.setDefaultUncaughtExceptionHandler(
                new CrashLogHandler(this, Thread.getDefaultUncaughtExceptionHandler()));
        thread = new HandlerThread("SipService");
        thread.start();
        // The handler is tied to the new thread's looper, so the lifecycle messages never run on
        // the main thread.
        handler = new ServiceHandler(this, thread.getLooper());
        receiver = new DeinitReceiver(this);
        // Clients in other apps send the deinit broadcast.
        registerReceiver(receiver, new IntentFilter(ACTION_DEINIT), RECEIVER_EXPORTED);
        // Message 1 leads to initialize on the service thread rather than here; tests see "SIP
        // initialized" only after they idle that looper.
        handler.sendEmptyMessage(1);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so a deinit broadcast arriving during teardown cannot queue messages
        // on a looper that is quitting.
        unregisterReceiver(receiver);
        // quitSafely still runs messages that are already due, but drops delayed ones, so a deinit
        // scheduled for later is discarded.
        thread.quitSafely();
        super.onDestroy();
    }

    void initialize() {
        engine.start();
        Logger.info("SIP initialized");
    }

    /** After delay ms SIP shuts down and stop listeners are told, then the service stops itself. */
    void scheduleDeinit(int delay) {
        Logger.info("SIP deinit in " + delay + " ms");
        // Both messages share one delay, and a message queue runs messages with equal times in the
        // order they were sent, so message 2 always runs before 3; with delay 500 nothing happens
        // at 499 ms and both run at 500 ms.
        handler.sendEmptyMessageDelayed(2, delay);
        handler.sendEmptyMessageDelayed(3, delay);
    }

    void shutdownSip() {
        engine.disconnect();
    }

    void notifyStopped() {
        new BroadcastSendTask(this, ACTION_STOPPED).run();
    }

    /** Hands each client call to the SIP engine. */
    private final class ServiceBinder extends SipServiceStub {

        /**
         * The binder's methods run on whatever thread delivers the call, a binder pool thread for
         * a remote client, so they do not wait behind the lifecycle messages.
         */
        @Override
        public void login(String server, String user, String password, int port, String authUser,
                String displayName, boolean tcp, boolean keepAlive) {
            engine.login(server, user, password, port, authUser, displayName, tcp, keepAlive);
        }

        @Override
        public void disconnect() {
            engine.disconnect();
        }

        @Override
        public int getState() {
            return engine.getState();
        }

        @Override
        public int makeCall(String number, boolean video) {
            // makeCall and dialNumber give the same dial with secure false.
            return engine.dial(number, video, false);
        }

        @Override
        public void hangUp(int line) {
            engine.hangUp(line);
        }

        @Override
        public void setMute(int line, boolean mute) {
            engine.setMute(line, mute);
        }

        @Override
        public String getPeerName(int line) {
            return engine.getPeerName(line);
        }

        @Override
        public void answerCall(int line) {
            engine.answerCall(line);
        }

        @Override
        public boolean sendMessage(String recipient, String text, String contentType, String subject,
                String messageId) {
            return engine.sendMessage(recipient, text, contentType, subject, messageId);
        }

        @Override
        public void sendRequest(int type, String content, int line) {
            engine.sendRequest(type, content, line);
        }

        @Override
        public void setHold(int line, boolean hold) {
            engine.setHold(line, hold);
        }

        @Override
        public void setSpeaker(int line, boolean speaker) {
            engine.setSpeaker(line, speaker);
        }

        @Override
        public void removeAccount(int id) {
            engine.removeAccount(id);
        }

        @Override
        public void selectAccount(int id) {
            engine.selectAccount(id);
        }

        @Override
        public void setStringParam(int param, String value) {
            engine.setStringParam(param, value);
        }

        @Override
        public void setIntParam(int param, int value) {
            engine.setIntParam(param, value);
        }

        @Override
        public void setKeepAlive(boolean keepAlive) {
            engine.setKeepAlive(keepAlive);
        }

        @Override
        public boolean isRegistered() {
            return engine.isRegistered();
        }

        @Override
        public void setAutoAnswer(boolean autoAnswer) {
            engine.setAutoAnswer(autoAnswer);
        }

        @Override
        public boolean isConnected() {
            return engine.isConnected();
        }

        @Override
        public void setDebug(boolean debug) {
            engine.setDebug(debug);
        }

        @Override
        public void selectLine(int line) {
            engine.selectLine(line);
        }

        @Override
        public void setUserAgent(String userAgent) {
            engine.setUserAgent(userAgent);
        }

        @Override
        public void addAccount(String name, int id, int type) {
            engine.addAccount(name, id, type);
        }

        @Override
        public int getAccountStatus(int id, String name) {
            return engine.getAccountStatus(id, name);
        }

        @Override
        public int dialNumber(String number, boolean video) {
            return engine.dial(number, video, false);
        }

        @Override
        public int dialSecure(String number, boolean video) {
            // The only binder method that passes secure true.
            return engine.dial(number, video, true);
        }
    }
}
