/*
 * Binder plumbing that lets a result callback cross process boundaries. Stub is the receiving end:
 * it registers itself under the descriptor string and unpacks incoming calls. It then forwards
 * each result to its enclosing ResultReceiver. Proxy only wraps a remote binder, so that parceling
 * the receiver again writes that same binder. ResultReceiver chooses between the two when it is
 * read from a Parcel.
 */
package aidl.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    public static abstract class Stub extends Binder implements IResultReceiver {
        /**
         * Interface token shared by attachInterface, enforceInterface and the descriptor reply;
         * ResultReceiver's constructor queries the same literal, so the two must stay equal.
         */
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";
        public static final int defaultCode = 0;

        public Stub() {
            // Registering under DESCRIPTOR makes queryLocalInterface return this object inside the
            // same process, which lets ResultReceiver skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean handled;
            switch(code) {
                // This code is answered by writing the descriptor into the reply, so a caller can
                // learn which interface the binder speaks.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    handled = true;
                    break;
                case IBinder.FIRST_CALL_TRANSACTION:
                    // Rejects parcels whose leading interface token differs from DESCRIPTOR before
                    // any payload is read.
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    Bundle resultData;
                    // A nonzero int means a Bundle follows; zero yields a null resultData. Layout:
                    // resultCode int, presence int, then an optional Bundle.
                    if (0 != data.readInt()) {
                        resultData = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        resultData = null;
                    }

                    // every concrete stub is the receiver's own binder
                    ((ResultReceiver.BinderStub) this).send(resultCode, resultData);
                    handled = true;
                    break;
                default:
                    // Codes other than the two handled above go to Binder's default handling.
                    handled = super.onTransact(code, data, reply, flags);
            }

            return handled;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Holds the remote binder received from another process.
         */
        public static class Proxy implements IResultReceiver {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
