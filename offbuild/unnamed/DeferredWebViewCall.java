/*
 * Holds a choice of one of three static WebViewAdPlayer calls and its boolean argument, so the
 * call runs only when invoke is called.
 */
package unnamed;

import com.unity3d.ads.adplayer.WebViewAdPlayer;

public final class DeferredWebViewCall implements ValueSupplier {
    public final int selector;
    public final boolean flag;

    public DeferredWebViewCall(int selector, boolean flag) {
        this.selector = selector;
        this.flag = flag;

    }

    @Override
    public final Object invoke() {
        // Selectors 0 and 1 pick j and f; any other value falls through to l.
        switch (selector) {
            case 0: return WebViewAdPlayer.j(flag);
            case 1: return WebViewAdPlayer.f(flag);
            default: return WebViewAdPlayer.l(flag);
        }
    }
}
