/*
 * Iterable over a Source: each iterator() call creates a new SourceIterator, and the base is given
 * 1 and the source.
 */
package unnamed;

import java.util.Iterator;

public final class SourceIterable extends IterableBase {

  public final Source source;

  public SourceIterable(Source source) {
    super(1, source);
    this.source = source;
  }

  @Override
  public final Iterator iterator() {
    return new SourceIterator(source);
  }
}
