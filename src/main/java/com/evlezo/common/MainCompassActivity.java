/*
 * Chooses which screen fills the fragment container: the compass, a waiting screen, one of two
 * true-heading-unavailable screens, or a compass-unavailable screen. The choice depends on whether
 * a magnetometer exists, on the location view model's heading flags and state, and on the selected
 * precision. onLocationUnavailable runs on every resume and from the base class's failure paths.
 * It builds one transaction in which the other screens are removed and the compass is hidden, then
 * commits it. CompassViewModel keeps a reference to each screen plus compassShown, and onCreate
 * re-links those references to fragments restored by tag.
 */
package com.evlezo.common;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.lifecycle.ViewModelLazy;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.JvmClassMappingKt;

import unnamed.CollectionUtils;
import unnamed.CompassFace;
import unnamed.CompassFaceProvider;
import unnamed.CompassFragment;
import unnamed.CompassUnavailableFragment;
import unnamed.CompassViewModel;
import unnamed.DispatchFunction;
import unnamed.DynamicBindings;
import unnamed.DynamicCompassFace;
import unnamed.DynamicCompassFragment;
import unnamed.Errors;
import unnamed.Logger;
import unnamed.Settings;
import unnamed.StaticCompassFace;
import unnamed.StaticCompassFragment;
import unnamed.StringBuilders;
import unnamed.TrueHeadingHighAccuracyUnavailableFragment;
import unnamed.TrueHeadingUnavailableFragment;
import unnamed.TrueHeadingWaitingFragment;
import unnamed.ViewModelLookup;

public abstract class MainCompassActivity extends LocationEnablingActivity {

	/**
	 * Resolved on the first getCompassViewModel call; it holds the screen references that every
	 * fragment update reads and writes.
	 */
	public final ViewModelLazy compassViewModel;

	/**
	 * These tag strings are how restored fragments are found again after recreation, so changing
	 * one stops the fragment saved under the old tag from being recognised. The compass tag's text
	 * differs from its field name, and that is harmless as long as the same field is used
	 * everywhere.
	 */
	public final String compassFragmentTag;

	public final String trueHeadingWaitingFragmentTag;

	public final String trueHeadingHighAccuracyUnavailableFragmentTag;

	public final String trueHeadingUnavailableFragmentTag;

	public final String compassUnavailableFragmentTag;

	/**
	 * onLocationUnavailable does nothing while this is false; onStart sets it, onStop clears it,
	 * and a fresh onCreate sets it early.
	 */
	public boolean started;

	public MainCompassActivity() {
		ViewModelLookup factoryProducer = new ViewModelLookup(0, this);
	    this.compassViewModel = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(CompassViewModel.class), new ViewModelLookup(1, this), factoryProducer, new ViewModelLookup(2, this));
	    this.compassFragmentTag = "CompassMobileFragment";
	    this.trueHeadingWaitingFragmentTag = "TrueHeadingWaitingFragment";
	    this.trueHeadingHighAccuracyUnavailableFragmentTag = "TrueHeadingHighAccuracyUnavailableFragment";
	    this.trueHeadingUnavailableFragmentTag = "TrueHeadingUnavailableFragment";
	    this.compassUnavailableFragmentTag = "CompassUnavailableFragmentTag";
    }

	@Override
	public void onCreate(Bundle bundle) {
		// A non-null bundle means the fragment manager has already re-created the saved fragments.
		// The view model may outlive the old activity and still point at old fragment instances.
		// Each reference is therefore replaced with whatever is found under its tag, or with null
		// when nothing of the expected type is found.
		super.onCreate(bundle);
		if (bundle != null) {
			Logger.log(this, "updateFragment looking for re-attached fragments");
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			CompassViewModel viewModel = this.getCompassViewModel();
			Fragment f = fragmentManager.findFragmentByTag(this.compassFragmentTag);
			viewModel.compassFragment = f instanceof CompassFragment ? (CompassFragment) f : null;
			viewModel = this.getCompassViewModel();
			f = fragmentManager.findFragmentByTag(this.trueHeadingUnavailableFragmentTag);
			viewModel.unavailableFragment = f instanceof TrueHeadingUnavailableFragment ? (TrueHeadingUnavailableFragment) f : null;
			viewModel = this.getCompassViewModel();
			f = fragmentManager.findFragmentByTag(this.trueHeadingWaitingFragmentTag);
			viewModel.waitingFragment = f instanceof TrueHeadingWaitingFragment ? (TrueHeadingWaitingFragment) f : null;
			viewModel = this.getCompassViewModel();
			f = fragmentManager.findFragmentByTag(this.trueHeadingHighAccuracyUnavailableFragmentTag);
			viewModel.highAccuracyUnavailableFragment = f instanceof TrueHeadingHighAccuracyUnavailableFragment ? (TrueHeadingHighAccuracyUnavailableFragment) f : null;
			viewModel = this.getCompassViewModel();
			f = fragmentManager.findFragmentByTag(this.compassUnavailableFragmentTag);
			viewModel.compassUnavailableFragment = f instanceof CompassUnavailableFragment ? (CompassUnavailableFragment) f : null;
			if (this.getCompassViewModel().compassFragment != null) {
				Logger.log(this, "updateFragment compass fragment re-attached");
			}
		} else {
			// On a first launch started is set before onStart, so a fragment update requested
			// during creation is not skipped.
			this.started = true;
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		this.started = true;
	}

	@Override
	public final void onStop() {
		super.onStop();
		this.started = false;
	}

	public final CompassViewModel getCompassViewModel() {
		return (CompassViewModel)this.compassViewModel.getValue();
	}

	@Override
	public void onResume() {
		// The base onResume runs first, then the screen is rebuilt on every resume whether or not
		// the location state changed.
		super.onResume();
		this.onLocationUnavailable();
	}

	@Override
	public void onLocationUnavailable() {
		if (!this.started) {
			return;
		}
		final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
		// No transaction is built while the state is saved; the failure report below records this
		// same value as stateSaved.
		if (supportFragmentManager.isStateSaved()) {
			return;
		}
		// Earlier commits are applied first, so the tag lookups in addFragmentIfMissing see
		// fragments that were committed but not yet executed.
		supportFragmentManager.executePendingTransactions();
		final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		// Reordering lets the manager merge the removes, hides, shows and adds of this transaction
		// into a single pass.
		transaction.setReorderingAllowed(true);
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Without a magnetometer the else branch below always shows the compass-unavailable
		// screen, whatever the location state.
		if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
			// When true heading is not used, or magnetic heading is forced, the compass is shown
			// without looking at the location state.
			if (!this.getLocationViewModel().useTrueHeading) {
				Logger.log(this, "location enabling magnetic heading mode");
				this.showCompassFragment(transaction);
			} else if (this.getLocationViewModel().forceMagneticHeading) {
				this.showCompassFragment(transaction);
			} else {
				// The branch follows LocationState's declaration order, so reordering that enum's
				// constants changes which screen each state gets. Ordinal 0 shows the compass, 1
				// an unavailable screen for the current precision, and 2 and 3 the waiting screen.
				switch (this.getLocationViewModel().state.ordinal()) {
					case 0: {
						this.showCompassFragment(transaction);
						break;
					}
					case 1: {
						if (this.isPreciseLocation()) {
							Logger.log(this, "updateFragment show TrueHeadingHighAccuracyUnavailableFragment");
							TrueHeadingUnavailableFragment unavailable = this.getCompassViewModel().unavailableFragment;
							if (unavailable != null) {
								transaction.remove(unavailable);
								this.getCompassViewModel().unavailableFragment = null;
							}
							TrueHeadingWaitingFragment waiting = this.getCompassViewModel().waitingFragment;
							if (waiting != null) {
								transaction.remove(waiting);
								this.getCompassViewModel().waitingFragment = null;
							}
							CompassUnavailableFragment compassUnavailable = this.getCompassViewModel().compassUnavailableFragment;
							if (compassUnavailable != null) {
								transaction.remove(compassUnavailable);
								this.getCompassViewModel().compassUnavailableFragment = null;
							}
							// compassShown limits hide() to one call per show; the compass reference
							// stays set so a later show can reuse it, unlike the references
							// cleared above.
							if (this.getCompassViewModel().compassShown) {
								CompassFragment compass = this.getCompassViewModel().compassFragment;
								if (compass != null) {
									transaction.hide(compass);
								}
								this.getCompassViewModel().compassShown = false;
							}
							// An existing reference means the screen is already in place, so
							// repeated updates in this state add no second instance.
							if (this.getCompassViewModel().highAccuracyUnavailableFragment == null) {
								TrueHeadingHighAccuracyUnavailableFragment trueHeadingUnavailable = new TrueHeadingHighAccuracyUnavailableFragment();
								this.getCompassViewModel().highAccuracyUnavailableFragment = (TrueHeadingHighAccuracyUnavailableFragment) this.addFragmentIfMissing(trueHeadingUnavailable, this.trueHeadingHighAccuracyUnavailableFragmentTag, transaction);
							}
						} else {
							Logger.log(this, "updateFragment show TrueHeadingUnavailableFragment");
							TrueHeadingHighAccuracyUnavailableFragment highAccuracyUnavailable = this.getCompassViewModel().highAccuracyUnavailableFragment;
							if (highAccuracyUnavailable != null) {
								transaction.remove(highAccuracyUnavailable);
								this.getCompassViewModel().highAccuracyUnavailableFragment = null;
							}
							TrueHeadingWaitingFragment waiting = this.getCompassViewModel().waitingFragment;
							if (waiting != null) {
								transaction.remove(waiting);
								this.getCompassViewModel().waitingFragment = null;
							}
							CompassUnavailableFragment compassUnavailable = this.getCompassViewModel().compassUnavailableFragment;
							if (compassUnavailable != null) {
								transaction.remove(compassUnavailable);
								this.getCompassViewModel().compassUnavailableFragment = null;
							}
							if (this.getCompassViewModel().compassShown) {
								CompassFragment compass = this.getCompassViewModel().compassFragment;
								if (compass != null) {
									transaction.hide(compass);
								}
								this.getCompassViewModel().compassShown = false;
							}
							// Same rule as the precise branch: only a missing reference leads to
							// an add.
							if (this.getCompassViewModel().unavailableFragment == null) {
								TrueHeadingUnavailableFragment trueHeadingUnavailable2 = new TrueHeadingUnavailableFragment();
								this.getCompassViewModel().unavailableFragment = (TrueHeadingUnavailableFragment) this.addFragmentIfMissing(trueHeadingUnavailable2, this.trueHeadingUnavailableFragmentTag, transaction);
							}
						}
						break;
					}
					case 2: {
						if (this.isPreciseLocation()) {
							// The isPreciseLocation value is passed straight through; example:
							// precise on gives a waiting screen whose isPrecise argument is true.
							this.showTrueHeadingWaitingFragment(transaction, true);
						} else {
							this.showTrueHeadingWaitingFragment(transaction, false);
						}
						break;
					}
					case 3: {
						if (this.isPreciseLocation()) {
							this.showTrueHeadingWaitingFragment(transaction, true);
						} else {
							this.showTrueHeadingWaitingFragment(transaction, false);
						}
						break;
					}
					// Any other ordinal throws before the commit, so the transaction built so far
					// is dropped.
					default: {
						throw new NoWhenBranchMatchedException();
					}
				}
			}
		} else {
			// Here the compass is hidden, not removed, and its reference is kept, so a device
			// state change can show it again.
			Logger.log(this, "updateFragment show CompassUnavailableFragment");
			TrueHeadingHighAccuracyUnavailableFragment highAccuracyUnavailable = this.getCompassViewModel().highAccuracyUnavailableFragment;
			if (highAccuracyUnavailable != null) {
				transaction.remove(highAccuracyUnavailable);
				this.getCompassViewModel().highAccuracyUnavailableFragment = null;
			}
			TrueHeadingUnavailableFragment unavailable = this.getCompassViewModel().unavailableFragment;
			if (unavailable != null) {
				transaction.remove(unavailable);
				this.getCompassViewModel().unavailableFragment = null;
			}
			TrueHeadingWaitingFragment waiting = this.getCompassViewModel().waitingFragment;
			if (waiting != null) {
				transaction.remove(waiting);
				this.getCompassViewModel().waitingFragment = null;
			}
			if (this.getCompassViewModel().compassShown) {
				CompassFragment compass = this.getCompassViewModel().compassFragment;
				if (compass != null) {
					transaction.hide(compass);
				}
				this.getCompassViewModel().compassShown = false;
			}
			if (this.getCompassViewModel().compassUnavailableFragment == null) {
				CompassUnavailableFragment compassUnavailableFragment = new CompassUnavailableFragment();
				this.getCompassViewModel().compassUnavailableFragment = (CompassUnavailableFragment) this.addFragmentIfMissing(compassUnavailableFragment, this.compassUnavailableFragmentTag, transaction);
			}
		}
		// A failing commit is rethrown with started, the saved state and the current fragment
		// list, so the report shows the lifecycle state at the moment of failure.
		try {
			// commit only schedules the transaction; the view model references were already
			// updated, so the next update reads them even before this one executes.
			transaction.commit();
			return;
		}
		catch (IllegalStateException illegalStateException) {
			// The fragment list is read from the manager at the time of failure, not from the view
			// model references.
			final List list = this.getSupportFragmentManager().getFragments();
			String addedFragments = CollectionUtils.joinToString(
				list,
				null,
				null,
				null,
				0,
				new DispatchFunction(7),
				31
			);
			boolean isSafe = this.started;
			boolean isStateSaved = this.getSupportFragmentManager().isStateSaved();
			// The message begins "updateFragments commit failed. isSafe=" followed by started,
			// then stateSaved and the addedFragments list, with the original exception kept as the
			// cause.
			String message = StringBuilders.appendAndBuild(addedFragments, "]",
				new StringBuilder("updateFragments commit failed. isSafe=").append(isSafe).append(" stateSaved=")
				.append(isStateSaved).append(" addedFragments=["));
			throw new IllegalStateException(message, illegalStateException);
		}
	}

	/**
	 * Every fragment added through addFragmentIfMissing goes into this container.
	 */
	public abstract int getFragmentContainerId();


	/**
	 * Removes the four other screens, makes sure any existing compass fragment matches the
	 * selected face type, and then shows that fragment or adds a new one. compassShown becomes
	 * true only when the method reaches its end.
	 */
	public final void showCompassFragment(FragmentTransaction transaction) {
		Logger.log(this, "updateFragment show CompassFragment");
		TrueHeadingHighAccuracyUnavailableFragment highAccuracyUnavailable = this.getCompassViewModel().highAccuracyUnavailableFragment;
		if (highAccuracyUnavailable != null) {
			transaction.remove(highAccuracyUnavailable);
			this.getCompassViewModel().highAccuracyUnavailableFragment = null;
		}
		TrueHeadingUnavailableFragment unavailable = this.getCompassViewModel().unavailableFragment;
		if (unavailable != null) {
			transaction.remove(unavailable);
			this.getCompassViewModel().unavailableFragment = null;
		}
		TrueHeadingWaitingFragment waiting = this.getCompassViewModel().waitingFragment;
		if (waiting != null) {
			transaction.remove(waiting);
			this.getCompassViewModel().waitingFragment = null;
		}
		CompassUnavailableFragment compassUnavailable = this.getCompassViewModel().compassUnavailableFragment;
		if (compassUnavailable != null) {
			transaction.remove(compassUnavailable);
			this.getCompassViewModel().compassUnavailableFragment = null;
		}
		CompassFragment existingCompass = this.getCompassViewModel().compassFragment;
		if (existingCompass != null) {
			// Needs DynamicBindings.instance to read the selected face; when it is unset,
			// Errors.illegalState is called and the method returns without marking the compass
			// shown.
			if (DynamicBindings.instance == null) {
				Errors.illegalState("AppFragmentFactorySingleton instance not built yet");
				// The caller still commits, so the screens removed above disappear while no
				// compass is shown or added.
				return;
			}
			Settings settings = (Settings)DynamicBindings.instance.delegate;
			// A null face never matches, so an existing compass fragment is removed and the add
			// branch below falls back to a dynamic fragment. Example: selected face static,
			// existing DynamicCompassFragment: it is removed and a StaticCompassFragment is added.
			CompassFace compassFace = CompassFaceProvider.getSelectedFace(settings.application);
			// The existing fragment must match the type of the selected compass face.
			boolean matches = compassFace != null
					&& (compassFace instanceof StaticCompassFace && existingCompass instanceof StaticCompassFragment
					|| compassFace instanceof DynamicCompassFace && existingCompass instanceof DynamicCompassFragment);
			if (!matches) {
				Logger.log(this, "updateFragment remove wrong compass fragment");
				// Removed at once, as addFragmentIfMissing would still find it under the tag.
				this.getSupportFragmentManager().beginTransaction().remove(existingCompass).commitNow();
				// Clearing the reference sends control into the add branch below, which builds a
				// fragment for the current face.
				this.getCompassViewModel().compassFragment = null;
			}
		}
		CompassFragment compass = this.getCompassViewModel().compassFragment;
		if (compass != null) {
			Logger.log(this, "updateFragment show compass fragment");
			// show undoes an earlier hide, which left the fragment attached and kept its state.
			transaction.show(compass);
		} else {
			Logger.log(this, "updateFragment add compass fragment");
			if (DynamicBindings.instance == null) {
				Errors.illegalState("AppFragmentFactorySingleton instance not built yet");
				return;
			}
			Settings settings = (Settings)DynamicBindings.instance.delegate;
			CompassFace compassFace2 = CompassFaceProvider.getSelectedFace(settings.application);
			CompassFragment compassFragment;
			if (compassFace2 != null) {
				Logger.log(settings, "compassFace " + compassFace2.getName());
				if (compassFace2 instanceof StaticCompassFace) {
					compassFragment = new StaticCompassFragment(0);
				} else {
					compassFragment = new DynamicCompassFragment(0);
				}
			} else {
				// A missing face falls back to the dynamic fragment, the same type chosen for any
				// face that is not static.
				compassFragment = new DynamicCompassFragment(0);
			}
			this.getCompassViewModel().compassFragment = (CompassFragment) this.addFragmentIfMissing(compassFragment, this.compassFragmentTag, transaction);
		}
		// Recording the compass as shown lets the other screen paths hide it exactly once.
		this.getCompassViewModel().compassShown = true;
	}

	/**
	 * Removes the other unavailable screens and hides the compass, then keeps the current waiting
	 * fragment only if its isPrecise argument matches precise. Otherwise a new waiting fragment
	 * carrying that argument is added.
	 */
	public final void showTrueHeadingWaitingFragment(FragmentTransaction transaction, boolean precise) {
		Logger.log(this, "updateFragment show TrueHeadingWaitingFragment");
		TrueHeadingHighAccuracyUnavailableFragment highAccuracyUnavailable = this.getCompassViewModel().highAccuracyUnavailableFragment;
		if (highAccuracyUnavailable != null) {
			transaction.remove(highAccuracyUnavailable);
			this.getCompassViewModel().highAccuracyUnavailableFragment = null;
		}
		TrueHeadingUnavailableFragment unavailable = this.getCompassViewModel().unavailableFragment;
		if (unavailable != null) {
			transaction.remove(unavailable);
			this.getCompassViewModel().unavailableFragment = null;
		}
		CompassUnavailableFragment compassUnavailable = this.getCompassViewModel().compassUnavailableFragment;
		if (compassUnavailable != null) {
			transaction.remove(compassUnavailable);
			this.getCompassViewModel().compassUnavailableFragment = null;
		}
		if (this.getCompassViewModel().compassShown) {
			CompassFragment compass = this.getCompassViewModel().compassFragment;
			if (compass != null) {
				transaction.hide(compass);
			}
			this.getCompassViewModel().compassShown = false;
		}
		Fragment waiting = this.getCompassViewModel().waitingFragment;
		if (waiting != null) {
			// A waiting fragment created for the other precision is replaced.
			BaseBundle arguments = waiting.getArguments();
			// Missing arguments count as a mismatch. Example: the existing fragment has isPrecise
			// false and precise is true, so it is removed immediately and a new one with isPrecise
			// true is added.
			if (arguments == null || arguments.getBoolean("isPrecise") != precise) {
				// Removed at once, as addFragmentIfMissing would still find it under the tag.
				this.getSupportFragmentManager().beginTransaction().remove(waiting).commitNow();
				this.getCompassViewModel().waitingFragment = null;
			}
		}
		if (this.getCompassViewModel().waitingFragment == null) {
			Fragment trueHeadingWaitingFragment = new TrueHeadingWaitingFragment();
			Bundle args = new Bundle();
			// Fragment arguments are saved with the fragment, so the precision check above still
			// works after recreation.
			args.putBoolean("isPrecise", precise);
			trueHeadingWaitingFragment.setArguments(args);
			String trueHeadingWaitingTag = this.trueHeadingWaitingFragmentTag;
			this.getCompassViewModel().waitingFragment = (TrueHeadingWaitingFragment) this.addFragmentIfMissing(trueHeadingWaitingFragment, trueHeadingWaitingTag, transaction);
		}
	}

	/**
	 * Returns the instance the caller should store, and queues an add only when the manager knows
	 * neither the tag nor this instance. A fragment already under the tag wins, even a different
	 * instance restored after recreation, and the new one is dropped with a warning. An instance
	 * the manager already tracks, or one reporting isAdded, is returned without a second add.
	 */
	public final Fragment addFragmentIfMissing(Fragment fragment, String tag, FragmentTransaction transaction) {
		Fragment addedInFm = this.getSupportFragmentManager().findFragmentByTag(tag);
		List addedFragments = this.getSupportFragmentManager().getFragments();
		boolean tracked = false;
		Iterable iterable = addedFragments;
		// An empty collection skips the scan; any other iterable is walked until this exact
		// instance is found by reference.
		if (!(iterable instanceof Collection) || !((Collection)iterable).isEmpty()) {
			Iterator iterator = iterable.iterator();
			while (iterator.hasNext()) {
				if (iterator.next() == fragment) {
					tracked = true;
					break;
				}
			}
		}
		if (addedInFm != null) {
			if (addedInFm != fragment) {
				Logger.warn(this, "addIfMissing: tag=" + tag + " already in FM with different instance; reusing FM copy. isSafe=" + this.started + " stateSaved=" + this.getSupportFragmentManager().isStateSaved());
			}
			return addedInFm;
		}
		if (tracked) {
			Logger.warn(this, "addIfMissing: fragment instance already tracked by FM but tag=" + tag + " not found; skipping add. isSafe=" + this.started + " stateSaved=" + this.getSupportFragmentManager().isStateSaved());
			return fragment;
		}
		if (fragment.isAdded()) {
			Logger.warn(this, "addIfMissing: fragment.isAdded=true for tag=" + tag + " but not found by tag; skipping add. isSafe=" + this.started + " stateSaved=" + this.getSupportFragmentManager().isStateSaved());
			return fragment;
		}
		// The add is only queued in the caller's transaction; it takes effect when that
		// transaction is committed.
		transaction.add(this.getFragmentContainerId(), fragment, tag);
		return fragment;
	}
}
