/**
 * Stand-in for the Sunmi status lamp service's AIDL interface (a device): switches the kiosk's LED
 * lamps. Stub.asInterface gives the local lamp service when the binder carries one, and otherwise
 * the StandInStateLamp device (there is no lamp service process here).
 */
package com.sunmi.statuslampmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IStateLamp extends IInterface {
    /** @param status the lamp state to set (the app's OPEN_LIGHT or CLOSE_LIGHT) */
    void controlLamp(int status, String lampName) throws RemoteException;

    void closeAllLamp() throws RemoteException;

    abstract class Stub extends Binder implements IStateLamp {
        private static final String DESCRIPTOR = "com.sunmi.statuslampmanager.IStateLamp";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Where a standard AIDL stub gives null for a null binder and a proxy for a remote one,
         * this one gives the shared StandInStateLamp device in both cases.
         */
        public static IStateLamp asInterface(IBinder obj) {
            if (obj != null) {
                IInterface local = obj.queryLocalInterface(DESCRIPTOR);
                if (local instanceof IStateLamp) {
                    return (IStateLamp) local;
                }
            }
            return StandInStateLamp.DEVICE;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
