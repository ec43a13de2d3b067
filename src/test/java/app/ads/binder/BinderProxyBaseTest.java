package app.ads.binder;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.IBinder;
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
                data.enforceInterface(DESCRIPTOR);
                received.append(code).append('/').append(flags).append('/').append(data.readInt()).append(' ');
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
        };
        BinderProxyBase proxy = new BinderProxyBase(local, DESCRIPTOR) {
        };
        Parcel twoWay = proxy.createRequestParcel();
        twoWay.writeInt(10);
        proxy.transactAndRead(5, twoWay);
        Parcel oneWay = proxy.createRequestParcel();
        oneWay.writeInt(20);
        proxy.transactOneway(7, oneWay);
        assertEquals("5/0/10 7/1/20 ", received.toString());
    }
}
