/*
 * Abstract base that adds no members of its own to BaseElement.
 */
package unnamed;

public abstract class AbstractAdComponent extends BaseElement {

    public AbstractAdComponent() {
    }

}
