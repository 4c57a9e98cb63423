/*
 * A compass fragment whose face is the user's selected face when that is a StaticCompassFace, and
 * otherwise the face named steel_black.
 */
package unnamed;

/** The compass with a face drawn from pictures. */
public final class StaticCompassFragment extends CompassFragment {

    public StaticCompassFragment() {
        this(0);
    }

    public StaticCompassFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected CompassFace face() {
        CompassFace face = CompassFaceProvider.getSelectedFace(requireContext());
        return face instanceof StaticCompassFace ? face : CompassFaceProvider.faceNamed("steel_black");
    }
}
