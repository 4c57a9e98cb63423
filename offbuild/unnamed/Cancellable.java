/*
 * Contract for a cancellable unit that takes completion handlers and exposes its Handle.
 */
package unnamed;

public interface Cancellable extends Cloneable {

  void attach(CompletionHandler handler);

  void cancel();

  Handle getHandle();

}
