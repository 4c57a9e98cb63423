package unnamed;

/**
 * Where true heading stands. MainCompassActivity switches on the ordinal: the compass when
 * located, the unavailable screen without permission, the waiting screen otherwise.
 */
public enum LocationState {
    LOCATED,
    NO_PERMISSION,
    WAITING_PERMISSION,
    WAITING_LOCATION
}
