package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Launched once billing is set up: refreshes the details of both donation groups. */
class BillingTask(private val manager: PurchaseManager, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        manager.queryProductDetails()
    }
}
