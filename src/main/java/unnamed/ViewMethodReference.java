/*
 * Invoking this reference calls invalidate on the View given as its receiver, asking for the view
 * to be drawn again, and returns Unit.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** A reference to a view's no-argument method: invoking it invalidates the view. */
public final class ViewMethodReference extends FunctionReferenceImpl implements Function0 {

    public ViewMethodReference(int arity, View receiver, Class owner, String name, String signature, int flags,
            int kind) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Unit invoke() {
        ((View) getBoundReceiver()).invalidate();
        return Unit.INSTANCE;
    }
}
