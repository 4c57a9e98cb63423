/*
 * Adapts two static WebViewAdPlayer calls to Continuation2: selector 0 passes the stored player
 * and the argument, cast to Throwable, to WebViewAdPlayer.a; any other selector casts it to
 * StorageEventInfo for WebViewAdPlayer.i.
 */
package unnamed;

import com.unity3d.ads.adplayer.WebViewAdPlayer;
import com.unity3d.services.core.device.StorageEventInfo;

public final class WebViewAdPlayerCallback implements Continuation2 {
    public final WebViewAdPlayer player;
    public final int selector;

    public WebViewAdPlayerCallback(WebViewAdPlayer player, int selector) {
        this.selector = selector;
        this.player = player;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.selector) {
            case 0:
                return WebViewAdPlayer.a(this.player, (Throwable) argument);
            default:
                return WebViewAdPlayer.i(this.player, (StorageEventInfo) argument);
        }
    }
}
