package unnamed;

/** How a compass fragment draws its view, kept for a view created later. */
public final class RenderOptions {

    /** In picture-in-picture the dial is drawn on a see-through background. */
    public boolean transparentBackground;
}
