/*
 * Subclass of iu0 that only passes its ku0 source to the superclass.
 */
package unnamed;

public final class ResponseHolder extends ads_mobile_sdk.iu0 {
    public ResponseHolder(ads_mobile_sdk.ku0 source) {
        super(source);
    }
}
