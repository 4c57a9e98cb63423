package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The purchase-state loop: waits until the product details have arrived, then posts the product
 * group that the owned purchases select, which enables the donation buttons.
 */
class BillingLoop(private val manager: PurchaseManager, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (!manager.areProductsLoaded) {
            delay(250)
        }
        manager.pendingPurchases.value = manager.queryPurchaseGroup()
    }
}
