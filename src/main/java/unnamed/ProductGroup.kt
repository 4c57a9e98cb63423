package unnamed

import android.app.Application
import com.android.billingclient.api.ProductDetails
import com.evlezo.compass2d.R

/**
 * One group of the five donation products, in button order 1X, 3X, 5X, 7X, 10X: kind 1 the first
 * donations, which stay owned, kind 0 the repeat ones, which are consumed.
 */
class ProductGroup(application: Application, kind: Int) {

    val productIds: List<String> = application.resources.getStringArray(
        if (kind == 1) R.array.inapp_donation_products else R.array.inapp_donation_again_products
    ).toList()

    /** The details of each product, null until the store has reported them. */
    val productDetails: Array<ProductDetails?> = arrayOfNulls(productIds.size)

    fun update(details: ProductDetails) {
        val index = productIds.indexOf(details.productId)
        if (index >= 0) productDetails[index] = details
    }
}
