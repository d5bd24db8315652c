/*
 * Binds to the Play services advertising-id service, waits up to five seconds for its binder, and
 * makes one raw Binder call that returns the id as a string. The connection callback hands the
 * binder across threads through a queue. Once the bind succeeds, the finally block always frees
 * both parcels and unbinds. Any failure, including an interrupt, comes out as IOException.
 */
package org.rummywin.b;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services' advertising-id service.
 */
public final class AdvertisingIdInfo {
    private static final String TOKEN = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private final String id;

    private AdvertisingIdInfo(String id) {
        this.id = id;
    }

    /** The advertising id. */
    public String getId() {
        return id;
    }

    public static AdvertisingIdInfo read(Context context) throws IOException {
        final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A null binder is not queued, so it shows up as the five-second timeout below.
                if (service != null) binders.add(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START")
                .setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("advertising id service not available");
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // ServiceConnection callbacks arrive on the main thread. If read is called there, the
            // binder cannot arrive while poll blocks, so it waits the full five seconds and fails.
            IBinder binder = binders.poll(5, TimeUnit.SECONDS);
            if (binder == null) throw new IOException("advertising id service did not connect");
            // The call follows the service's interface: first the token header, then transaction
            // 1. Its reply holds an exception marker followed by the id string, and readException
            // rethrows a remote failure.
            data.writeInterfaceToken(TOKEN);
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return new AdvertisingIdInfo(reply.readString());
        } catch (InterruptedException | RemoteException e) {
            throw new IOException(e);
        } finally {
            data.recycle();
            reply.recycle();
            context.unbindService(connection);
        }
    }
}
