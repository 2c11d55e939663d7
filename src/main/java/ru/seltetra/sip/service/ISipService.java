/*
 * Declares every operation a client can run against the SIP service, each able to throw
 * RemoteException because a call from another process travels through the binder and can fail
 * there. The calls fall into four groups: sign-in and accounts, per-line call control keyed by the
 * int line that a dial method returns, messaging and requests, and engine settings. SipService
 * answers each call with one direct call on its engine, so the int codes that getState and
 * getAccountStatus return are the engine's constants.
 */
package ru.seltetra.sip.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * What a client can ask of SipService. SipServiceStub carries each call across the binder and
 * SipServiceProxy sends it from another process.
 */
public interface ISipService extends IInterface {

    void login(String server, String user, String password, int port, String authUser, String displayName,
            boolean tcp, boolean keepAlive) throws RemoteException;

    void disconnect() throws RemoteException;

    int getState() throws RemoteException;

    /**
     * Reaches the same engine dial as dialNumber, with secure false; the returned line is the one
     * later passed to hangUp, setHold, getPeerName and the other line calls.
     */
    int makeCall(String number, boolean video) throws RemoteException;

    void hangUp(int line) throws RemoteException;

    void setMute(int line, boolean mute) throws RemoteException;

    String getPeerName(int line) throws RemoteException;

    void answerCall(int line) throws RemoteException;

    boolean sendMessage(String recipient, String text, String contentType, String subject, String messageId)
            throws RemoteException;

    void sendRequest(int type, String content, int line) throws RemoteException;

    void setHold(int line, boolean hold) throws RemoteException;

    void setSpeaker(int line, boolean speaker) throws RemoteException;

    void removeAccount(int id) throws RemoteException;

    void selectAccount(int id) throws RemoteException;

    void setStringParam(int param, String value) throws RemoteException;

    void setIntParam(int param, int value) throws RemoteException;

    void setKeepAlive(boolean keepAlive) throws RemoteException;

    boolean isRegistered() throws RemoteException;

    void setAutoAnswer(boolean autoAnswer) throws RemoteException;

    boolean isConnected() throws RemoteException;

    void setDebug(boolean debug) throws RemoteException;

    void selectLine(int line) throws RemoteException;

    void setUserAgent(String userAgent) throws RemoteException;

    void addAccount(String name, int id, int type) throws RemoteException;

    int getAccountStatus(int id, String name) throws RemoteException;

    int dialNumber(String number, boolean video) throws RemoteException;

    /**
     * Differs from dialNumber only in asking the engine for a secure call.
     */
    int dialSecure(String number, boolean video) throws RemoteException;
}
