/*
 * Immutable grouping of a Loader, a Parser and a Scheduler, each set once in the constructor and
 * handed around together as one value.
 */
package unnamed;

public final class BindingTriple {
    public final Loader loader;
    public final Parser parser;
    public final Scheduler scheduler;

    public BindingTriple(Loader loader, Parser parser, Scheduler scheduler) {
        this.loader = loader;
        this.parser = parser;
        this.scheduler = scheduler;
    }
}
