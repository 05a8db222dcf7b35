package app.connect;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The browser's prefetch service, written the way AIDL generates an interface: Stub is the
 * service side and Stub.Proxy sends each call through the service's IBinder in a Parcel.
 */
public interface ServiceInterface extends IInterface {

    /** Asks the service to start up ahead of use. Returns true if it accepted. */
    boolean warmup(long flags) throws RemoteException;

    /** Opens a session for the callback binder, which may be null. Returns true if it accepted. */
    boolean newSession(IBinder callback) throws RemoteException;

    /** Tells the service the url is likely to be opened. Returns true if it accepted. */
    boolean prefetchUrl(IBinder callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles)
            throws RemoteException;

    /**
     * Service side: a subclass implements the three methods, and onTransact unpacks each Parcel
     * into a call to one of them.
     */
    abstract static class Stub extends Binder implements ServiceInterface {
        static final String DESCRIPTOR = "app.connect.ServiceInterface";
        /**
         * Stub and Proxy share these codes. Renumbering one breaks any peer built with the old
         * numbers, so add a new code after the last.
         */
        static final int TRANSACTION_WARMUP = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_NEW_SESSION = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_PREFETCH_URL = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // With this attached, queryLocalInterface on this binder returns the Stub, so
            // fromBinder in the same process skips the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the service object itself when the binder lives in this process, otherwise a
         * Proxy that transacts through the binder. A null binder gives null.
         */
        public static ServiceInterface fromBinder(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ServiceInterface) {
                return (ServiceInterface) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            boolean result;
            switch (code) {
                // Answers the descriptor query. It reads no interface token, unlike the calls
                // below.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_WARMUP:
                    // Reads the token Proxy wrote with writeInterfaceToken and throws
                    // SecurityException on a mismatch.
                    data.enforceInterface(DESCRIPTOR);
                    result = warmup(data.readLong());
                    break;
                case TRANSACTION_NEW_SESSION:
                    data.enforceInterface(DESCRIPTOR);
                    result = newSession(data.readStrongBinder());
                    break;
                case TRANSACTION_PREFETCH_URL:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow the Proxy's write order exactly: binder, url, extras,
                    // list.
                    IBinder callback = data.readStrongBinder();
                    // The leading int comes from writeOptional: 0 means null, and anything else
                    // means the object follows.
                    Uri url = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                    Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    // Gives null when the Proxy wrote a null list.
                    List<Bundle> others = data.createTypedArrayList(Bundle.CREATOR);
                    result = prefetchUrl(callback, url, extras, others);
                    break;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
            // The no-exception header must come before the result, because Proxy calls
            // readException before readInt.
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        /**
         * Client side: each call is packed into a Parcel and sent through the remote binder with
         * transact.
         */
        static class Proxy implements ServiceInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeLong(flags);
                return call(TRANSACTION_WARMUP, data);
            }

            @Override
            public boolean newSession(IBinder callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeStrongBinder(callback);
                return call(TRANSACTION_NEW_SESSION, data);
            }

            @Override
            public boolean prefetchUrl(IBinder callback, Uri url, Bundle extras,
                    List<Bundle> otherLikelyBundles) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeStrongBinder(callback);
                writeOptional(data, url);
                writeOptional(data, extras);
                data.writeTypedList(otherLikelyBundles);
                return call(TRANSACTION_PREFETCH_URL, data);
            }

            /**
             * Writes 0 for null, or 1 followed by the object. Stub's readInt check is the matching
             * read.
             */
            private static void writeOptional(Parcel data, android.os.Parcelable value) {
                if (value == null) {
                    data.writeInt(0);
                } else {
                    data.writeInt(1);
                    // Flags 0 because this is an argument, not a return value.
                    value.writeToParcel(data, 0);
                }
            }

            /** Transacts data, recycling both parcels, and reads back the service's boolean. */
            private boolean call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 makes a blocking two-way call that waits for the reply.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception the service wrote in place of writeNoException.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels are recycled even when transact throws, so callers must not
                    // touch data after call.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
