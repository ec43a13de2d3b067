/*
 * Base for client-side binder proxies: a subclass gets a request parcel already stamped with the
 * interface descriptor, writes its arguments, and sends it as a two-way call or a one-way call.
 * Both send paths recycle the request parcel, so it must not be used after sending.
 */
package app.ads.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxyBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BinderProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    protected final void transactAndRead(int method, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(method, request, reply, 0);
            // Rethrows any exception the remote side wrote into the reply, so the call fails here
            // rather than returning normally.
            reply.readException();
        } finally {
            request.recycle();
            reply.recycle();
        }
    }

    /**
     * The method argument is sent as the transaction code, with flag 1 so the
     * call does not wait for a reply.
     */
    protected final void transactOneway(int method, Parcel request) {
        try {
            try {
                binder.transact(method, request, null, 1);
            } finally {
                request.recycle();
            }
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    protected final Parcel createRequestParcel() {
        Parcel parcel = Parcel.obtain();
        // The token is written before anything else so the receiving side can check it before it
        // reads the arguments.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
