/*
 * Wraps one BillingClient for one Activity. callIAP and getPrice both pass through whenReady,
 * which queues work until a connection exists. queryProduct then fetches the product's details,
 * and the caller's step either launches the purchase flow or reports a price. The store sends the
 * purchase outcome to onPurchasesUpdated. That method picks the preference flag from the
 * purchaseType saved by the latest callIAP, so callIAP must come first for any flag to be set.
 * pending and purchaseType are shared by all calls on the instance.
 */
package com.ixnonor.tvseries0.ui.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Purchases and prices through Google Play Billing. Types are "lifetime" (a one-time product),
 * "monthly" and "6month" (subscriptions); a completed purchase sets "purchased",
 * "monthlySubscribed" or "sixMonthSubscribed". Where no store answers, nothing is bought and no
 * price is given.
 */
public class GetPremium implements PurchasesUpdatedListener {
    private static final String TAG = "GetPremium";
    /**
     * Maps a purchase type to its preference key. An unknown type gives null, and
     * onPurchasesUpdated then ignores the result.
     */
    private static final Map<String, String> PLAN_FLAGS = Map.of(
            "lifetime", "purchased", "monthly", "monthlySubscribed", "6month", "sixMonthSubscribed");

    public interface PriceListener {
        void gotPrice(String value);
    }

    private interface DetailsListener {
        void got(ProductDetails details);
    }

    Activity activity;
    SharedPreferences sharedPreferences;
    BillingClient billingClient;
    /**
     * Holds only the type of the latest callIAP; one field serves every purchase result that
     * follows.
     */
    String purchaseType;
    /**
     * Tasks waiting for the connection. Only the first one added starts it.
     */
    private final List<Runnable> pending = new ArrayList<>();

    public GetPremium(Context context, Activity activity) {
        this.activity = activity;
        this.sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Pending one-time purchases are allowed, so results may arrive in the PENDING state;
        // onPurchasesUpdated skips them.
        this.billingClient = BillingClient.newBuilder(context).setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
    }

    /** Starts the purchase of productId; the result arrives in onPurchasesUpdated. */
    public void callIAP(Context context, String productId, String type) {
        Log.d(TAG, "callIAP " + productId + " " + type);
        // Set before the flow starts, because the result that arrives later is routed by it.
        purchaseType = type;
        whenReady(() -> queryProduct(productId, type, details -> {
            BillingFlowParams.ProductDetailsParams.Builder product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
            // Subscriptions need an offer token, and the first offer is used. One-time products
            // have no subscription offers and need no token.
            if (details.getSubscriptionOfferDetails() != null)
                product.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(product.build())).build());
        }));
    }

    /** Gives a one-time product's price, or a subscription's as "price___period___trial". */
    public void getPrice(Context context, String type, String productId, PriceListener listener) {
        whenReady(() -> queryProduct(productId, type, details -> {
            if (details.getOneTimePurchaseOfferDetails() != null) {
                listener.gotPrice(details.getOneTimePurchaseOfferDetails().getFormattedPrice());
                return;
            }
            // For a subscription, the last pricing phase is taken as the base price. A phase
            // costing 0 micros is treated as the free trial. For example, phases [free P1W, then
            // 4.99 per P1M] give "4.99___P1M___P1W". With no free phase the result ends in "___".
            // If several phases are free, the last one's period wins.
            List<ProductDetails.PricingPhase> phases = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
            ProductDetails.PricingPhase base = phases.get(phases.size() - 1);
            String trial = "";
            for (ProductDetails.PricingPhase phase : phases) {
                if (phase.getPriceAmountMicros() == 0) trial = phase.getBillingPeriod();
            }
            listener.gotPrice(base.getFormattedPrice() + "___" + base.getBillingPeriod() + "___" + trial);
        }));
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        Log.d(TAG, "purchase result " + result.getResponseCode());
        String flag = PLAN_FLAGS.get(purchaseType);
        // Returns when the result is not OK, for example on a cancelled flow, when no purchases
        // are given, or when no known type was set.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null || flag == null) return;
        for (Purchase purchase : purchases) {
            // Purchases that are not yet PURCHASED set no flag and are not acknowledged.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            // The flag is stored before acknowledgment and does not depend on whether
            // acknowledgment succeeds.
            sharedPreferences.edit().putBoolean(flag, true).apply();
            if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        r -> Log.d(TAG, "acknowledged " + r.getResponseCode()));
            }
        }
    }

    private void queryProduct(String productId, String type, DetailsListener listener) {
        // Only "lifetime" is queried as an in-app product; every other type is queried as a
        // subscription.
        String productType = "lifetime".equals(type) ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS;
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build())).build();
        billingClient.queryProductDetailsAsync(params, (result, list) -> {
            // On an error or an empty list the listener is never called, so callIAP launches
            // nothing and getPrice reports nothing.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty())
                listener.got(list.get(0));
        });
    }

    /** Runs the task once the client is connected; tasks wait together for one connection. */
    private void whenReady(Runnable task) {
        // A connected client runs the task at once, on the calling thread.
        if (billingClient.isReady()) {
            task.run();
            return;
        }
        pending.add(task);
        // Only the first queued task starts a connection. For example, two getPrice calls before
        // setup leave pending at size 2, and both run on one OK setup result.
        if (pending.size() > 1) return;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                Log.d(TAG, "billing setup " + result.getResponseCode() + " " + result.getDebugMessage());
                // pending is copied and cleared before the result is checked. On failure the tasks
                // are dropped, and the next whenReady starts a fresh connection.
                List<Runnable> tasks = new ArrayList<>(pending);
                pending.clear();
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                for (Runnable t : tasks) t.run();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect drops the waiting tasks. pending is then empty, so the next
                // whenReady reconnects.
                pending.clear();
            }
        });
    }
}
