/*
 * Client side of a Binder interface. Each ISipService method writes the interface token and then
 * its arguments into a Parcel, sends a numbered transaction over the wrapped IBinder, and rethrows
 * any exception that the remote side reported. It then reads a result, if the method has one. The
 * transaction numbers and the order in which arguments are written must match the cases in
 * SipServiceStub.onTransact exactly, because the receiving side reads fields by position with no
 * names or types attached. Booleans travel as ints, 1 for true and 0 for false. Flags are 0, so
 * every call blocks until the reply arrives.
 */
package ru.seltetra.sip.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class SipServiceProxy
        implements ISipService {

    /**
     * Binder of the remote service object; every transaction goes through it, and asBinder hands
     * it back.
     */
    private IBinder remote;

    SipServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void login(String server, String user, String password, int port, String authUser,
            String displayName, boolean tcp, boolean keepAlive)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token lets the stub's enforceInterface confirm that the parcel was written for
            // this interface before it reads any field.
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // Field order is the contract: the stub reads server, user, password, port, authUser,
            // displayName, tcp and keepAlive in exactly this sequence, and swapping two strings
            // would pass unnoticed.
            data.writeString(server);
            data.writeString(user);
            data.writeString(password);
            data.writeInt(port);
            data.writeString(authUser);
            data.writeString(displayName);
            // The stub turns any nonzero int back into true.
            data.writeInt(tcp ? 1 : 0);
            data.writeInt(keepAlive ? 1 : 0);
            // Code 1 selects the login case in the stub.
            remote.transact(1, data, reply, 0);
            // Rethrows, on this side, an exception that the stub recorded in the reply; when the
            // stub wrote the no-exception marker, this only consumes that marker.
            reply.readException();
        } finally {
            // Both parcels go back to the pool in the finally block, so they are returned even
            // when transact or readException throws; neither may be used after this.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void disconnect()
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Disconnect carries the token and no arguments.
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int getState()
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            remote.transact(3, data, reply, 0);
            // The reply starts with the exception marker, so the state int can be read only after
            // readException has consumed it.
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int makeCall(String number, boolean video)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // For example, makeCall("100", true) writes the string and then 1; the stub answers
            // with an int that is returned unchanged.
            data.writeString(number);
            data.writeInt(video ? 1 : 0);
            remote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void hangUp(int line)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // The line number is the only argument; the stub reads it straight into hangUp.
            data.writeInt(line);
            remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setMute(int line, boolean mute)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            data.writeInt(line);
            // The line is written before the flag; the stub reads line first and treats the second
            // int as the mute flag.
            data.writeInt(mute ? 1 : 0);
            remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final String getPeerName(int line)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            data.writeInt(line);
            remote.transact(7, data, reply, 0);
            reply.readException();
            // If the stub wrote a null peer name, readString gives null here.
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void answerCall(int line)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            data.writeInt(line);
            remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean sendMessage(String recipient, String text, String contentType, String subject,
            String messageId)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // The stub reads recipient, text, contentType, subject and messageId in this order;
            // all five are strings, so a swap would not be caught by type.
            data.writeString(recipient);
            data.writeString(text);
            data.writeString(contentType);
            data.writeString(subject);
            data.writeString(messageId);
            remote.transact(9, data, reply, 0);
            reply.readException();
            // The stub writes 1 for true and 0 for false, so a reply of 1 becomes true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void sendRequest(int type, String content, int line)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // The stub reads type, content and line in this order; both type and line are ints, so
            // their order cannot be checked by type.
            data.writeInt(type);
            data.writeString(content);
            data.writeInt(line);
            remote.transact(10, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setHold(int line, boolean hold)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            data.writeInt(line);
            // Same layout as setMute and setSpeaker, line and then flag, but under code 11.
            data.writeInt(hold ? 1 : 0);
            remote.transact(11, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setSpeaker(int line, boolean speaker)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            data.writeInt(line);
            data.writeInt(speaker ? 1 : 0);
            // Code 12 separates this from the identically shaped setMute and setHold calls.
            remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void removeAccount(int id)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            data.writeInt(id);
            // removeAccount and selectAccount both send one int id; only codes 13 and 14 tell them
            // apart.
            remote.transact(13, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void selectAccount(int id)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            data.writeInt(id);
            remote.transact(14, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setStringParam(int param, String value)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // The param selector is written before the string value.
            data.writeInt(param);
            data.writeString(value);
            remote.transact(15, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setIntParam(int param, int value)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // Both fields are ints, so their order cannot be checked by type; the stub reads param
            // first and value second.
            data.writeInt(param);
            data.writeInt(value);
            remote.transact(16, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setKeepAlive(boolean keepAlive)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // A single boolean as 1 or 0; setAutoAnswer and setDebug share this shape under codes
            // 19 and 21.
            data.writeInt(keepAlive ? 1 : 0);
            remote.transact(17, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean isRegistered()
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            remote.transact(18, data, reply, 0);
            reply.readException();
            // A nonzero reply int means registered.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setAutoAnswer(boolean autoAnswer)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            data.writeInt(autoAnswer ? 1 : 0);
            remote.transact(19, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean isConnected()
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            remote.transact(20, data, reply, 0);
            reply.readException();
            // As with isRegistered, a nonzero reply int means true; only code 20 differs.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setDebug(boolean debug)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            data.writeInt(debug ? 1 : 0);
            remote.transact(21, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void selectLine(int line)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // One int line under code 22, the same layout as answerCall under code 8.
            data.writeInt(line);
            remote.transact(22, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setUserAgent(String userAgent)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // A single string argument; a null user agent is written as null.
            data.writeString(userAgent);
            remote.transact(23, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void addAccount(String name, int id, int type)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // Written as name, id, type, whereas getAccountStatus below writes id before name;
            // each order must match its own case in the stub.
            data.writeString(name);
            data.writeInt(id);
            data.writeInt(type);
            remote.transact(24, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int getAccountStatus(int id, String name)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // The id is written before the name here, the reverse of addAccount.
            data.writeInt(id);
            data.writeString(name);
            remote.transact(25, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int dialNumber(String number, boolean video)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            data.writeString(number);
            // dialNumber and dialSecure write identical arguments; only code 26 versus 27 selects
            // the stub method.
            data.writeInt(video ? 1 : 0);
            remote.transact(26, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final int dialSecure(String number, boolean video)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            data.writeString(number);
            data.writeInt(video ? 1 : 0);
            remote.transact(27, data, reply, 0);
            reply.readException();
            // The reply int is returned after readException, as with makeCall and dialNumber.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
