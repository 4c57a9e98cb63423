/*
 * Final subclass that hands its string straight to the StringBase constructor.
 */
package unnamed;

public final class StringBacked extends StringBase {
    public StringBacked(String str) {
        super(str);
    }
}
