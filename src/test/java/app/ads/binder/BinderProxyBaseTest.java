/*
 * Checks that a BinderProxyBase subclass sends calls to a local Binder with the interface token
 * and the method code. It also checks the flags: 0 for a call that reads a reply, 1 for a one-way
 * call.
 */
package app.ads.binder;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderProxyBaseTest {

    private static final String DESCRIPTOR = "fruit.IRemote";

    @Test
    public void callsReachTheBinderWithTokenAndMethod() throws RemoteException {
        StringBuilder received = new StringBuilder();
        Binder local = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Throws if the request parcel lacks this descriptor as its token, so passing
                // shows createRequestParcel wrote it.
                data.enforceInterface(DESCRIPTOR);
                received.append(code).append('/').append(flags).append(' ');
                // A one-way call may arrive without a reply parcel.
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
        };
        BinderProxyBase proxy = new BinderProxyBase(local, DESCRIPTOR) {
        };
        proxy.transactAndRead(5, proxy.createRequestParcel());
        proxy.transactOneway(7, proxy.createRequestParcel());
        assertEquals("5/0 7/1 ", received.toString());
    }
}
