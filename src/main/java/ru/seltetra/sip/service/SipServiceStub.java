/*
 * Server side of the same Binder interface. A concrete subclass supplies the ISipService methods,
 * and onTransact unpacks each numbered transaction, calls the matching method, and writes a
 * no-exception marker followed by any result. asInterface chooses how a client talks to the
 * service: a binder in the same process is returned as the local object, and any other binder is
 * wrapped in SipServiceProxy. Each case reads arguments in the order the proxy wrote them, so the
 * two sides must change together.
 */
package ru.seltetra.sip.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SipServiceStub extends Binder
        implements ISipService {

    public SipServiceStub() {
        // Registering this object under the descriptor is what lets queryLocalInterface in
        // asInterface find it for callers in the same process, so their calls skip parceling.
        attachInterface(this, "ru.seltetra.sip.service.ISipService");
    }

    public static ISipService asInterface(IBinder binder) {
        // A null binder gives a null interface rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("ru.seltetra.sip.service.ISipService");
        // A local object is returned directly only when it implements ISipService; otherwise the
        // binder is treated as remote and proxied.
        if (local != null && local instanceof ISipService) {
            return (ISipService) local;
        } else {
            return new SipServiceProxy(binder);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            default:
                // Codes not handled here go to Binder.onTransact, and its result is returned as
                // is.
                return super.onTransact(code, data, reply, flags);

            // interface descriptor query
            case INTERFACE_TRANSACTION:
                // The reply holds only the descriptor, with no exception marker.
                reply.writeString("ru.seltetra.sip.service.ISipService");
                return true;

            case 1: {
                // enforceInterface throws SecurityException when the caller's token does not
                // match, so no field is read from a parcel written for another interface.
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                String server = data.readString();
                String user = data.readString();
                String password = data.readString();
                int port = data.readInt();
                String authUser = data.readString();
                String displayName = data.readString();
                // Any nonzero int reads as true, which matches the proxy's 1 or 0 encoding.
                boolean tcp = data.readInt() != 0;
                boolean keepAlive = data.readInt() != 0;
                login(server, user, password, port, authUser, displayName, tcp, keepAlive);
                // The marker is written only after login returns normally.
                reply.writeNoException();
                return true;
            }

            case 2: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                disconnect();
                reply.writeNoException();
                return true;
            }

            case 3: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                int state = getState();
                // The marker comes first and the result second, because the proxy calls
                // readException before readInt; reversing them would misread the state.
                reply.writeNoException();
                reply.writeInt(state);
                return true;
            }

            case 4: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                String number = data.readString();
                boolean video = data.readInt() != 0;
                // The int from makeCall goes back to the client unchanged.
                int line = makeCall(number, video);
                reply.writeNoException();
                reply.writeInt(line);
                return true;
            }

            case 5: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                hangUp(data.readInt());
                reply.writeNoException();
                return true;
            }

            case 6: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                int line = data.readInt();
                boolean mute = data.readInt() != 0;
                setMute(line, mute);
                reply.writeNoException();
                return true;
            }

            case 7: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                String peerName = getPeerName(data.readInt());
                reply.writeNoException();
                // writeString accepts null, so a null peer name reaches the client as null.
                reply.writeString(peerName);
                return true;
            }

            case 8: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                answerCall(data.readInt());
                reply.writeNoException();
                return true;
            }

            case 9: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                String recipient = data.readString();
                String text = data.readString();
                String contentType = data.readString();
                String subject = data.readString();
                String messageId = data.readString();
                boolean sent = sendMessage(recipient, text, contentType, subject, messageId);
                reply.writeNoException();
                // For example, a successful send writes 1, which the proxy turns back into true.
                reply.writeInt(sent ? 1 : 0);
                return true;
            }

            case 10: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                // The fields are read as type, content and line, matching sendRequest in the
                // proxy.
                int type = data.readInt();
                String content = data.readString();
                int line = data.readInt();
                sendRequest(type, content, line);
                reply.writeNoException();
                return true;
            }

            case 11: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                int line = data.readInt();
                // Line and flag are read in the same order as setMute and setSpeaker, but
                // dispatched to setHold.
                boolean hold = data.readInt() != 0;
                setHold(line, hold);
                reply.writeNoException();
                return true;
            }

            case 12: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                int line = data.readInt();
                boolean speaker = data.readInt() != 0;
                setSpeaker(line, speaker);
                reply.writeNoException();
                return true;
            }

            case 13: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                removeAccount(data.readInt());
                reply.writeNoException();
                return true;
            }

            case 14: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                // Same one-int layout as removeAccount; only the code differs.
                selectAccount(data.readInt());
                reply.writeNoException();
                return true;
            }

            case 15: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                int param = data.readInt();
                String value = data.readString();
                setStringParam(param, value);
                reply.writeNoException();
                return true;
            }

            case 16: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                // The param selector is read first and the value second, as setIntParam in the
                // proxy writes them.
                int param = data.readInt();
                int value = data.readInt();
                setIntParam(param, value);
                reply.writeNoException();
                return true;
            }

            case 17: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                boolean keepAlive = data.readInt() != 0;
                setKeepAlive(keepAlive);
                reply.writeNoException();
                return true;
            }

            case 18: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                boolean registered = isRegistered();
                reply.writeNoException();
                // true is written as 1 and false as 0.
                reply.writeInt(registered ? 1 : 0);
                return true;
            }

            case 19: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                boolean autoAnswer = data.readInt() != 0;
                setAutoAnswer(autoAnswer);
                reply.writeNoException();
                return true;
            }

            case 20: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                // The proxy reads this int and maps any nonzero value to true.
                boolean connected = isConnected();
                reply.writeNoException();
                reply.writeInt(connected ? 1 : 0);
                return true;
            }

            case 21: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                boolean debug = data.readInt() != 0;
                setDebug(debug);
                reply.writeNoException();
                return true;
            }

            case 22: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                selectLine(data.readInt());
                reply.writeNoException();
                return true;
            }

            case 23: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                // The string is passed straight through, null included.
                setUserAgent(data.readString());
                reply.writeNoException();
                return true;
            }

            case 24: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                // The fields are read as name, id and type, matching addAccount in the proxy.
                String name = data.readString();
                int id = data.readInt();
                int type = data.readInt();
                addAccount(name, id, type);
                reply.writeNoException();
                return true;
            }

            case 25: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                // Here id is read before name, the reverse of addAccount, mirroring
                // getAccountStatus in the proxy.
                int id = data.readInt();
                String name = data.readString();
                int status = getAccountStatus(id, name);
                reply.writeNoException();
                reply.writeInt(status);
                return true;
            }

            case 26: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                String number = data.readString();
                boolean video = data.readInt() != 0;
                // dialNumber and dialSecure read the same arguments; only the transaction code
                // chooses between them.
                int line = dialNumber(number, video);
                reply.writeNoException();
                reply.writeInt(line);
                return true;
            }

            case 27: {
                data.enforceInterface("ru.seltetra.sip.service.ISipService");
                String number = data.readString();
                boolean video = data.readInt() != 0;
                int line = dialSecure(number, video);
                reply.writeNoException();
                reply.writeInt(line);
                // Leaving the switch reaches the final return true, the same result the other
                // cases return directly.
                break;
            }
        }
        // Only code 27 reaches this point, because every other case returns inside the switch.
        return true;
    }
}
