/*
 * Runs in-app donations on a BillingClient: it loads product details into two ProductGroup
 * objects, launches purchases and settles completed ones. Purchase updates arrive on the client's
 * listener, which launches a coroutine in this main-thread supervisor scope and passes each
 * purchase to handlePurchase. Small-group purchases are acknowledged and large-group ones
 * consumed, then a donation flag is saved and the purchase is posted to purchaseEvents.
 * launchPurchase reads prices from the group in pendingPurchases, so a group must be posted first.
 */
package unnamed

import android.app.Activity
import android.content.SharedPreferences
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.evlezo.compass2d.Compass2dApplication
import com.evlezo.compass2d.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PurchaseManager(application: Compass2dApplication): CoroutineScope {
    /**
     * SupervisorJob keeps one failing child, such as a throwing handlePurchase, from cancelling
     * the scope; billing calls leave the main thread explicitly through withContext.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    lateinit var purchaseStateChanges: Job
    lateinit var productStateChanges: Job

    // the product details query launched once billing is set up
    @JvmField var setupJob: Job? = null

    /**
     * Both groups are built from the same application and differ only in their integer argument.
     */
    val smallDonations: ProductGroup = ProductGroup(application, 1)
    val largeDonations: ProductGroup = ProductGroup(application, 0)

    val prefs: SharedPreferences = PrefsHelper.getPrefs(application)

    // product group picked from the owned purchases
    @JvmField
    val pendingPurchases = MutableLiveData<ProductGroup>()

    // purchases that are pending or have just been completed
    @JvmField
    val purchaseEvents = MutableLiveData<Purchase>()

    /**
     * Pending purchases are enabled for one-time products, so PENDING states can reach
     * handlePurchase.
     */
    @JvmField
    val billingClient: BillingClient = BillingClient.newBuilder(application)
        .setListener { result, purchases ->
            logDebug("billing purchases updated: ${result.responseCode} ${result.debugMessage}")

            // The listener is not suspending, so a coroutine is launched to call handlePurchase; a
            // failed or empty update is only logged.
            launch {
                if (result.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
                    // Purchases from one update are handled one after another in the same
                    // coroutine.
                    purchases.forEach { purchase ->
                        handlePurchase(purchase)
                    }
                }
            }
        }
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build()
        )
        .enableAutoServiceReconnection()
        .build()

    /**
     * States other than PENDING and PURCHASED match no branch and are ignored.
     */
    suspend fun handlePurchase(purchase: Purchase) {
        logDebug("billing: handle purchase ${purchase.purchaseState}")

        when(purchase.purchaseState) {
            // A pending purchase is only reported; it is settled only if a later update reports it
            // as PURCHASED.
            Purchase.PurchaseState.PENDING -> purchaseEvents.postValue(purchase)
            Purchase.PurchaseState.PURCHASED -> {
                // The group is queried before the acknowledged check, so even settled purchases
                // refresh pendingPurchases.
                pendingPurchases.postValue(queryPurchaseGroup())

                // already acked
                if (purchase.isAcknowledged) return

                // Only the first product id decides the group; an empty product list throws, and a
                // product in neither group stays unsettled.
                if (purchase.products[0] in smallDonations.productIds)
                {
                    // acknowledge for the first time
                    val params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                    val result = withContext(Dispatchers.IO) {
                        billingClient.acknowledgePurchase(params.build())
                    }
                    // On any code other than OK, nothing is saved or posted, so the purchase stays
                    // unacknowledged.
                    if (result.responseCode == BillingClient.BillingResponseCode.OK)
                    {
                        prefs.edit {
                            putBoolean("inapp_has_donated", true)
                        }

                        purchaseEvents.postValue(purchase)
                    }
                }
                else if (purchase.products[0] in largeDonations.productIds)
                {
                    // Large donations are consumed rather than acknowledged; consuming also
                    // acknowledges, and it lets the same product be bought again.
                    val params = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    val result = withContext(Dispatchers.IO) {
                        billingClient.consumePurchase(params)
                    }
                    if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                    {
                        prefs.edit {
                            putBoolean("inapp_has_donated", true)
                        }

                        purchaseEvents.postValue(purchase)
                    }
                }
            }
        }
    }

    private fun logDebug(message: String) = Logger.debug(this, message)

    /**
     * True only when neither group has a null entry in productDetails; empty lists also count as
     * loaded.
     */
    val areProductsLoaded: Boolean get() {
        if (largeDonations.productDetails.any { it == null }) return false
        if (smallDonations.productDetails.any { it == null }) return false

        return true
    }

    // using small or large donations
    fun launchPurchase(activity: Activity, type: Int)
    {
        // type picks a slot in the posted group's productDetails: 3 gives index 1, 10 gives index
        // 4, and any unlisted value, such as 1, gives index 0. Nothing is launched if no group is
        // posted or the slot is null.
        val product = (pendingPurchases.value?.productDetails?.get(
            when (type) {
                3 -> 1
                5 -> 2
                7 -> 3
                10 -> 4
                else -> 0
            }
        )) ?: return

        logDebug("make purchase of ${product.productId}")

        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(product)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // The result arrives later on the client's listener; the value returned here is dropped.
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    // the large donation group once anything was bought, the small one otherwise
    suspend fun queryPurchaseGroup(): ProductGroup {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
        val result = withContext(Dispatchers.IO) {
            billingClient.queryPurchasesAsync(params.build())
        }
        // Any returned purchase counts, whatever its state, unlike hasPurchasedInApp, which counts
        // only PURCHASED ones.
        return if (result.purchasesList.isNotEmpty()) largeDonations else smallDonations
    }

    /**
     * Unlike the other queries, this one has no withContext, so it runs in the caller's context.
     */
    suspend fun hasPurchasedInApp(): Boolean = billingClient.queryPurchasesAsync(
        QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
    ).purchasesList.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }

    /**
     * The ids of both groups go out in one request, and every returned detail is passed to both
     * groups' update.
     */
    suspend fun queryProductDetails() {
        val products = ArrayList<QueryProductDetailsParams.Product>()
        smallDonations.productIds.forEach {
            products += QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }
        largeDonations.productIds.forEach {
            products += QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(products)

        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(queryProductDetailsParams.build())
        }
        val productDetails = productDetailsResult.productDetailsList
        // A non-OK response or a null list leaves both groups unchanged and raises no error.
        if (productDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && productDetails != null
        ) {
            productDetails.forEach { productDetail ->
                val offer = productDetail.oneTimePurchaseOfferDetails ?: return@forEach

                logDebug(offer.toString())
                logDebug("${offer.formattedPrice} (${offer.priceCurrencyCode})")
                largeDonations.update(productDetail)
                smallDonations.update(productDetail)
            }
        }
    }

    companion object {
        @JvmField
        @Volatile
        var instance: PurchaseManager? = null

        @JvmField val lock = Any()

        @JvmStatic
        fun formatPrice(product: ProductDetails): String {
            // Without a one-time offer, both parts interpolate as null and the result reads "null
            // (null)".
            val price = product.oneTimePurchaseOfferDetails?.formattedPrice
            return "$price (${product.oneTimePurchaseOfferDetails?.priceCurrencyCode})"
        }

        @JvmStatic
        fun showThanksDialog(context: Activity): AlertDialog {
            val gratitude = context.resources.getString(R.string.inapp_gratitude)
            // The dialog is shown before it is returned, so the caller receives one that is
            // already on screen.
            return AlertDialog.Builder(context).apply {
                setTitle(R.string.thank_you)
                setMessage(gratitude)
                setPositiveButton("OK", ClickListener())
            }.create().apply { show() }
        }

        @JvmStatic
        fun showThanksAgainDialog(context: Activity): AlertDialog {
            // Unlike showThanksDialog, the message is passed as a resource id, so no string is
            // read from resources here.
            return AlertDialog.Builder(context).apply {
                setTitle(R.string.thank_you)
                setMessage(R.string.inapp_gratitude_again)
                setPositiveButton("OK", ClickListener())
            }.create().apply { show() }
        }
    }
}
