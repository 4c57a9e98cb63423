package unnamed;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/** An Observer that hands each value to a function; the kind numbers the call site. */
public final class ObserverAdapter implements Observer<Object> {

    public final Function1 function;
    public final int kind;

    public ObserverAdapter(Function1 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        function.invoke(value);
    }
}
