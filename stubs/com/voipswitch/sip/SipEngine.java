// Stand-in for the SIP SDK's engine, which no registry serves: it keeps the phone's state in memory, with no network and no audio.
package com.voipswitch.sip;

import com.voipswitch.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * A phone with a few lines. An outgoing call is answered at once; a call to the signed-in user's
 * own name also rings back in on the next free line. Binder calls may arrive on several threads at
 * once, so every method holds the engine's lock.
 */
public final class SipEngine {

    public static final int LINES = 4;

    public static final int STATE_IDLE = 0;
    public static final int STATE_RINGING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_HELD = 3;

    public static final int ACCOUNT_UNKNOWN = -1;
    public static final int ACCOUNT_KNOWN = 0;
    public static final int ACCOUNT_REGISTERED = 1;

    private final int[] states = new int[LINES];
    private final String[] peers = new String[LINES];
    private final boolean[] muted = new boolean[LINES];
    private final boolean[] speaker = new boolean[LINES];
    private final Map<Integer, String> accounts = new HashMap<>();
    private final Map<Integer, String> stringParams = new HashMap<>();
    private final Map<Integer, Integer> intParams = new HashMap<>();
    private String user;
    private boolean registered;
    private boolean keepAlive;
    private boolean autoAnswer;
    private String userAgent;
    private int selectedLine;
    private int selectedAccount = -1;

    public synchronized void start() {
        Logger.info("SIP engine started with " + LINES + " lines");
    }

    public synchronized void login(String server, String user, String password, int port, String authUser,
            String displayName, boolean tcp, boolean keepAlive) {
        if (isEmpty(server) || isEmpty(user)) {
            registered = false;
            Logger.error("Login needs a server and a user name");
            return;
        }
        this.user = user;
        this.keepAlive = keepAlive;
        registered = true;
        Logger.info("Registered " + user + "@" + server + ":" + port + (tcp ? " over TCP" : " over UDP")
                + " as " + displayName + ", keep-alive " + keepAlive);
    }

    /** Ends every call and the registration. */
    public synchronized void disconnect() {
        for (int line = 0; line < LINES; line++) {
            free(line);
        }
        registered = false;
        Logger.info("Disconnected");
    }

    public synchronized boolean isConnected() {
        return registered;
    }

    public synchronized boolean isRegistered() {
        return registered;
    }

    public synchronized void addAccount(String name, int id, int type) {
        accounts.put(id, name);
        Logger.info("Account " + id + " added: " + name + ", type " + type);
    }

    public synchronized void selectAccount(int id) {
        if (!accounts.containsKey(id)) {
            Logger.error("No account " + id + " to select");
            return;
        }
        selectedAccount = id;
        Logger.info("Account " + id + " selected");
    }

    public synchronized void removeAccount(int id) {
        if (accounts.remove(id) == null) {
            Logger.error("No account " + id + " to remove");
            return;
        }
        if (selectedAccount == id) {
            selectedAccount = -1;
        }
        Logger.info("Account " + id + " removed");
    }

    /** Registered when it is the selected account and the phone is registered; -1 when no such account. */
    public synchronized int getAccountStatus(int id, String name) {
        String kept = accounts.get(id);
        if (kept == null || !kept.equals(name)) {
            return ACCOUNT_UNKNOWN;
        }
        return registered && selectedAccount == id ? ACCOUNT_REGISTERED : ACCOUNT_KNOWN;
    }

    /**
     * Puts a call on the selected line if it is free, else on the next free one, and returns that
     * line; -1 when not registered, the number is empty or every line is busy.
     */
    public synchronized int dial(String number, boolean video, boolean secure) {
        if (!registered || isEmpty(number)) {
            Logger.error("Cannot call '" + number + "': " + (registered ? "no number" : "not registered"));
            return -1;
        }
        int line = ring(number, STATE_CONNECTED);
        if (line >= 0) {
            Logger.info("Call to " + number + " on line " + line + (video ? ", video" : "")
                    + (secure ? ", secure" : ""));
            if (number.equals(user)) {
                int incoming = ring(user, autoAnswer ? STATE_CONNECTED : STATE_RINGING);
                Logger.info("Incoming call from " + user + " on line " + incoming);
            }
        }
        return line;
    }

    public synchronized void answerCall(int line) {
        if (stateOf(line) != STATE_RINGING) {
            Logger.error("No ringing call on line " + line);
            return;
        }
        states[line] = STATE_CONNECTED;
        Logger.info("Answered line " + line);
    }

    public synchronized void hangUp(int line) {
        if (stateOf(line) == STATE_IDLE) {
            Logger.error("No call to hang up on line " + line);
            return;
        }
        free(line);
        Logger.info("Hung up line " + line);
    }

    public synchronized void setHold(int line, boolean hold) {
        int state = stateOf(line);
        if (state != STATE_CONNECTED && state != STATE_HELD) {
            Logger.error("No call to " + (hold ? "hold" : "resume") + " on line " + line);
            return;
        }
        states[line] = hold ? STATE_HELD : STATE_CONNECTED;
        Logger.info((hold ? "Held" : "Resumed") + " line " + line);
    }

    public synchronized void selectLine(int line) {
        if (!isLine(line)) {
            Logger.error("No line " + line);
            return;
        }
        selectedLine = line;
        Logger.info("Line " + line + " selected");
    }

    /** The state of the selected line's call. */
    public synchronized int getState() {
        return states[selectedLine];
    }

    /** The number on that line, null for a free or unknown line. */
    public synchronized String getPeerName(int line) {
        return isLine(line) ? peers[line] : null;
    }

    public synchronized void setMute(int line, boolean mute) {
        keep(muted, "mute", line, mute);
    }

    public synchronized void setSpeaker(int line, boolean on) {
        keep(speaker, "speaker", line, on);
    }

    public synchronized void setAutoAnswer(boolean autoAnswer) {
        this.autoAnswer = autoAnswer;
        Logger.info("Auto answer " + autoAnswer);
    }

    public synchronized boolean sendMessage(String recipient, String text, String contentType, String subject,
            String messageId) {
        if (!registered || isEmpty(recipient) || isEmpty(text)) {
            Logger.error("Message to '" + recipient + "' not sent");
            return false;
        }
        Logger.info("Message " + messageId + " to " + recipient + " (" + contentType + ", " + subject + "): " + text);
        return true;
    }

    public synchronized void sendRequest(int type, String content, int line) {
        Logger.info("Request " + type + " on line " + line + ": " + content);
    }

    public synchronized void setStringParam(int param, String value) {
        stringParams.put(param, value);
        Logger.info("String param " + param + " = " + value);
    }

    public synchronized void setIntParam(int param, int value) {
        intParams.put(param, value);
        Logger.info("Int param " + param + " = " + value);
    }

    public synchronized void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
        Logger.info("Keep-alive " + keepAlive);
    }

    public synchronized void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        Logger.info("User agent " + userAgent);
    }

    /** Turns the SDK's debug lines on or off. */
    public synchronized void setDebug(boolean debug) {
        Logger.setDebug(debug);
        Logger.info("Debug " + debug);
    }

    /** Takes the selected line if free, else the next free one; -1 when all are busy. */
    private int ring(String peer, int state) {
        for (int i = 0; i < LINES; i++) {
            int line = (selectedLine + i) % LINES;
            if (states[line] == STATE_IDLE) {
                states[line] = state;
                peers[line] = peer;
                return line;
            }
        }
        Logger.error("No free line for " + peer);
        return -1;
    }

    private void keep(boolean[] flags, String name, int line, boolean on) {
        if (isLine(line)) {
            flags[line] = on;
            Logger.info("Line " + line + " " + name + " " + on);
        } else {
            Logger.error("No line " + line);
        }
    }

    private void free(int line) {
        states[line] = STATE_IDLE;
        peers[line] = null;
    }

    private int stateOf(int line) {
        return isLine(line) ? states[line] : STATE_IDLE;
    }

    private static boolean isLine(int line) {
        return line >= 0 && line < LINES;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
