package unnamed;

import android.content.Context;

/** A look of the compass, chosen in settings by its name (pref_compass_face). */
public abstract class CompassFace {

    public final String name;
    public final int fontColor;
    public final boolean backgroundDark;

    protected CompassFace(String name, int fontColor, boolean backgroundDark) {
        this.name = name;
        this.fontColor = fontColor;
        this.backgroundDark = backgroundDark;
    }

    public String getName() {
        return name;
    }

    /** Gives the view this face's colours and art. */
    public void apply(CompassView view, Context context) {
        view.setCompassFaceName(name);
        view.setFontColor(fontColor);
        view.setFontColorDark(!backgroundDark);
        view.setBackgroundDark(backgroundDark);
    }
}
