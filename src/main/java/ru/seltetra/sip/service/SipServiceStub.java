package ru.seltetra.sip.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service-side half of the binder interface. Subclasses supply the ISipService methods; this class
 * only unpacks each incoming transaction, calls the method and writes the reply. Transaction codes
 * and argument order here must match SipServiceProxy exactly, because a parcel carries no field
 * names.
 */
public abstract class SipServiceStub extends Binder
        implements ISipService {

    /**
     * Registering this object under the descriptor lets queryLocalInterface find it. That is how
     * asInterface tells a caller in the same process.
     */
    public SipServiceStub() {
        attachInterface(this, "ru.seltetra.sip.service.ISipService");
    }

    /**
     * Turns a binder, such as one handed to onServiceConnected, into an ISipService. A null binder
     * gives null.
     */
    public static ISipService asInterface(IBinder ibinder) {
        if (ibinder == null) {
            return null;
        }
        // In the same process the stub itself is returned, so calls are plain method calls with no
        // parceling.
        IInterface iinterface = ibinder.queryLocalInterface("ru.seltetra.sip.service.ISipService");
        if (iinterface != null && iinterface instanceof ISipService) {
            return (ISipService) iinterface;
        } else {
            // Otherwise every call is marshalled through the binder to the other process.
            return new SipServiceProxy(ibinder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * For remote callers this runs on binder pool threads, so the implementation methods may be
     * entered concurrently.
     */
    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
            throws RemoteException {
        switch (i) {
            default:
                // Unknown codes go to Binder, which handles the framework's own codes and returns
                // false for the rest.
                return super.onTransact(i, parcel, parcel1, j);

            // interface descriptor query
            case INTERFACE_TRANSACTION:
                // The reply holds only the descriptor, with no exception marker.
                parcel1.writeString("ru.seltetra.sip.service.ISipService");
                return true;

            case 1:
                // Throws SecurityException when the caller wrote a different interface token, so a
                // parcel meant for another interface is never decoded as these arguments.
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                // The read order is three strings, an int, two strings, then two booleans, exactly
                // as the proxy's login writes them.
                String s = parcel.readString();
                String s1 = parcel.readString();
                String s2 = parcel.readString();
                int k = parcel.readInt();
                String s3 = parcel.readString();
                String s4 = parcel.readString();
                // Booleans travel as ints, and any nonzero value counts as true, so both 1 and -1
                // give true.
                boolean flag = parcel.readInt() != 0;
                boolean flag1 = parcel.readInt() != 0;
                login(s, s1, s2, k, s3, s4, flag, flag1);
                // The reply must start with this marker, because the proxy's readException
                // consumes it before it reads any result.
                parcel1.writeNoException();
                return true;

            case 2:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                disconnect();
                parcel1.writeNoException();
                return true;

            case 3:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                int l = getState();
                parcel1.writeNoException();
                // The result follows the no-exception marker, and the proxy reads them in that
                // same order.
                parcel1.writeInt(l);
                return true;

            case 4:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                String s5 = parcel.readString();
                boolean flag2 = parcel.readInt() != 0;
                int j1 = makeCall(s5, flag2);
                parcel1.writeNoException();
                parcel1.writeInt(j1);
                return true;

            case 5:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                hangUp(parcel.readInt());
                parcel1.writeNoException();
                return true;

            case 6:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                int i1 = parcel.readInt();
                boolean flag3 = parcel.readInt() != 0;
                setMute(i1, flag3);
                parcel1.writeNoException();
                return true;

            case 7:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                String s6 = getPeerName(parcel.readInt());
                parcel1.writeNoException();
                parcel1.writeString(s6);
                return true;

            case 8:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                answerCall(parcel.readInt());
                parcel1.writeNoException();
                return true;

            case 9:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                String s7 = parcel.readString();
                // The five strings arrive in the order of sendMessage's declared parameters.
                String s9 = parcel.readString();
                String s11 = parcel.readString();
                String s13 = parcel.readString();
                String s15 = parcel.readString();
                boolean flag22 = sendMessage(s7, s9, s11, s13, s15);
                parcel1.writeNoException();
                // The boolean result is sent as 1 or 0, and the proxy treats any nonzero value as
                // true.
                parcel1.writeInt(flag22 ? 1 : 0);
                return true;

            case 10:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                int j3 = parcel.readInt();
                String s16 = parcel.readString();
                int i4 = parcel.readInt();
                sendRequest(j3, s16, i4);
                parcel1.writeNoException();
                return true;

            case 11:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                int k3 = parcel.readInt();
                boolean flag4 = parcel.readInt() != 0;
                setHold(k3, flag4);
                parcel1.writeNoException();
                return true;

            case 12:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                int l3 = parcel.readInt();
                boolean flag5 = parcel.readInt() != 0;
                setSpeaker(l3, flag5);
                parcel1.writeNoException();
                return true;

            case 13:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                removeAccount(parcel.readInt());
                parcel1.writeNoException();
                return true;

            case 14:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                selectAccount(parcel.readInt());
                parcel1.writeNoException();
                return true;

            case 15:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                int i5 = parcel.readInt();
                String s17 = parcel.readString();
                setStringParam(i5, s17);
                parcel1.writeNoException();
                return true;

            case 16:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                int j5 = parcel.readInt();
                int j6 = parcel.readInt();
                setIntParam(j5, j6);
                parcel1.writeNoException();
                return true;

            case 17:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                boolean flag6 = parcel.readInt() != 0;
                setKeepAlive(flag6);
                parcel1.writeNoException();
                return true;

            case 18:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                boolean flag7 = isRegistered();
                parcel1.writeNoException();
                parcel1.writeInt(flag7 ? 1 : 0);
                return true;

            case 19:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                boolean flag8 = parcel.readInt() != 0;
                setAutoAnswer(flag8);
                parcel1.writeNoException();
                return true;

            case 20:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                boolean flag9 = isConnected();
                parcel1.writeNoException();
                parcel1.writeInt(flag9 ? 1 : 0);
                return true;

            case 21:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                boolean flag10 = parcel.readInt() != 0;
                setDebug(flag10);
                parcel1.writeNoException();
                return true;

            case 22:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                selectLine(parcel.readInt());
                parcel1.writeNoException();
                return true;

            case 23:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                setUserAgent(parcel.readString());
                parcel1.writeNoException();
                return true;

            case 24:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                // For addAccount the string comes first, then the two ints.
                String s8 = parcel.readString();
                int k5 = parcel.readInt();
                int k6 = parcel.readInt();
                addAccount(s8, k5, k6);
                parcel1.writeNoException();
                return true;

            case 25:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                // Here the int comes before the string, the reverse of addAccount.
                int l5 = parcel.readInt();
                String s10 = parcel.readString();
                int l6 = getAccountStatus(l5, s10);
                parcel1.writeNoException();
                parcel1.writeInt(l6);
                return true;

            case 26:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                String s12 = parcel.readString();
                boolean flag11 = parcel.readInt() != 0;
                int i7 = dialNumber(s12, flag11);
                parcel1.writeNoException();
                parcel1.writeInt(i7);
                return true;

            case 27:
                parcel.enforceInterface("ru.seltetra.sip.service.ISipService");
                String s14 = parcel.readString();
                boolean flag12 = parcel.readInt() != 0;
                int j7 = dialSecure(s14, flag12);
                parcel1.writeNoException();
                parcel1.writeInt(j7);
                // This leaves the switch and reaches the shared return true, so the result matches
                // the other cases.
                break;
        }
        return true;
    }
}
