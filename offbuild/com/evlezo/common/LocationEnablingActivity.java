package com.evlezo.common;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import unnamed.ActivityCoroutine;
import unnamed.ApiCallBuilder;
import unnamed.ApiClient;
import unnamed.ApiClientSettings;
import unnamed.CallbackAdapter;
import unnamed.ClientApi;
import unnamed.ClientOptions;
import unnamed.ClientOptionsDefaults;
import unnamed.CoroutineLauncher;
import unnamed.EventLiveData;
import unnamed.FailureListener;
import unnamed.FlagRef;
import unnamed.FusedLocationClient;
import unnamed.KotlinClassLookup;
import unnamed.LazyViewModel;
import unnamed.LifecycleScope;
import unnamed.LifecycleScopes;
import unnamed.LiveDataOps;
import unnamed.LocationActivityCallback;
import unnamed.LocationActivityObserver;
import unnamed.LocationComponentBase;
import unnamed.LocationEnabledChecker;
import unnamed.LocationState;
import unnamed.LocationStateForwarder;
import unnamed.LocationUpdateRequest;
import unnamed.LocationViewModel;
import unnamed.LocationViewModelProducer;
import unnamed.Logger;
import unnamed.MergedLiveData;
import unnamed.ObserverAdapter;
import unnamed.Result;
import unnamed.SelectableLocationSource;
import unnamed.SettingsApiClient;
import unnamed.SettingsCheckRequest;
import unnamed.SettingsFailureHandler;
import unnamed.SettingsRemoteCall;
import unnamed.SettingsTask;
import unnamed.TaskExecutorHolder;
import unnamed.TaskListener;
import unnamed.ValueRef;

/**
 * Drives the permission request, the location settings check and the precise/approximate switch;
 * subclasses react through onLocationUnavailable and showLocationError.
 */
public abstract class LocationEnablingActivity extends AppCompatActivity {

	public boolean resumed;

	/**
	 * Results are routed only by these request codes, so 33 and 34 must stay distinct from each
	 * other and from any code a subclass uses.
	 */
	public final int locationPermissionRequestCode = 33;

	public final int locationSettingsRequestCode = 34;

	public final LazyViewModel locationViewModel;

	public LocationEnablingActivity() {
		LocationViewModelProducer factory = new LocationViewModelProducer(this, 0);
	    this.locationViewModel = new LazyViewModel(KotlinClassLookup.classOf(LocationViewModel.class), new LocationViewModelProducer(this, 1), factory, new LocationViewModelProducer(this, 2));
    }

	public final LocationViewModel getLocationViewModel() {
		return (LocationViewModel)this.locationViewModel.getValue();
	}

	public abstract void onLocationUnavailable();

	public abstract void showLocationError(String message);

	public final boolean isPreciseLocation() {
		return this.getLocationViewModel().getLocationResult().locationSelector.precise;
	}

	/**
	 * Returns early when the precision is unchanged, so repeated calls with the same value neither
	 * reset the state to WAITING_LOCATION nor redispatch a location.
	 */
	public final void setPreciseLocation(boolean value) {
		if (value == this.getLocationViewModel().getLocationResult().locationSelector.precise) {
			return;
		}
		this.getLocationViewModel().setState(LocationState.WAITING_LOCATION);
		Result state = this.getLocationViewModel().getLocationResult();
		SelectableLocationSource calculator = state.locationSelector;
		LocationUpdateRequest approximateRequest = calculator.approximateUpdates;
		LocationUpdateRequest preciseRequest = calculator.preciseUpdates;
		if (value != calculator.precise) {
			calculator.precise = value;
			boolean active = calculator.active;
			// Only the updates matching the selected precision keep running.
			if (value) {
				preciseRequest.setEnabled(active);
				approximateRequest.setEnabled(false);
				approximateRequest.pending = false;
			} else {
				approximateRequest.setEnabled(active);
				preciseRequest.setEnabled(false);
				preciseRequest.pending = false;
			}
			// The newly selected source's stored location is dispatched right away, so observers
			// switch without waiting for the next update.
			if (calculator.precise) {
				Location location = calculator.preciseLocation;
				Logger.log(calculator, "selectable location callback " + location);
				calculator.dispatchLocation(location);
			} else {
				Location location = calculator.approximateLocation;
				Logger.log(calculator, "selectable location callback " + location);
				calculator.dispatchLocation(location);
			}
		}
		// refresh runs last, after the selector fields have been updated.
		state.refresh();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		LocationComponentBase messageLive = (EventLiveData) this.getLocationViewModel().messageEvents.getValue();
		LocationActivityCallback messageListener = new LocationActivityCallback(this, 1);
		ObserverAdapter preMessage = new ObserverAdapter(messageListener, 3);
		messageLive.observe(this, preMessage);
		EventLiveData showLocationErrorLive = (EventLiveData) this.getLocationViewModel().errorEvents.getValue();
		LocationActivityObserver showLocationErrorListener = new LocationActivityObserver(this, 0);
		showLocationErrorLive.observe(this, showLocationErrorListener);
		Result locationViewStateLiveData = this.getLocationViewModel().getLocationResult();
		LifecycleScope lifecycleScope = LifecycleScopes.of(this);
		MergedLiveData combined = new MergedLiveData();
		ValueRef latestValue = new ValueRef();
		FlagRef dataLoading = new FlagRef();
		LocationStateForwarder forwardListener = new LocationStateForwarder(latestValue, dataLoading, combined, locationViewStateLiveData, lifecycleScope);
		combined.addSource(locationViewStateLiveData, new ObserverAdapter(forwardListener, 2));
		combined.observe(this, new LocationActivityObserver(this, 1));
	}

	@Override
	public void onPause() {
		super.onPause();
		this.resumed = false;
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The flag is cleared before the request code is checked, so any permission result lifts
		// it, not only this activity's own request.
		this.getLocationViewModel()
			.requestingPermissionForbiddingForegroundCalls = false;
		if (requestCode == this.locationPermissionRequestCode) {
			// Only one permission is requested, so success means exactly one result equal to 0
			// (PackageManager.PERMISSION_GRANTED); an empty array from an interrupted request
			// counts as denied.
			if (grantResults.length == 1 && grantResults[0] == 0) {
				Logger.log(this, "permission granted. checking location settings");
				this.checkLocationSettings();
				return;
			}
			Logger.log(this, "permission denied");
			this.getLocationViewModel().setState(LocationState.NO_PERMISSION);
			this.onLocationUnavailable();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		this.resumed = true;
	}

	public final void requestLocationPermission() {
		// Set before the request is shown and cleared in onRequestPermissionsResult.
		this.getLocationViewModel().requestingPermissionForbiddingForegroundCalls = true;
		StringBuilder sb = new StringBuilder("request permission ");
		sb.append(this.getLocationViewModel().getLocationResult().requiredPermission());
		Logger.log(this, sb.toString());
		LiveDataOps.requestPermissions(
				this,
				new String[]{this.getLocationViewModel().getLocationResult().requiredPermission()},
				this.locationPermissionRequestCode
			);
	}

	public final void checkLocationSettings() {
		LocationRequest locationRequest = this.getLocationViewModel().getLocationResult().locationRequest;
		// Without a location request there is nothing to check; the state is left unchanged and no
		// listener is registered.
		if (locationRequest == null) {
			return;
		}
		Logger.log(this, "checking location settings");
		ArrayList locationRequests = new ArrayList();
		locationRequests.add(locationRequest);
		ClientOptions noOptions = ClientOptionsDefaults.NONE;
		ApiClientSettings defaultSettings = ApiClientSettings.DEFAULT;
		ClientApi locationApi = FusedLocationClient.API;
		ApiClient settingsClient = new SettingsApiClient(this, this, locationApi, noOptions, defaultSettings);
		SettingsCheckRequest settingsRequest = new SettingsCheckRequest(locationRequests, false, false);
		ApiCallBuilder builder = ApiCallBuilder.builder();
		SettingsRemoteCall callbackWrapper = new SettingsRemoteCall(settingsRequest);
		builder.remoteCall = callbackWrapper;
		builder.methodKey = 2426;
		SettingsTask taskLocationSettings = settingsClient.doCall(
			0,
			builder.build()
		);
		// Both listeners run on the main thread executor, so they may touch the activity's views
		// and state directly.
		TaskListener successListener = new TaskListener(
			TaskExecutorHolder.MAIN_THREAD,
			new CallbackAdapter(new LocationActivityCallback(this, 0), 29)
		);
		taskLocationSettings.listeners.add(successListener);
		taskLocationSettings.flushListeners();
		TaskListener failureListener = new TaskListener(
			(Executor) TaskExecutorHolder.MAIN_THREAD,
			(FailureListener) new SettingsFailureHandler(this)
		);
		taskLocationSettings.listeners.add(failureListener);
		taskLocationSettings.flushListeners();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		Object systemService;
		if (requestCode == this.locationSettingsRequestCode) {
			// -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED; any other result code is ignored.
			if (resultCode != -1) {
				if (resultCode == 0) {
					Logger.log(this, "location settings cannot be resolved.");
					systemService = getSystemService("location");
					LocationManager manager = (LocationManager) systemService;
					// LocationManager.isLocationEnabled exists from API 28; older versions count
					// location as on when either the network or the GPS provider is enabled.
					if (Build.VERSION.SDK_INT >= 28 ? LocationEnabledChecker.isLocationEnabled(manager)
							: manager.isProviderEnabled("network") || manager.isProviderEnabled("gps")) {
						Logger.log(this, "location is enabled. start location updates");
						this.getLocationViewModel().setState(LocationState.WAITING_LOCATION);
						this.getLocationViewModel().getLocationResult().startLocationUpdates(true);
					} else {
						Logger.log(this, "location not enabled.");
						// Location switched off is reported with the same NO_PERMISSION state as a
						// denied permission.
						this.getLocationViewModel().setState(LocationState.NO_PERMISSION);
						this.onLocationUnavailable();
					}
				}
			} else {
				Logger.log(this, "location settings ok now. start location updates");
				CoroutineLauncher.launch(LifecycleScopes.of(this), null, null, new ActivityCoroutine(this, null, 11), 3);
			}
		} else {
			// Other request codes go to the superclass, leaving other components' results intact.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
