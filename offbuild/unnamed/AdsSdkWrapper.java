/*
 * Final subclass that passes its constructor parameter straight to the superclass.
 */
package unnamed;

public final class AdsSdkWrapper extends ads_mobile_sdk.iu0 {
    public AdsSdkWrapper(ads_mobile_sdk.ku0 params) {
        super(params);
    }
}
