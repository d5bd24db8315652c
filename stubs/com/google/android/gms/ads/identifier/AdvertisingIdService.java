// Stand-in for Google Play services' advertising-id service: an ad service is not rebuilt here.
// It answers the advertising-id transaction with the id it is given.
package com.google.android.gms.ads.identifier;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdService extends Binder {
    private static final String TOKEN = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private final String id;

    public AdvertisingIdService(String id) {
        this.id = id;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only the id call is answered. The real service also answers the limit-ad-tracking query.
        if (code != FIRST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags);
        data.enforceInterface(TOKEN);
        reply.writeNoException();
        reply.writeString(id);
        return true;
    }
}
