/*
 * Holds a string with an integer index and defines two static keys, the base-36 forms of 0 and 1,
 * which are simply "0" and "1".
 */
package unnamed;

public final class IdentifiedString {
    public static final String FIELD_ONE_KEY;
    public static final String FIELD_ZERO_KEY;
    public final String text;
    public final int index;


    static {
        int i = Registry.code;
        FIELD_ZERO_KEY = Integer.toString(0, 36);
        FIELD_ONE_KEY = Integer.toString(1, 36);
    }

    public IdentifiedString(String text, int index) {
        this.text = text;
        this.index = index;
    }


}
