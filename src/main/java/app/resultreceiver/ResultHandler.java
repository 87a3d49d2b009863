package app.resultreceiver;

import android.os.Bundle;

/**
 * Takes the result code and the optional Bundle that a BinderReceiver is sent.
 */
public interface ResultHandler {
	/**
	 * resultData may be null.
	 */
	void onResult(int resultCode, Bundle resultData);

	/**
	 * The binder that other processes send results to; it hands each one to {@link #outer}.
	 */
	class BinderReceiver extends IResultReceiver.Stub {
		/**
		 * Every result this binder receives goes to this handler.
		 */
		public ResultHandler outer;

		public BinderReceiver(ResultHandler outer) {
			this.outer = outer;
		}
	}
}
