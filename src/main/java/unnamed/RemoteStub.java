/*
 * A Binder that serves as its own interface: the constructor attaches it under the descriptor,
 * asBinder returns it, and onTransact hands transactions to onCustomTransact.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {

    /**
     * Construct the stub and attach it to the interface.
     */
    protected RemoteStub(String descriptor)
    {
        this.attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    protected boolean onCustomTransact(int i, Parcel parcel, Parcel reply, int flags) {
       throw null;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean r;

        // Codes above LAST_CALL_TRANSACTION go to Binder's own handling first. Call codes have the
        // descriptor checked on the incoming Parcel. Anything Binder did not handle falls through
        // to onCustomTransact.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            r = super.onTransact(code, data, reply, flags);
        }
        else {
            data.enforceInterface(getInterfaceDescriptor());
            r = false;
        }

        if (r) {
            return true;
        }
        else {
            return onCustomTransact(code, data, reply, flags);
        }
    }
}
