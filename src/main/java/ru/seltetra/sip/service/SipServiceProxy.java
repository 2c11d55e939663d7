package ru.seltetra.sip.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side half, used when the service lives in another process. Each method writes the
 * interface token and arguments, makes a blocking call with its code, and reads the reply. Codes
 * and write order must stay in step with SipServiceStub.onTransact.
 */
final class SipServiceProxy
        implements ISipService {

    private IBinder remote;

    /**
     * The binder is kept as given. If its process dies, the next transact throws a RemoteException
     * (DeadObjectException).
     */
    SipServiceProxy(IBinder ibinder) {
        remote = ibinder;
    }

    /**
     * Returns the remote binder, not this wrapper, so callers can link to its death or pass it on.
     */
    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Sends transaction 1. Any of the strings may be null; Parcel carries null through and the
     * stub receives null.
     */
    @Override
    public final void login(String s, String s1, String s2, int i, String s3, String s4, boolean flag, boolean flag1)
            throws RemoteException {
        // Both parcels come from a shared pool and must go back through recycle. The finally block
        // returns them even when transact or readException throws.
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            // The stub's enforceInterface checks this token before it reads any argument.
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeString(s);
            parcel.writeString(s1);
            parcel.writeString(s2);
            parcel.writeInt(i);
            parcel.writeString(s3);
            parcel.writeString(s4);
            // Booleans go as 1 or 0, the form that the stub's nonzero test expects.
            parcel.writeInt(flag ? 1 : 0);
            parcel.writeInt(flag1 ? 1 : 0);
            // Flags 0 makes this a two-way call: the thread blocks until the service's onTransact
            // returns and the reply is filled.
            remote.transact(1, parcel, parcel1, 0);
            // Rethrows an exception written by the service. Otherwise it consumes the no-exception
            // marker so the next read sees the result.
            parcel1.readException();
        } finally {
            // Neither parcel may be touched after this, because a recycled parcel can be handed to
            // another caller.
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void disconnect()
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // Only the token is sent, and any failure arrives through readException.
            remote.transact(2, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final int getState()
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            remote.transact(3, parcel, parcel1, 0);
            parcel1.readException();
            // The result must be read here, before finally recycles the reply parcel.
            return parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final int makeCall(String s, boolean flag)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeString(s);
            parcel.writeInt(flag ? 1 : 0);
            // Code 4 makes the stub read the string, then the flag, and reply with one int.
            remote.transact(4, parcel, parcel1, 0);
            parcel1.readException();
            return parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void hangUp(int i)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeInt(i);
            remote.transact(5, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void setMute(int i, boolean flag)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeInt(i);
            parcel.writeInt(flag ? 1 : 0);
            remote.transact(6, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final String getPeerName(int i)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeInt(i);
            remote.transact(7, parcel, parcel1, 0);
            parcel1.readException();
            // If the service returns a null name, it comes back as null.
            return parcel1.readString();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void answerCall(int i)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeInt(i);
            remote.transact(8, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final boolean sendMessage(String s, String s1, String s2, String s3, String s4)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeString(s);
            parcel.writeString(s1);
            parcel.writeString(s2);
            parcel.writeString(s3);
            parcel.writeString(s4);
            remote.transact(9, parcel, parcel1, 0);
            parcel1.readException();
            // Any nonzero reply counts as true, which matches the stub's 1 or 0.
            return parcel1.readInt() != 0;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void sendRequest(int i, String s, int j)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // The order int, string, int matches the stub's reads for code 10.
            parcel.writeInt(i);
            parcel.writeString(s);
            parcel.writeInt(j);
            remote.transact(10, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void setHold(int i, boolean flag)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeInt(i);
            // The int goes first and then the flag; swapping these writes would swap the arguments
            // the stub passes on.
            parcel.writeInt(flag ? 1 : 0);
            remote.transact(11, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void setSpeaker(int i, boolean flag)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeInt(i);
            parcel.writeInt(flag ? 1 : 0);
            remote.transact(12, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void removeAccount(int i)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeInt(i);
            remote.transact(13, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void selectAccount(int i)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeInt(i);
            remote.transact(14, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void setStringParam(int i, String s)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeInt(i);
            parcel.writeString(s);
            remote.transact(15, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void setIntParam(int i, int j)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // Both ints are written in parameter order, and the stub reads them back in that
            // order.
            parcel.writeInt(i);
            parcel.writeInt(j);
            remote.transact(16, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void setKeepAlive(boolean flag)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeInt(flag ? 1 : 0);
            remote.transact(17, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final boolean isRegistered()
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            remote.transact(18, parcel, parcel1, 0);
            parcel1.readException();
            // Nonzero means true, as for the other boolean results.
            return parcel1.readInt() != 0;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void setAutoAnswer(boolean flag)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeInt(flag ? 1 : 0);
            remote.transact(19, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final boolean isConnected()
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            remote.transact(20, parcel, parcel1, 0);
            parcel1.readException();
            return parcel1.readInt() != 0;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void setDebug(boolean flag)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeInt(flag ? 1 : 0);
            remote.transact(21, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void selectLine(int i)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeInt(i);
            remote.transact(22, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void setUserAgent(String s)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeString(s);
            remote.transact(23, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void addAccount(String s, int i, int j)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // The string goes first, then the two ints, unlike getAccountStatus.
            parcel.writeString(s);
            parcel.writeInt(i);
            parcel.writeInt(j);
            remote.transact(24, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final int getAccountStatus(int i, String s)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            // Here the int precedes the string.
            parcel.writeInt(i);
            parcel.writeString(s);
            remote.transact(25, parcel, parcel1, 0);
            parcel1.readException();
            return parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final int dialNumber(String s, boolean flag)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeString(s);
            parcel.writeInt(flag ? 1 : 0);
            remote.transact(26, parcel, parcel1, 0);
            parcel1.readException();
            return parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final int dialSecure(String s, boolean flag)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("ru.seltetra.sip.service.ISipService");
            parcel.writeString(s);
            parcel.writeInt(flag ? 1 : 0);
            // Code 27 carries the same payload shape as dialNumber's 26, so a wrong code would
            // still decode cleanly but would call the other method.
            remote.transact(27, parcel, parcel1, 0);
            parcel1.readException();
            return parcel1.readInt();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }
}
