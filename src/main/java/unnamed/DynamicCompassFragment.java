package unnamed;

/** The compass with a face drawn from lines and letters; also the one for an unknown face. */
public final class DynamicCompassFragment extends CompassFragment {

    public DynamicCompassFragment() {
        this(0);
    }

    public DynamicCompassFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected CompassFace face() {
        CompassFace face = CompassFaceProvider.getSelectedFace(requireContext());
        return face instanceof DynamicCompassFace ? face : CompassFaceProvider.faceNamed("luminous");
    }
}
