package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands an observed value to a one-argument callback; the kind numbers the call site. */
public final class CallbackAction implements Function1<Object, Unit> {

    public final Function1 callback;
    public final int kind;

    public CallbackAction(Function1 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        callback.invoke(value);
        return Unit.INSTANCE;
    }
}
