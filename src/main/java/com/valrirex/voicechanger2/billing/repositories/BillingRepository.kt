/*
 * Ties a Play Billing client to a lifecycle: the init block registers the observer, onCreate
 * builds and connects the client, and onDestroy ends the connection. After setup succeeds, owned
 * purchases are read (in-app, then subscriptions) to set premium flags in AppPreferences and the
 * premium LiveData. Product details for the three product IDs are loaded into productDetails at
 * the same time. New purchase results arrive through purchasesUpdatedListener, are acknowledged
 * via BillingHelper, and are reported through purchaseState. launchPurchaseFlow and both query
 * methods use billingClient, which exists only once onCreate has run.
 */
package com.valrirex.voicechanger2.billing.repositories

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.valrirex.voicechanger2.utils.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Suppress("unused")
class BillingRepository(private val context: Context, lifecycle: Lifecycle) :
    DefaultLifecycleObserver {
    /**
     * Assigned only in onCreate, so any call that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient
    private val billingHelper: BillingHelper = BillingHelper()
    private val preferences: AppPreferences= AppPreferences(context)
    private val productsData = MutableLiveData<List<ProductDetails>>()
    /**
     * Every write uses postValue, so callbacks can post from any thread. LiveData delivers only
     * the latest pending value, so events posted in quick succession can reach observers as one.
     */
    private val purchaseStateData = MutableLiveData<BillingEvent>()
    private val premiumData = MutableLiveData<Boolean>()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Log.d("janedoe", "onCreate: ")
        billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        // The connection is asynchronous; its outcome arrives in billingClientStateListener, which
        // starts the queries.
        billingClient.startConnection(billingClientStateListener)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner);
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner);
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Log.d("janedoe", "onDestroy: ")
        // The client cannot be reused after this; a later onCreate builds a new one.
        billingClient.endConnection()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner);
    }

    /**
     * A null or empty purchase list skips the response-code check and always takes the else
     * branch. Only a non-empty list is matched against the codes, and codes not listed in the when
     * post nothing.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult: BillingResult, purchases: List<Purchase?>? ->
            if (purchases != null && purchases.isNotEmpty()) {
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                        Log.d("logdata", "purchasesUpdatedListener ITEM_ALREADY_OWNED")
                    }
                    BillingClient.BillingResponseCode.USER_CANCELED -> {
                        purchaseStateData.postValue(RestoredState.INSTANCE)
                    }
                    BillingClient.BillingResponseCode.ERROR -> {
                        purchaseStateData.postValue(PurchasedState.INSTANCE)
                    }
                    BillingClient.BillingResponseCode.OK -> {
                        Log.d("logdata", "purchasesUpdatedListener Ok")
                        for (purchase in purchases) {
                            // The !! throws if the library hands over a null element. Purchases in
                            // any state other than PURCHASED, such as pending ones, are passed
                            // over with no event.
                            if (purchase!!.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                for (product:String in purchase.products) {
                                    Log.d("logdata", "purchasesUpdatedListener product: $product")
                                }
                                // The callback can run after the loop has moved on. Each
                                // acknowledged purchase posts its own event, so with several
                                // purchases the coalescing of postValue may leave only the last
                                // one visible.
                                billingHelper.acknowledgePurchase(billingClient,purchase,object : BillingCallback {
                                    override fun onResult(success: Boolean) {
                                        if (success) {
                                            Log.d("logdata","purchasesUpdatedListener product orderId: " + purchase.orderId
                                            )

                                            purchaseStateData.postValue(PurchaseEvent(purchase))
                                        }else{
                                            purchaseStateData.postValue(PurchasedState.INSTANCE)
                                        }
                                    }
                                })
                            }
                        }
                    }
                }
            } else {
                purchaseStateData.postValue(PurchasedState.INSTANCE)
            }
        }

    private val billingClientStateListener: BillingClientStateListener =
        object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val isOK = billingResult.responseCode == BillingClient.BillingResponseCode.OK
                Log.d("janedoe", "onBillingSetupFinished isOK: $isOK")
                if (isOK) {
                    // Both calls launch separate jobs that run side by side; neither waits for the
                    // other.
                    queryPurchases()
                    queryProducts()
                } else {
                    purchaseStateData.postValue(PendingState.INSTANCE)
                }
            }

            // Only an event is posted here; this class makes no attempt to reconnect.
            override fun onBillingServiceDisconnected() {
                purchaseStateData.postValue(ErrorState.INSTANCE)
            }
        }

    // Registered only after the listeners above exist, since onCreate may be dispatched right away
    init {
        lifecycle.addObserver(this)
    }


    /**
     * Takes the product IDs of owned purchases and sets only the flags whose IDs appear; flags for
     * absent IDs keep their stored values. Example: ["premium_yearly"] sets premium_yearly to true
     * and leaves premium and premium_monthly as they were.
     */
    private fun updatePremiumEntitlements(list: ArrayList<String>) {
        Log.d("janedoe", "queryPurchasesResponse: " + list.size)
        // With no purchases, all three flags are cleared and nothing is posted to premiumData.
        if (list.isEmpty()) {
            preferences.putFlag("premium",false)
            preferences.putFlag("premium_monthly",false)
            preferences.putFlag("premium_yearly",false)
        } else {
            var check = false
            for (name:String in list) {
                when (name) {
                    "premium_lifetime" -> {
                        check = true
                        preferences.putFlag("premium",true)
                        premiumData.postValue(true)
                    }
                    "premium_monthly1" -> {
                        check = true
                        preferences.putFlag("premium_monthly",true)
                        premiumData.postValue(true)
                    }
                    "premium_yearly" -> {
                        check = true
                        preferences.putFlag("premium_yearly",true)
                        premiumData.postValue(true)
                    }
                }
            }
            // Reached when the list holds only unrecognized IDs; all three flags are then cleared.
            if (!check) {
                preferences.putFlag("premium",false)
                preferences.putFlag("premium_monthly",false)
                preferences.putFlag("premium_yearly",false)
                premiumData.postValue(true)
            }
        }
    }

    /**
     * The purchase result itself comes back later through purchasesUpdatedListener, not through
     * this listener.
     */
    fun launchPurchaseFlow(activity: Activity, productDetails:ProductDetails) {
        billingHelper.launchBillingFlow(activity,billingClient,productDetails,object :ReadyListener {
            override fun onReady() {
                purchaseStateData.postValue(PurchasedState.INSTANCE)
            }
        })
    }

    /**
     * Observers get read-only views; only this class writes to the mutable holders.
     */
    val purchaseState: LiveData<BillingEvent>
        get() = purchaseStateData

    val premium: LiveData<Boolean>
        get() = premiumData

    val productDetails: LiveData<List<ProductDetails>>
        get() = productsData

    /**
     * Each call creates a new CoroutineScope, so the job is not tied to the lifecycle and
     * onDestroy does not cancel it.
     */
    fun queryProducts(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val list: ArrayList<ProductDetails> = ArrayList()

            // The queries are chained: the subscription query starts only inside the in-app
            // callback. If either callback never fires, nothing is posted.
            billingHelper.queryProductDetails(billingClient, BillingClient.ProductType.INAPP, listOf("premium_lifetime"), object : PurchasesListener {
                override fun onPurchasesUpdated(data: List<ProductDetails>) {
                    list.addAll(data)
                    billingHelper.queryProductDetails(billingClient, BillingClient.ProductType.SUBS, listOf("premium_monthly1", "premium_yearly"), object : PurchasesListener {
                                override fun onPurchasesUpdated(data: List<ProductDetails>) {
                                    list.addAll(data)
                                    // The same ArrayList that both callbacks filled is posted,
                                    // holding in-app results first and subscription results after.
                                    productsData.postValue(list)
                                }
                            })
                }
            })
        }
    }

    /**
     * Gathers owned product IDs across both product types before deciding entitlements. For
     * example, INAPP returning ["premium_lifetime"] and SUBS returning [] gives
     * ["premium_lifetime"], which sets the premium flag.
     */
    fun queryPurchases(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val list: ArrayList<String> = ArrayList()
            billingHelper.queryPurchases(
                billingClient,BillingClient.ProductType.INAPP,object : ProductsListener {
                    override fun onProductsLoaded(products: List<String>) {
                        Log.d("logdata", "onResponse INAPP: " + products.size)
                        list.addAll(products)
                        billingHelper.queryPurchases(billingClient,BillingClient.ProductType.SUBS,object : ProductsListener {
                            override fun onProductsLoaded(products: List<String>) {
                                Log.d("logdata", "onResponse SUBS: " + products.size)
                                list.addAll(products)
                                // Runs only after both callbacks, so the flags reflect the
                                // combined list rather than one product type.
                                updatePremiumEntitlements(list)
                            }
                        })

                    }
                })
        }
    }
}
