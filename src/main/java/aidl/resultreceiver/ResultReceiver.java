/*
 * Parcelable result callback whose identity travels as a binder. The first write lazily creates a
 * BinderStub and sends it across. Reading one back yields the local stub when it lives in this
 * process, and otherwise a Proxy. Incoming results reach onReceiveResult through BinderStub.send.
 */
package aidl.resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    /**
     * Null until the first writeToParcel, or after reading a parcel that held a null binder.
     */
    public IResultReceiver receiver;

    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        public ResultReceiver createFromParcel(Parcel in) {
            return new ResultReceiver(in);
        }

        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The lock makes concurrent writes share one BinderStub instead of each creating its own.
        synchronized(this) {
            if (this.receiver == null) {
                this.receiver = new BinderStub();
            }

            out.writeStrongBinder(this.receiver.asBinder());
        }
    }
    /**
     * Non-static so that send reaches the onReceiveResult of the ResultReceiver that created it.
     */
    public class BinderStub extends IResultReceiver.Stub {
        void send(int resultCode, Bundle resultData) {
            onReceiveResult(resultCode, resultData);
        }
    }

    /**
     * Empty hook for subclasses to override; Stub.onTransact reaches it through BinderStub.send.
     */
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    /**
     * Null binder gives a null receiver, a same-process IResultReceiver is reused directly, and
     * anything else is wrapped in a Proxy.
     */
    public ResultReceiver(Parcel in) {
        IBinder binder = in.readStrongBinder();
        int code = IResultReceiver.Stub.defaultCode;

        if (binder == null) {
            this.receiver = null;
        } else {
            IInterface queriedLocalInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            if (queriedLocalInterface != null && queriedLocalInterface instanceof IResultReceiver) {
                this.receiver = (IResultReceiver)queriedLocalInterface;
            } else {
                this.receiver = new IResultReceiver.Stub.Proxy(binder);
            }
        }
    }
}
