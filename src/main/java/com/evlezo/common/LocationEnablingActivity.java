/*
 * Drives the location permission and settings flow for a shared LocationViewModel.
 * requestLocationPermission asks for the permission the view model reports, and a grant leads to
 * checkLocationSettings. A settings resolution comes back through onActivityResult, and each
 * outcome sets a LocationState; denial or disabled location also calls onLocationUnavailable.
 * onCreate connects the view model's message events, error events and location result to observers
 * bound to this activity's lifecycle. requestingPermissionForbiddingForegroundCalls is raised when
 * a permission request starts and cleared when a permission or settings result returns.
 */
package com.evlezo.common;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Ref;

import unnamed.ActivityCoroutine;
import unnamed.CallbackAdapter;
import unnamed.CoroutineLauncher;
import unnamed.LocationActivityCallback;
import unnamed.LocationActivityObserver;
import unnamed.LocationComponent;
import unnamed.LocationState;
import unnamed.LocationStateForwarder;
import unnamed.LocationViewModel;
import unnamed.Logger;
import unnamed.ObserverAdapter;
import unnamed.Result;
import unnamed.SelectableLocationSource;
import unnamed.SettingsFailureHandler;
import unnamed.ViewModelLookup;

public abstract class LocationEnablingActivity extends AppCompatActivity {

	/**
	 * True between onResume and onPause; both lifecycle methods below keep it in step.
	 */
	public boolean resumed;

	/**
	 * Passed to requestPermissions and matched in onRequestPermissionsResult; it differs from the
	 * settings code so the two kinds of result cannot be confused.
	 */
	public final int locationPermissionRequestCode = 33;

	/**
	 * onActivityResult treats only this code as a settings-resolution result and hands every other
	 * code to super.
	 */
	public final int locationSettingsRequestCode = 34;

	/**
	 * Resolved on the first getLocationViewModel call, not when the activity object is
	 * constructed, and the same instance is returned after that.
	 */
	public final ViewModelLazy locationViewModel;

	public LocationEnablingActivity() {
		ViewModelLookup factory = new ViewModelLookup(0, this);
	    this.locationViewModel = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(LocationViewModel.class), new ViewModelLookup(1, this), factory, new ViewModelLookup(2, this));
    }

	public final LocationViewModel getLocationViewModel() {
		return (LocationViewModel)this.locationViewModel.getValue();
	}

	/**
	 * Called here when the permission is denied and when a cancelled settings resolution leaves
	 * location switched off.
	 */
	public abstract void onLocationUnavailable();

	public abstract void showPermissionRationale(String message);

	public final boolean isPreciseLocation() {
		return this.getLocationViewModel().getLocationResult().locationSelector.precise;
	}

	/**
	 * Returns at once when the precision is unchanged; otherwise it moves the state to
	 * WAITING_LOCATION, switches which update stream runs and re-dispatches the stored location
	 * for the new precision. Example: value true with calculator.active false calls
	 * setRequesting(false) on both streams, so neither runs until the selector becomes active. The
	 * call to state.refresh() at the end runs for every change.
	 */
	public final void setPreciseLocation(boolean value) {
		if (value == this.getLocationViewModel().getLocationResult().locationSelector.precise) {
			return;
		}
		this.getLocationViewModel().setState(LocationState.WAITING_LOCATION);
		Result state = this.getLocationViewModel().getLocationResult();
		SelectableLocationSource calculator = state.locationSelector;
		LocationComponent approximateRequest = calculator.approximateUpdates;
		LocationComponent preciseRequest = calculator.preciseUpdates;
		if (value != calculator.precise) {
			calculator.precise = value;
			boolean active = calculator.active;
			// Only the updates matching the selected precision keep running.
			if (value) {
				preciseRequest.setRequesting(active);
				approximateRequest.setRequesting(false);
				// Clearing paused on the stream being switched off means it does not stay marked
				// paused when it is later selected again.
				approximateRequest.paused = false;
			} else {
				approximateRequest.setRequesting(active);
				preciseRequest.setRequesting(false);
				preciseRequest.paused = false;
			}
			// The last location stored for the chosen precision is dispatched right away, so
			// listeners get a value without waiting for the next fix.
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
		state.refresh();
	}

	@Override
	public void onCreate(Bundle bundle) {
		// super.onCreate runs first so the activity is a valid lifecycle owner before any observer
		// is attached below.
		super.onCreate(bundle);
		LiveData messageLive = this.getLocationViewModel().messageEvents.getValue();
		LocationActivityCallback messageListener = new LocationActivityCallback(this, 1);
		ObserverAdapter preMessage = new ObserverAdapter(messageListener, 3);
		// Observing with this as owner delivers events only while the activity is started and
		// drops the observer when it is destroyed.
		messageLive.observe(this, preMessage);
		LiveData showLocationErrorLive = this.getLocationViewModel().errorEvents.getValue();
		LocationActivityObserver showLocationErrorListener = new LocationActivityObserver(this, 0);
		showLocationErrorLive.observe(this, showLocationErrorListener);
		Result locationViewStateLiveData = this.getLocationViewModel().getLocationResult();
		LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
		MediatorLiveData combined = new MediatorLiveData();
		// These references hold state that LocationStateForwarder shares across emissions of the
		// location result.
		Ref.ObjectRef latestValue = new Ref.ObjectRef();
		Ref.BooleanRef dataLoading = new Ref.BooleanRef();
		LocationStateForwarder forwardListener = new LocationStateForwarder(latestValue, dataLoading, combined, locationViewStateLiveData, lifecycleScope);
		// A MediatorLiveData observes its sources only while it has an active observer, so the
		// location result feeds combined only while this activity is started.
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
		// The flag is cleared for every request code, before the code check below.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		this.getLocationViewModel()
			.requestingPermissionForbiddingForegroundCalls = false;
		if (requestCode == this.locationPermissionRequestCode) {
			// Only one permission is requested, so success means exactly one granted result; an
			// empty array from an interrupted request counts as denied.
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Logger.log(this, "permission granted. checking location settings");
				this.checkLocationSettings();
				return;
			}
			// A denial sets NO_PERMISSION before calling the subclass, so the state is already
			// updated when onLocationUnavailable runs.
			Logger.log(this, "permission denied");
			this.getLocationViewModel().setState(LocationState.NO_PERMISSION);
			this.onLocationUnavailable();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// resumed is set before the latest error event is replayed below.
		this.resumed = true;
		// A rationale asked for while the activity was not yet resumed is shown now.
		new LocationActivityObserver(this, 0).onChanged(this.getLocationViewModel().errorEvents.getValue().getValue());
	}

	/**
	 * Raises the flag before the system dialog opens; onRequestPermissionsResult clears it and
	 * receives the single requested permission under locationPermissionRequestCode.
	 */
	public final void requestLocationPermission() {
		this.getLocationViewModel().requestingPermissionForbiddingForegroundCalls = true;
		Logger.log(this, "request permission " + this.getLocationViewModel().getLocationResult().requiredPermission());
		ActivityCompat.requestPermissions(
				this,
				new String[]{this.getLocationViewModel().getLocationResult().requiredPermission()},
				this.locationPermissionRequestCode
			);
	}

	public final void checkLocationSettings() {
		LocationRequest locationRequest = this.getLocationViewModel().getLocationResult().locationRequest;
		// With no LocationRequest nothing is checked, logged or dispatched, and the state is left
		// unchanged.
		if (locationRequest == null) {
			return;
		}
		Logger.log(this, "checking location settings");
		ArrayList locationRequests = new ArrayList();
		locationRequests.add(locationRequest);
		SettingsClient settingsClient = LocationServices.getSettingsClient(this);
		// The settings check covers exactly one request, the one held by the current location
		// result.
		LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).build();
		Task taskLocationSettings = settingsClient.checkLocationSettings(settingsRequest);
		// Both listeners run on the main thread, so they may touch the activity's views and state
		// directly.
		taskLocationSettings.addOnSuccessListener(this,
			new CallbackAdapter(new LocationActivityCallback(this, 0), 29)
		);
		taskLocationSettings.addOnFailureListener(this,
			new SettingsFailureHandler(this)
		);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == this.locationSettingsRequestCode) {
			// The resolution is over; SettingsFailureHandler set the flag when it started it.
			this.getLocationViewModel().requestingPermissionForbiddingForegroundCalls = false;
			// Any result code other than RESULT_OK and RESULT_CANCELED is ignored.
			if (resultCode != RESULT_OK) {
				// When the resolution was cancelled, location can still be on; API 28 and up asks
				// isLocationEnabled, while older releases accept either the network or the GPS
				// provider. Example: before API 28 with GPS off and network on, updates are
				// started anyway.
				if (resultCode == RESULT_CANCELED) {
					Logger.log(this, "location settings cannot be resolved.");
					LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? manager.isLocationEnabled()
							: manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
									|| manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
						Logger.log(this, "location is enabled. start location updates");
						this.getLocationViewModel().setState(LocationState.WAITING_LOCATION);
						this.getLocationViewModel().getLocationResult().startLocationUpdates(true);
					} else {
						Logger.log(this, "location not enabled.");
						this.getLocationViewModel().setState(LocationState.NO_PERMISSION);
						this.onLocationUnavailable();
					}
				}
			} else {
				Logger.log(this, "location settings ok now. start location updates");
				// Launched in the lifecycle scope, so the coroutine is cancelled if the activity
				// is destroyed first.
				CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new ActivityCoroutine(this, null, 11), 3);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** Opens the system's location settings, where the user can switch location on. */
	public final void openLocationSettings() {
		// No result is requested, so the user's return from settings is seen only through
		// onResume.
		startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
