/*
 * Supplies fragments, view-model stores, a view-model factory, a list or a file from one
 * no-argument function whose branch is chosen by kind. Kinds 0, 4, 6 and so on up to 18, plus 23,
 * return the source cast to a fragment type. The kind right after each of these expects another
 * LazyStoreGetter as its source, takes that getter's fragment and returns its store, so the two
 * are built as a pair. Kind 20 claims a file path in a shared set before returning the file.
 */
package unnamed;

import java.io.File;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class LazyStoreGetter extends FunctionBase implements NoArgFunction {
    public final int kind;
    public final Object source;

    /**
     * kind picks the branch in invoke, and source must have the type that branch casts to, or
     * invoke throws ClassCastException.
     */
    public LazyStoreGetter(final Object source, final int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return (CalibrationDialogFragment)this.source;
            }
            case 1: {
                // Here source is the getter built with kind 0, so its own source is the fragment
                // whose store is read.
                final ModelStore viewModelStore = ((CalibrationDialogFragment)((LazyStoreGetter)this.source).source).getViewModelStore();
                // A null store throws NullPointerException here instead of being returned; the
                // other store branches do the same.
                viewModelStore.getClass();
                return viewModelStore;
            }
            case 2: {
                return ((androidx.fragment.app.Fragment)this.source).getDefaultViewModelProviderFactory();
            }
            // Wraps another no-argument function that yields a list; a peer-verification failure
            // in that call becomes NoItemsList.INSTANCE, while other exceptions still propagate.
            case 3: {
                List list;
                try {
                    // lets the checked exception raised by invoke() be caught below
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    list = (List)((NoArgFunction)this.source).invoke();
                }
                catch (final SSLPeerUnverifiedException ex) {
                    list = NoItemsList.INSTANCE;
                }
                return list;
            }
            case 4: {
                return (MobileInfoFragment)this.source;
            }
            case 5: {
                final ModelStore viewModelStore = ((MobileInfoFragment)((LazyStoreGetter)this.source).source).getViewModelStore();
                viewModelStore.getClass();
                return viewModelStore;
            }
            case 6: {
                return (PreciseLocationInfoFragment)this.source;
            }
            case 7: {
                final ModelStore viewModelStore = ((PreciseLocationInfoFragment)((LazyStoreGetter)this.source).source).getViewModelStore();
                viewModelStore.getClass();
                return viewModelStore;
            }
            case 8: {
                return (OverviewFragment)this.source;
            }
            case 9: {
                final ModelStore viewModelStore = ((OverviewFragment)((LazyStoreGetter)this.source).source).getViewModelStore();
                viewModelStore.getClass();
                return viewModelStore;
            }
            case 10: {
                return (DetailsFragment)this.source;
            }
            case 11: {
                final ModelStore viewModelStore = ((DetailsFragment)((LazyStoreGetter)this.source).source).getViewModelStore();
                viewModelStore.getClass();
                return viewModelStore;
            }
            case 12: {
                return (HistoryFragment)this.source;
            }
            case 13: {
                final ModelStore viewModelStore = ((HistoryFragment)((LazyStoreGetter)this.source).source).getViewModelStore();
                viewModelStore.getClass();
                return viewModelStore;
            }
            case 14: {
                return (SettingsFragment)this.source;
            }
            case 15: {
                final ModelStore viewModelStore = ((SettingsFragment)((LazyStoreGetter)this.source).source).getViewModelStore();
                viewModelStore.getClass();
                return viewModelStore;
            }
            case 16: {
                return (AboutFragment)this.source;
            }
            case 17: {
                final ModelStore viewModelStore = ((AboutFragment)((LazyStoreGetter)this.source).source).getViewModelStore();
                viewModelStore.getClass();
                return viewModelStore;
            }
            case 18: {
                return (HelpFragment)this.source;
            }
            case 19: {
                final ModelStore viewModelStore = ((HelpFragment)((LazyStoreGetter)this.source).source).getViewModelStore();
                viewModelStore.getClass();
                return viewModelStore;
            }
            case 20: {
                // fileProducer runs again on each call, so the file is not cached here.
                final File file = (File)((FileBackedStore)this.source).fileProducer.invoke();
                final String absolutePath = file.getAbsolutePath();
                final Object lock = FileBackedStore.activeFilesLock;
                // The check and the add happen under one shared lock, so two callers cannot both
                // claim the same absolute path.
                synchronized (lock) {
                    final Set activeFiles = FileBackedStore.activeFiles;
                    // A path already in the set, whoever added it, makes this call throw
                    // IllegalStateException and the path is not added twice.
                    if (activeFiles.contains(absolutePath)) {
                        throw new IllegalStateException("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).");
                    }
                    absolutePath.getClass();
                    activeFiles.add(absolutePath);
                }
                return file;
            }
            case 21: {
                // Kinds 21 and 22 behave the same: they read the store from the holder's owner and
                // apply the same null check.
                final ModelStore viewModelStore = ((OwnerHolder)this.source).owner.getViewModelStore();
                viewModelStore.getClass();
                return viewModelStore;
            }
            case 22: {
                final ModelStore viewModelStore = ((OwnerHolder)this.source).owner.getViewModelStore();
                viewModelStore.getClass();
                return viewModelStore;
            }
            case 23: {
                return (ToolsFragment)this.source;
            }
            // Any kind above 23, and any negative kind, lands here and expects a getter whose
            // source is a ToolsFragment.
            default: {
                final ModelStore viewModelStore = ((ToolsFragment)((LazyStoreGetter)this.source).source).getViewModelStore();
                viewModelStore.getClass();
                return viewModelStore;
            }
        }
    }
}
