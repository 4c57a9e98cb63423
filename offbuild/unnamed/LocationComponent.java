package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

/**
 * Location feed published as LiveState. Updates run only while requesting is set and observers are
 * active. Mode 1 gets coarse location every 3 minutes. Any other value gets fine location every
 * second.
 */
public final class LocationComponent extends LiveState {
    public final int mode;
    public final Context context;
    public final long intervalMs;
    public final String permission;
    public final LazyHolder client;
    public final LazyHolder request;
    public final LocationUpdateCallback callback;
    public boolean requesting;
    public boolean paused;

    /**
     * Default-mode start. It first fires a one-shot client task whose result reaches
     * ActionDispatcher on the main-thread executor, then registers the continuous callback. Both
     * calls use the same lazily held client.
     */
    public void requestLocationUpdates() {
        Logger.log(this, "startlocationupdates");
        LazyHolder lazyHolder = this.client;
        ApiClient apiClient = (LocationClient) lazyHolder.getValue();
        // one-shot API call; its completion is handed to ActionDispatcher
        TaskCallBuilder builder = TaskCallBuilder.create();
        builder.features = LocationFeatures.DEFAULT;
        builder.methodKey = 2414;
        TaskImpl task = apiClient.runTask(0, builder.build());
        ActionDispatcher onComplete = new ActionDispatcher(this, 5);
        LocationClientBase onSuccessListener = new LocationClientBase(onComplete, 6);
        MainThreadExecutor preActionLock = TaskExecutorHolder.mainThread;
        ExecutorListener callable = new ExecutorListener(preActionLock, onSuccessListener);
        task.listeners.add(callable);
        task.notifyListeners();
        ((LocationClient) lazyHolder.getValue()).requestLocationUpdates((LocationRequest) this.request.getValue(), this.callback, Looper.getMainLooper());
    }

    @Override
    public final void onStop() {
        switch (this.mode) {
            case 0:
                ((LocationClient) this.client.getValue()).removeLocationUpdates(this.callback);
                break;
            default:
                ((LocationClient) this.client.getValue()).removeLocationUpdates(this.callback);
                break;
        }
    }

    /**
     * Does nothing when the flag is unchanged. Turning on starts updates only if someone is
     * observing; otherwise onStart starts them later. Turning off clears the value to null before
     * removing the callback.
     */
    public final void setRequesting(boolean requesting) {
        switch (this.mode) {
            case 0:
                LocationUpdateCallback locationCallback = this.callback;
                if (this.requesting != requesting) {
                    this.requesting = requesting;
                    LazyHolder lazyHolder = this.client;
                    if (requesting) {
                        if (hasActiveObservers()) {
                            Logger.log(this, "startlocationupdates");
                            ((LocationClient) lazyHolder.getValue()).requestLocationUpdates((LocationRequest) this.request.getValue(), locationCallback, Looper.getMainLooper());
                            break;
                        }
                    } else {
                        setValue(null);
                        ((LocationClient) lazyHolder.getValue()).removeLocationUpdates(locationCallback);
                        break;
                    }
                }
                break;
            default:
                if (this.requesting != requesting) {
                    this.requesting = requesting;
                    if (requesting) {
                        if (hasActiveObservers()) {
                            this.requestLocationUpdates();
                            break;
                        }
                    } else {
                        setValue(null);
                        ((LocationClient) this.client.getValue()).removeLocationUpdates(this.callback);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final void onStart() {
        switch (this.mode) {
            case 0:
                if (this.requesting) {
                    Logger.log(this, "startlocationupdates");
                    ((LocationClient) this.client.getValue()).requestLocationUpdates((LocationRequest) this.request.getValue(), this.callback, Looper.getMainLooper());
                    return;
                }
                break;
            default:
                if (this.requesting) {
                    this.requestLocationUpdates();
                    break;
                }
                break;
        }
    }

    /**
     * n == 1 selects coarse permission at 180000 ms (3 min). Every other n falls through to fine
     * permission at 1000 ms. The methods switch on 0 versus default, so n == 1 takes the path that
     * also runs the one-shot task.
     */
    public LocationComponent(Context context, int n) {
        switch (n) {
            case 1:
                this.mode = n;
                this.context = context;
                this.intervalMs = 180000L;
                this.permission = "android.permission.ACCESS_COARSE_LOCATION";
                ClientFactory clientFactory = new ClientFactory(this, 0);
                this.client = new LazyHolder(clientFactory);
                ClientFactory clientFactory2 = new ClientFactory(this, 1);
                this.request = new LazyHolder(clientFactory2);
                this.callback = new LocationUpdateCallback(this, 1);
                return;
        }
        this.mode = n;
        this.context = context;
        this.intervalMs = 1000L;
        this.permission = "android.permission.ACCESS_FINE_LOCATION";
        LocationClientFactory locationClientFactory = new LocationClientFactory(this, 0);
        this.client = new LazyHolder(locationClientFactory);
        LocationClientFactory locationClientFactory2 = new LocationClientFactory(this, 1);
        this.request = new LazyHolder(locationClientFactory2);
        this.callback = new LocationUpdateCallback(this, 0);
    }
}
