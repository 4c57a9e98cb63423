package unnamed;

/**
 * The app's flavour: what the build offers, read through AppHelper.instance.parameters. The free
 * flavour shows ads and asks for support; the pro flavour does not.
 */
public class CompassParameters {

    public final boolean pro;

    public CompassParameters(boolean pro) {
        this.pro = pro;
    }

    public boolean isPro() {
        return pro;
    }
}
