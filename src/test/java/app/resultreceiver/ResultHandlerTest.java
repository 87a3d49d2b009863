/*
 * Drives ResultHandler.BinderReceiver under Robolectric with hand-built parcels, as a result call
 * would arrive through the binder. It checks three things. A code and an optional Bundle reach the
 * handler in order. The interface transaction replies with the descriptor, and queryLocalInterface
 * returns the receiver. With no handler, the failure comes back in the reply parcel as an
 * exception.
 */
package app.resultreceiver;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultHandlerTest {
    private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

    private static Parcel result(int code, Bundle data) {
        Parcel p = Parcel.obtain();
        p.writeInterfaceToken(DESCRIPTOR);
        p.writeInt(code);
        // The 0 or 1 marker tells the reader whether a Bundle follows, so result(8, null) arrives
        // as a null Bundle.
        p.writeInt(data == null ? 0 : 1);
        if (data != null) data.writeToParcel(p, 0);
        return p;
    }

    @Test
    public void binderReceiverHandsCodeAndBundleToItsHandler() throws Exception {
        List<Object> got = new ArrayList<>();
        ResultHandler.BinderReceiver receiver = new ResultHandler.BinderReceiver(
                (code, data) -> got.addAll(Arrays.asList(code, data == null ? null : data.getString("file"))));
        Bundle data = new Bundle();
        data.putString("file", "a.mp4");
        assertTrue(receiver.transact(IBinder.FIRST_CALL_TRANSACTION, result(7, data), null, 0));
        assertTrue(receiver.transact(IBinder.FIRST_CALL_TRANSACTION, result(8, null), null, 0));
        // Two calls give four entries: 7 with a.mp4, then 8 with null.
        assertEquals(Arrays.asList(7, "a.mp4", 8, null), got);

        Parcel reply = Parcel.obtain();
        assertTrue(receiver.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        // The interface transaction's reply holds just the descriptor string.
        assertEquals(DESCRIPTOR, reply.readString());
        assertSame(receiver, receiver.queryLocalInterface(DESCRIPTOR));

        // With no handler attached the call fails, and the caller reads the NullPointerException.
        receiver.outer = null;
        Parcel failed = Parcel.obtain();
        // The failure is read from the reply parcel, where readException rethrows it.
        receiver.transact(IBinder.FIRST_CALL_TRANSACTION, result(9, null), failed, 0);
        assertThrows(NullPointerException.class, failed::readException);
    }
}
