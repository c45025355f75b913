// Stand-in for Google Play Billing 5+ (not served by any registry): answers unpaid. Only a test can
// make it paid, through OwnedProducts, a class that the tests alone hold (see owned() below).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client of the Play Store's billing service. Set-up succeeds and the products asked for are
 * offered at made-up prices, but the user owns nothing: purchase queries answer an empty list and
 * every purchase flow ends as cancelled, with no purchase. Answers arrive on the main thread.
 * A test alone may own products: see owned().
 */
public class BillingClient {

    /** Response codes of BillingResult. */
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    /** Kinds of product. */
    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        purchasesUpdatedListener = null;
    }

    /** Offers each product asked for, at a made-up price: $9.99 one-time, $1.99 a period for subscriptions. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            boolean subs = ProductType.SUBS.equals(product.getProductType());
            list.add(new ProductDetails(product.getProductId(), product.getProductType(),
                    subs ? 1_990_000L : 9_990_000L, subs ? "$1.99" : "$9.99", "USD"));
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    /** The user owns nothing, outside a test that owns products: those of the type asked for. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        for (Map.Entry<String, String> product : owned().entrySet()) {
            if (product.getValue().equals(params.getProductType())) {
                purchases.add(purchase(product.getKey()));
            }
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""),
                purchases));
    }

    /**
     * No purchase screen can open here: the flow ends as cancelled, and no purchase is reported. Only
     * for a product that a test owns is the purchase reported as made.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.getProductDetailsParamsList().get(0).getProductDetails().getProductId();
        boolean owned = owned().containsKey(productId);
        BillingResult result = owned ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.USER_CANCELED, "No purchase can be made here.");
        List<Purchase> purchases = owned ? Collections.singletonList(purchase(productId)) : null;
        PurchasesUpdatedListener listener = purchasesUpdatedListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onPurchasesUpdated(result, purchases));
        }
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, "")));
    }

    /**
     * The products owned, by id, with their ProductType: none, unless a test has put some in
     * OwnedProducts, a class of this package that lies among the tests (src/test) alone. An app
     * build holds no such class, and the start puts nothing in it.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, String> owned() {
        try {
            return (Map<String, String>) Class.forName("com.android.billingclient.api.OwnedProducts")
                    .getMethod("owned").invoke(null);
        } catch (ReflectiveOperationException e) {
            return Collections.emptyMap();
        }
    }

    /** A bought, not yet acknowledged purchase of the product. */
    private static Purchase purchase(String productId) {
        try {
            return new Purchase(new JSONObject().put("productId", productId)
                    .put("purchaseToken", "token-" + productId).put("acknowledged", false).toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
