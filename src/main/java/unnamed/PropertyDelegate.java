package unnamed;

import kotlin.reflect.KProperty;

/** A compass setting: setting a new value asks the view to redraw. */
public final class PropertyDelegate {

    public final CompassConfig owner;
    public Object value;

    public PropertyDelegate(CompassConfig owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    public void setValue(Object thisRef, KProperty property, Object newValue) {
        if (!kotlin.jvm.internal.Intrinsics.areEqual(value, newValue)) {
            value = newValue;
            if (owner.requestRender != null) {
                owner.requestRender.invoke();
            }
        }
    }
}
