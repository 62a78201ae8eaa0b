/*
 * Marker interface that extends IInterface and adds no methods.
 */
package aidl.base;

import android.os.IInterface;

public interface ResultReceiverBase extends IInterface {
}
