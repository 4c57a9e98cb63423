/*
 * Binder-backed proxy that passes its binder, descriptor and call code straight to
 * RemoteServiceBase and adds no behavior.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends RemoteServiceBase implements ServiceInterface {
    public ServiceProxy(IBinder binder, String descriptor, int callCode) {
        super(binder, descriptor, callCode);
    }
}
