/*
 * Bundles many unrelated one-argument callbacks into a single Continuation2: the int mode fixed at
 * construction picks a branch of invoke, and payload is the object that branch works on. Each
 * invoke call casts its argument and the payload to the types that branch needs. A branch then
 * calls a method on the payload, stores the argument in a payload field, or computes and returns a
 * value. Branches with nothing to return give Unit.INSTANCE. Neither field changes after
 * construction, so one instance always runs the same branch.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.evlezo.compass2d.R;
import com.evlezo.mobile.view.SeekbarWithText;
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer;
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource;
import com.unity3d.ads.core.data.datasource.CachedFIdDataSource;
import com.unity3d.ads.core.data.datasource.MaxAdRevenueListener;
import com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires;
import com.unity3d.ads.core.domain.events.AdRevenueObserver;
import com.unity3d.ads.core.domain.events.LifecycleEventObserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ActionDispatcher implements Continuation2 {
	/**
	 * Branch selector read by invoke: values 0 to 27 pick a named case, and any other value falls
	 * to the default branch.
	 */
	public final int mode;
	/**
	 * Receiver for the chosen branch. invoke casts it to a different type for each mode, so
	 * pairing a mode with the wrong payload type fails with ClassCastException on the first
	 * invoke.
	 */
	public final Object payload;

	public ActionDispatcher(Object payload, int mode) {
		this.mode = mode;
		this.payload = payload;
	}

	/**
	 * Fixes the mode at 18, so invoking this instance completes the given handler.
	 */
	public ActionDispatcher(CompletionHandler completionHandler, ResumeOptions resumeOptions) {
		this((Object) completionHandler, 18);
	}

	// The mode selects which callback this instance stands for; the payload is its receiver.
	@Override
	public final Object invoke(Object obj) {
		// Locals shared by all branches. z and purchaseStatus start as true and null because cases
		// 6 and 14 are the only ones that overwrite them.
		int i = this.mode;
		boolean z = true;
		PurchaseStatus purchaseStatus = null;
		Unit unit = Unit.INSTANCE;
		Object obj2 = this.payload;
		switch (i) {
			case 0:
				// Compares by reference so that a collection holding itself prints a marker
				// instead of recursing into its own string form. Any other element, including
				// null, goes through String.valueOf.
				return obj == ((CollectionBase) obj2) ? "(this Collection)" : String.valueOf(obj);
			case 1:
				Message message = (Message) obj;
				Writer writer = (Writer) obj2;
				message.getClass();
				// Writes the message under the last element of the writer's key, as returned by
				// Keys.lastElement.
				writer.write(message, (String) Keys.lastElement(writer.key));
				return unit;
			case 2:
				// Cases 2, 4, 7, 8 and 13 pass a completion throwable to a static onCompletion on
				// the payload's class and return what it yields.
				Throwable th = (Throwable) obj;
				return AdRevenueObserver.onCompletion((AdRevenueObserver) obj2, th);
			case 3:
				// Forwards the app-set-id result to a static handler on the data source and
				// returns its result.
				return AndroidAppSetIdDataSource.handleAppSetIdResult((AndroidAppSetIdDataSource) obj2, (AppSetIdResult) obj);
			case 4:
				th = (Throwable) obj;
				return AndroidFullscreenWebViewAdPlayer.onCompletion((AndroidFullscreenWebViewAdPlayer) obj2, th);
			case 5:
				LocationComponentBase locationComponentBase = (LocationComponent)obj2;
				// Every location is logged, null included, but only a non-null one reaches
				// onLocation.
				Location location = (Location) obj;
				Logger.log(locationComponentBase, "lastlocation " + location);
				if (location != null) {
					Logger.log(locationComponentBase, "location callback " + location);
					locationComponentBase.onLocation(location);
				}
				return unit;
			case 6:
				// Returns null when no purchase arrives. Otherwise it returns a PurchaseStatus
				// whose first flag says whether the first product id is among largeDonations' ids,
				// and whose second is true only for purchase state 1 (PURCHASED in the billing
				// library). Example: a completed purchase of an id listed in largeDonations gives
				// (true, true); a pending one gives (true, false).
				PurchaseManager purchaseManager = (PurchaseManager) obj2;
				Purchase purchase = (Purchase) obj;
				if (purchase != null) {
					Object firstProduct = purchase.getProducts().get(0);
					// The getClass() calls here and in later branches act as null checks: a null
					// value throws NullPointerException before it is cast or used.
					firstProduct.getClass();
					String productId = (String) firstProduct;
					ProductGroup productGroup = purchaseManager.largeDonations;
					productGroup.getClass();
					boolean B = StringUtils.contains(productId, productGroup.productIds);
					boolean z2 = purchase.getPurchaseState() != 1 ? false : z;
					purchaseStatus = new PurchaseStatus(B, z2);
				}
				return purchaseStatus;
			case 7:
				Throwable th2 = (Throwable) obj;
				return CachedFIdDataSource.onCompletion((CachedFIdDataSource) obj2, th2);
			case 8:
				Throwable th3 = (Throwable) obj;
				return CleanUpWhenOpportunityExpires.onCompletion((ExpiryState) obj2, th3);
			case 9:
				// Appends each non-null string to the payload list, in arrival order.
				String text = (String) obj;
				ArrayList<String> arrayList = (ArrayList<String>) obj2;
				text.getClass();
				arrayList.add(text);
				return unit;
			case 10:
				// Checks the Integer for null, then forwards it unchanged to the wrapped
				// Continuation2.
				Integer num = (Integer) obj;
				Continuation2 continuation2 = (Continuation2) obj2;
				num.getClass();
				continuation2.invoke(num);
				return unit;
			case 11:
				// Cases 11 and 12 only store the argument into a field of the payload and return
				// Unit.
				Holder holder = (Holder) obj;
				((LiveDataSnapshot) obj2).holder = holder;
				return unit;
			case 12:
				AccuracyEvent accuracyEvent = (AccuracyEvent) obj;
				((LiveDataValue) obj2).event = accuracyEvent;
				return unit;
			case 13:
				return LifecycleEventObserver.onCompletion((LifecycleEventObserver) obj2, (Throwable) obj);
			case 14:
				// True only if the string is a valid locale, the flag is true and the repo is
				// enabled. Because of short-circuiting, isEnabled is not called when an earlier
				// test fails.
				MoonPathParams moonPathParams = (MoonPathParams) obj;
				LiveDataRepo liveDataRepo = (LiveDataRepo) obj2;
				String str = (String) moonPathParams.first;
				boolean booleanValue = ((Boolean) moonPathParams.second).booleanValue();
				z = !LocaleUtils.isValid(str) || !booleanValue || !liveDataRepo.isEnabled() ? false : true;
				return Boolean.valueOf(z);
			case 15:
				// Records the picture-in-picture value, then publishes an immutable copy of all
				// properties only once no property is null. Example: if any other key still maps
				// to null, the map keeps the new value but setProperties is not called.
				EventTracker eventTracker = (EventTracker) obj2;
				LinkedHashMap linkedHashMap = eventTracker.properties;
				linkedHashMap.put("is_in_pip_mode", obj);
				if (!linkedHashMap.values().contains(null)) {
					Map linkedHashMap2 = new LinkedHashMap();
					for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
						Object key = entry.getKey();
						Object value = entry.getValue();
						value.getClass();
						linkedHashMap2.put(key, value);
					}
					eventTracker.setProperties(MapUtils.toImmutable(linkedHashMap2));
				}
				return unit;
			case 16:
				// Looks the Integer up in the payload and returns the result.
				return ((Lookup)obj2).get((Integer) obj);
			case 17:
				String str2 = (String) obj;
				// Reads the value for the given key from the payload Bundle through
				// MaxAdRevenueListener.getBundleValue.
				return MaxAdRevenueListener.getBundleValue((Bundle) obj2, str2);
			case 18:
				// Completes the handler with null, whatever throwable arrives.
				Throwable th4 = (Throwable) obj;
				((CompletionHandler)obj2).complete(null);
				return unit;
			case 19:
				// Builds a label "name: serialName" for the element at the given index. Example:
				// index 1 with element name "b" whose descriptor's serial name is "kotlin.Int"
				// gives "b: kotlin.Int". An index outside elementNames throws
				// ArrayIndexOutOfBoundsException.
				int intValue = ((Integer) obj).intValue();
				EnumDescriptor enumDescriptor = (EnumDescriptor)obj2;
				return enumDescriptor.elementNames[intValue] + ": " + enumDescriptor.getElementDescriptor(intValue).getSerialName();
			case 20:
				// Declares two elements, "type" and "value", on the registry and clears its
				// annotations. "value" gets a CONTEXTUAL descriptor named after the base class,
				// e.g. a base class simply named Shape yields
				// "kotlinx.serialization.Polymorphic<Shape>".
				TypeRegistry typeRegistry = (TypeRegistry) obj;
				InterfaceProxy interfaceProxy = (InterfaceProxy)obj2;
				typeRegistry.getClass();
				TypeRegistry.addElement(typeRegistry, "type", TypeFieldDescriptor.DESCRIPTOR);
				TypeRegistry.addElement(
						typeRegistry,
						"value",
						DescriptorBuilder.build(new StringBuilder("kotlinx.serialization.Polymorphic<").append(((ClassReference) interfaceProxy.baseClass).getSimpleName()).append('>').toString(), SerialKinds.CONTEXTUAL, new SerialDescriptor[0]));
				typeRegistry.annotations = EmptyList.INSTANCE;
				return unit;
			case 21:
				// Applies the size code to five title views and six value views of the fragment's
				// binding. binding is re-read and null-checked before each call.
				PreciseLocationInfoFragment preciseLocationInfoFragment = (PreciseLocationInfoFragment)obj2;
				Integer num2 = (Integer)obj;
				num2.getClass();
				int intValue2 = num2.intValue();
				LocationInfoBinding locationInfoBinding = preciseLocationInfoFragment.binding;
				if (locationInfoBinding != null) {
					PreciseLocationInfoFragment.applyTitleStyle((TextView) locationInfoBinding.secondTitle, intValue2);
					locationInfoBinding = preciseLocationInfoFragment.binding;
					if (locationInfoBinding != null) {
						PreciseLocationInfoFragment.applyTitleStyle((TextView) locationInfoBinding.firstTitle, intValue2);
						locationInfoBinding = preciseLocationInfoFragment.binding;
						if (locationInfoBinding != null) {
							PreciseLocationInfoFragment.applyTitleStyle((TextView) locationInfoBinding.fourthTitle, intValue2);
							locationInfoBinding = preciseLocationInfoFragment.binding;
							if (locationInfoBinding != null) {
								PreciseLocationInfoFragment.applyTitleStyle((TextView) locationInfoBinding.thirdTitle, intValue2);
								locationInfoBinding = preciseLocationInfoFragment.binding;
								if (locationInfoBinding != null) {
									PreciseLocationInfoFragment.applyTitleStyle((TextView) locationInfoBinding.fifthTitle, intValue2);
									locationInfoBinding = preciseLocationInfoFragment.binding;
									if (locationInfoBinding != null) {
										PreciseLocationInfoFragment.applyValueStyle((TextView) locationInfoBinding.sixthValue, intValue2);
										locationInfoBinding = preciseLocationInfoFragment.binding;
										if (locationInfoBinding != null) {
											PreciseLocationInfoFragment.applyValueStyle((TextView) locationInfoBinding.firstValue, intValue2);
											locationInfoBinding = preciseLocationInfoFragment.binding;
											if (locationInfoBinding != null) {
												PreciseLocationInfoFragment.applyValueStyle((TextView) locationInfoBinding.fourthValue, intValue2);
												locationInfoBinding = preciseLocationInfoFragment.binding;
												if (locationInfoBinding != null) {
													PreciseLocationInfoFragment.applyValueStyle((TextView) locationInfoBinding.thirdValue, intValue2);
													locationInfoBinding = preciseLocationInfoFragment.binding;
													if (locationInfoBinding != null) {
														PreciseLocationInfoFragment.applyValueStyle((TextView) locationInfoBinding.secondValue, intValue2);
														locationInfoBinding = preciseLocationInfoFragment.binding;
														if (locationInfoBinding != null) {
															PreciseLocationInfoFragment.applyValueStyle((TextView) locationInfoBinding.fifthValue, intValue2);
															return unit;
														}
														// Every failure path in this chain names the binding
														// field and ends in throw null, so the branch never
														// returns normally while binding is null.
														Objects2.throwUninitialized("binding");
														throw null;
													}
													Objects2.throwUninitialized("binding");
													throw null;
												}
												Objects2.throwUninitialized("binding");
												throw null;
											}
											Objects2.throwUninitialized("binding");
											throw null;
										}
										Objects2.throwUninitialized("binding");
										throw null;
									}
									Objects2.throwUninitialized("binding");
									throw null;
								}
								Objects2.throwUninitialized("binding");
								throw null;
							}
							Objects2.throwUninitialized("binding");
							throw null;
						}
						Objects2.throwUninitialized("binding");
						throw null;
					}
					Objects2.throwUninitialized("binding");
					throw null;
				}
				Objects2.throwUninitialized("binding");
				throw null;
			case 22:
				// Stores the non-null cache on the payload holder.
				ReflectionCache reflectionCache = (ReflectionCache) obj;
				reflectionCache.getClass();
				((CacheHolder)obj2).reflectionCache = reflectionCache;
				return unit;
			case 23:
				// Passes the non-null element to the payload transformer and returns its result.
				Element element = (Element) obj;
				element.getClass();
				return ((Transformer)obj2).transform(element);
			case 24:
				// The argument is only null-checked; the result comes from the payload supplier
				// alone.
				obj.getClass();
				return ((LazySupplier) obj2).invoke();
			case 25:
				// Same "name: serialName" label as case 19, but the descriptor is read straight
				// from the elementDescriptors array at the same index.
				int intValue3 = ((Integer) obj).intValue();
				EnumDescriptor2 enumDescriptor2 = (EnumDescriptor2)obj2;
				return enumDescriptor2.elementNames[intValue3] + ": " + enumDescriptor2.elementDescriptors[intValue3].getSerialName();
			case 26:
				// Same pattern as case 21 on the helper's binding, this time over eight title
				// views and eight value views, with binding re-checked before each call.
				LocationInfoHelper locationInfoHelper = (LocationInfoHelper)obj2;
				Integer num3 = (Integer)obj;
				num3.getClass();
				int intValue4 = num3.intValue();
				ActivityBinding activityBinding = locationInfoHelper.binding;
				if (activityBinding != null) {
					LocationInfoHelper.applyTitleStyle(activityBinding.secondTitle, intValue4);
					activityBinding = locationInfoHelper.binding;
					if (activityBinding != null) {
						LocationInfoHelper.applyTitleStyle(activityBinding.firstTitle, intValue4);
						activityBinding = locationInfoHelper.binding;
						if (activityBinding != null) {
							LocationInfoHelper.applyTitleStyle(activityBinding.fifthTitle, intValue4);
							activityBinding = locationInfoHelper.binding;
							if (activityBinding != null) {
								LocationInfoHelper.applyTitleStyle(activityBinding.thirdTitle, intValue4);
								activityBinding = locationInfoHelper.binding;
								if (activityBinding != null) {
									LocationInfoHelper.applyTitleStyle(activityBinding.fourthTitle, intValue4);
									activityBinding = locationInfoHelper.binding;
									if (activityBinding != null) {
										LocationInfoHelper.applyTitleStyle(activityBinding.sixthTitle, intValue4);
										activityBinding = locationInfoHelper.binding;
										if (activityBinding != null) {
											LocationInfoHelper.applyTitleStyle(activityBinding.seventhTitle, intValue4);
											activityBinding = locationInfoHelper.binding;
											if (activityBinding != null) {
												LocationInfoHelper.applyTitleStyle(activityBinding.eighthTitle, intValue4);
												activityBinding = locationInfoHelper.binding;
												if (activityBinding != null) {
													LocationInfoHelper.applyValueStyle(activityBinding.secondValue, intValue4);
													activityBinding = locationInfoHelper.binding;
													if (activityBinding != null) {
														LocationInfoHelper.applyValueStyle(activityBinding.firstValue, intValue4);
														activityBinding = locationInfoHelper.binding;
														if (activityBinding != null) {
															LocationInfoHelper.applyValueStyle(activityBinding.fifthValue, intValue4);
															activityBinding = locationInfoHelper.binding;
															if (activityBinding != null) {
																LocationInfoHelper.applyValueStyle(activityBinding.thirdValue, intValue4);
																activityBinding = locationInfoHelper.binding;
																if (activityBinding != null) {
																	LocationInfoHelper.applyValueStyle(activityBinding.fourthValue, intValue4);
																	activityBinding = locationInfoHelper.binding;
																	if (activityBinding != null) {
																		LocationInfoHelper.applyValueStyle(activityBinding.sixthValue, intValue4);
																		activityBinding = locationInfoHelper.binding;
																		if (activityBinding != null) {
																			LocationInfoHelper.applyValueStyle(activityBinding.seventhValue, intValue4);
																			activityBinding = locationInfoHelper.binding;
																			if (activityBinding != null) {
																				LocationInfoHelper.applyValueStyle(activityBinding.eighthValue, intValue4);
																				return unit;
																			}
																			Objects2.throwUninitialized("binding");
																			throw null;
																		}
																		Objects2.throwUninitialized("binding");
																		throw null;
																	}
																	Objects2.throwUninitialized("binding");
																	throw null;
																}
																Objects2.throwUninitialized("binding");
																throw null;
															}
															Objects2.throwUninitialized("binding");
															throw null;
														}
														Objects2.throwUninitialized("binding");
														throw null;
													}
													Objects2.throwUninitialized("binding");
													throw null;
												}
												Objects2.throwUninitialized("binding");
												throw null;
											}
											Objects2.throwUninitialized("binding");
											throw null;
										}
										Objects2.throwUninitialized("binding");
										throw null;
									}
									Objects2.throwUninitialized("binding");
									throw null;
								}
								Objects2.throwUninitialized("binding");
								throw null;
							}
							Objects2.throwUninitialized("binding");
							throw null;
						}
						Objects2.throwUninitialized("binding");
						throw null;
					}
					Objects2.throwUninitialized("binding");
					throw null;
				}
				Objects2.throwUninitialized("binding");
				throw null;
			case 27:
				// Maps the size code to a text appearance for the seekbar: 100 gives Medium, 200
				// gives Large, and 0, null or any other value gives Small. Example: 150 keeps the
				// Small style.
				SeekbarHelper seekbarHelper = (SeekbarHelper)obj2;
				Integer num4 = (Integer)obj;
				SeekbarBinding seekbarBinding = seekbarHelper.binding;
				if (seekbarBinding != null) {
					SeekbarWithText seekbarWithText = (SeekbarWithText) seekbarBinding.seekbar;
					int i2 = R.style.InfoTextAppearance_Title_Small;
					if (num4 == null || num4.intValue() != 0) {
						if (num4 == null || num4.intValue() != 100) {
							if (num4 != null && num4.intValue() == 200) {
								i2 = R.style.InfoTextAppearance_Title_Large;
							}
						} else {
							i2 = R.style.InfoTextAppearance_Title_Medium;
						}
					}
					seekbarWithText.setTextAppearance(i2);
					return unit;
				}
				Objects2.throwUninitialized("binding");
				throw null;
			default:
				// Any mode outside 0 to 27 lands here: a non-null message is stored on the payload
				// Source1.
				Message sourceMessage = (Message) obj;
				sourceMessage.getClass();
				((Source1) obj2).message = sourceMessage;
				return unit;
		}
	}
}
