/*
 * Reads the boolean flag "gads:pc:evict_ad_on_impression" from the flag store, with false as its
 * default.
 */
package unnamed;

public final class EvictOnImpressionFlag extends ads_mobile_sdk.ov {
    public EvictOnImpressionFlag(FlagStore flagStore) {
        super(flagStore);
    }

    @Override
    public final boolean a() {
        return (Boolean) a("gads:pc:evict_ad_on_impression", Boolean.FALSE, ads_mobile_sdk.z.a$2);
    }
}
