// Stand-in for the phone's hidden ITelephony interface, which the Android 15 framework
// no longer declares with endCall(). The phone (the host) hands in the implementation.
package com.android.internal.telephony;

public interface ITelephony {
    /**
     * Unlike the AIDL interface, endCall here declares no RemoteException.
     */
    boolean endCall();
}
