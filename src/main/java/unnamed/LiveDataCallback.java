package unnamed;

import com.evlezo.mobile.MainMobileActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kind 0: the ads service became ready; kind 1: the ad space may show. Either way ads load. */
public final class LiveDataCallback implements Function1<Object, Unit> {

    public final int kind;
    public final MainMobileActivity activity;

    public LiveDataCallback(int kind, MainMobileActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object value) {
        activity.loadAds();
        return Unit.INSTANCE;
    }
}
