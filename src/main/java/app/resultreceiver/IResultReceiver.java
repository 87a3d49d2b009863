/*
 * Receives binder transactions for a one-way result callback under the descriptor
 * "android.support.v4.os.IResultReceiver". The stub answers the descriptor query and unpacks a
 * result code plus an optional Bundle, then hands both to the outer object of the receiver. Proxy
 * only keeps a remote binder and returns it from asBinder.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

public interface IResultReceiver extends IInterface {

	abstract class Stub extends Binder implements IResultReceiver {
		public static final int FIRST_TRANSACTION;

		static {
			FIRST_TRANSACTION = 0;
		}

		public Stub() {
			this.attachInterface(this, "android.support.v4.os.IResultReceiver");
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString("android.support.v4.os.IResultReceiver");
					return true;

				// Delivers a result code and an optional bundle to the owning handler
				case IBinder.FIRST_CALL_TRANSACTION:
					data.enforceInterface("android.support.v4.os.IResultReceiver");
					int resultCode = data.readInt();
					// A nonzero int written before the Bundle marks it as present; zero yields
					// null without reading further.
					Bundle resultData = data.readInt() != 0 ? (Bundle.CREATOR.createFromParcel(data)) : null;
					// The cast requires this stub to be a ResultHandler.BinderReceiver, else
					// ClassCastException.
					ResultHandler.BinderReceiver target = (ResultHandler.BinderReceiver) (this);
					// Throws NullPointerException when outer is null, before any result is
					// delivered.
					Objects.requireNonNull(target.outer);
					target.outer.onResult(resultCode, resultData);
					return true;

				default:
					return super.onTransact(code, data, reply, flags);
			}
		}

		public static class Proxy implements IResultReceiver {
			public IBinder remote;

			public Proxy(IBinder iBinder) {
				this.remote = iBinder;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}
		}
	}
}
