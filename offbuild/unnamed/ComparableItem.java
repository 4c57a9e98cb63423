/*
 * Abstract base for raw-typed Comparable items; subclasses supply compareTo.
 */
package unnamed;

public abstract class ComparableItem implements Comparable {}
