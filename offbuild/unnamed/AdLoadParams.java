/*
 * An immutable bundle of the values for one ad load: the AdSlot request, a start time, and config
 * and state objects, all set once in the constructor.
 */
package unnamed;

import com.five_corp.ad.internal.context.p;
import com.five_corp.ad.internal.context.q;

public final class AdLoadParams {
    public final q state;

    public final p config;

    public final long startTime;

    public final AdSlot request;

    public AdLoadParams(AdSlot request, long startTime, p config, q state) {
        this.request = request;
        this.startTime = startTime;
        this.config = config;
        this.state = state;
    }
}
