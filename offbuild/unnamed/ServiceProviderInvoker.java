/*
 * Defers one of 30 static ServiceProvider lookups until it is needed. The index fixed at
 * construction picks which lookup runs, and invoke runs it against the stored registry.
 */
package unnamed;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

public final class ServiceProviderInvoker implements Function0 {
    /**
     * Indexes 0 through 28 each select their own lookup. Any other value, including a negative
     * one, falls to the default case.
     */
    public final int index;
    public final ServicesRegistry registry;

    public ServiceProviderInvoker(ServicesRegistry registry, int index) {
        this.index = index;
        this.registry = registry;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so every invoke call repeats the lookup.
        switch (index) {
            case 0: return ServiceProvider.k2(registry);
            case 1: return ServiceProvider.a2(registry);
            case 2: return ServiceProvider.b0(registry);
            case 3: return ServiceProvider.E0(registry);
            case 4: return ServiceProvider.G(registry);
            case 5: return ServiceProvider.E(registry);
            case 6: return ServiceProvider.Z1(registry);
            case 7: return ServiceProvider.Y1(registry);
            case 8: return ServiceProvider.n2(registry);
            case 9: return ServiceProvider.j2(registry);
            case 10: return ServiceProvider.B2(registry);
            case 11: return ServiceProvider.f0(registry);
            case 12: return ServiceProvider.y(registry);
            case 13: return ServiceProvider.g2(registry);
            case 14: return ServiceProvider.b3(registry);
            case 15: return ServiceProvider.o1(registry);
            case 16: return ServiceProvider.c3(registry);
            case 17: return ServiceProvider.r(registry);
            case 18: return ServiceProvider.n0(registry);
            case 19: return ServiceProvider.G1(registry);
            case 20: return ServiceProvider.M0(registry);
            case 21: return ServiceProvider.p1(registry);
            case 22: return ServiceProvider.I2(registry);
            case 23: return ServiceProvider.s(registry);
            case 24: return ServiceProvider.S2(registry);
            case 25: return ServiceProvider.k(registry);
            case 26: return ServiceProvider.m1(registry);
            case 27: return ServiceProvider.x0(registry);
            case 28: return ServiceProvider.O1(registry);
            // Reached for index 29 and for every out-of-range index.
            default: return ServiceProvider.G2(registry);
        }
    }
}
