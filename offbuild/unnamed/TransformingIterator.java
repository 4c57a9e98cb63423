/*
 * Iterator that walks delegate and passes each element through the subclass's transform on next;
 * hasNext and remove go straight to delegate, so removal follows its rules.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

public abstract class TransformingIterator implements Iterator {
    public final Iterator delegate;

    public TransformingIterator(Iterator delegate) {
        this.delegate = Objects.requireNonNull(delegate);
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return this.transform(this.delegate.next());
    }

    @Override
    public final void remove() {
        this.delegate.remove();
    }

    public abstract Object transform(Object element);
}
