package unnamed;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/**
 * Returns one of the activity's view model pieces by selector: 0 the default factory, 1 the store,
 * and any other value the creation extras.
 */
public final class ViewModelLookup implements Function0<Object> {
    public final int selector;
    public final ComponentActivity activity;

    public ViewModelLookup(int selector, ComponentActivity activityContext) {
        this.selector = selector;
        activity = activityContext;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        ComponentActivity activityContext = activity;
        switch (selector) {
            case 0:
                return activityContext.getDefaultViewModelProviderFactory();
            case 1:
                return activityContext.getViewModelStore();
            default:
                return activityContext.getDefaultViewModelCreationExtras();
        }
    }
}
