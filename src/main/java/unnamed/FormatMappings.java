package unnamed;

/**
 * Switch table from a measurement system index (AppConfig.getMeasurementSystem) to the case the
 * altitude default takes: 1 metric, 2 US, 3 UK.
 */
public final class FormatMappings {

    public static final int[] values = {1, 2, 3};

    private FormatMappings() {
    }
}
