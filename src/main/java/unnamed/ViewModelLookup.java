/*
 * Returns one of three view-model sources of a ComponentActivity when invoked, chosen by selector:
 * 0 gives the default factory, 1 the view-model store, and any other value the default creation
 * extras.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelLookup implements Function0<Object> {
    public final int selector;
    public final ComponentActivity activity;

    public ViewModelLookup(int selector, ComponentActivity activity) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
