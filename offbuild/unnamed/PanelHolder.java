/*
 * Subclass of HolderBase that only passes its host to the base constructor.
 */
package unnamed;

public final class PanelHolder extends HolderBase
{
    public PanelHolder(final HolderHost host) {
        super(host);
    }
}
