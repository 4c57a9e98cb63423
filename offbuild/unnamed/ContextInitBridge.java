/*
 * Subscribes a new MessageSubscriber to the AppLovin communicator on the topic given in params and
 * returns null; the AdViewContext argument is not read.
 */
package unnamed;

import android.content.Context;

import com.applovin.communicator.AppLovinCommunicator;

import java.util.ArrayList;

public final class ContextInitBridge implements AdViewControllerProvider {

    @Override
    public final Object invoke(ArrayList params, AdViewContext adViewContext) {
        // params must hold a Context at index 0 and Strings at 1 and 2, or the casts and lookups
        // throw.
        Context context = (Context) params.get(0);
        String sdkKey = (String) params.get(1);
        String receivingTopic = (String) params.get(2);

        AppLovinCommunicator.getInstance(context).subscribe(new MessageSubscriber(), receivingTopic);

        return null;
    }

}
