/*
 * Wraps a Play Billing client to buy or restore one yearly subscription and reports every outcome
 * to a BillingRepositoryListener. Each public entry point opens a connection with its own state
 * listener, which checks setup and subscription support and then either launches the purchase flow
 * or queries owned subscriptions. A completed purchase arrives in onPurchasesUpdated. Both that
 * path and the restore paths pass the first purchase's token to VerifyReceiptAsyncTask. Its
 * callbacks go through one of two verify listeners, so success and failure land on the purchase or
 * the restore side of the listener. Call endConnection to close the client's connection.
 */
package com.eltalin.classesArtist;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;
import com.eltalin.R;

import java.util.List;

public class BillingRepository implements PurchasesUpdatedListener {

    /**
     * Built once in the constructor with this object as the purchase listener, so every purchase
     * result comes back through onPurchasesUpdated; all three connection listeners reuse this one
     * client.
     */
    private final BillingClient mBillingClient;
    /**
     * Used only in the purchase path, to launch the billing flow screen.
     */
    private final Activity mActivity;
    /**
     * Receives every success or failure; a failure carries either a string resource id or a
     * message text.
     */
    private final BillingRepositoryListener mListener;

    /**
     * Pending purchases are enabled, but a purchase that is still pending reaches
     * onPurchasesUpdated in a non-PURCHASED state and is reported there as the common error.
     */
    public BillingRepository(Context context, Activity activity, BillingRepositoryListener listener) {
        // build client
        mBillingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();

        mActivity = activity;
        mListener = listener;
    }

    /**
     * Only starts the connection; the rest of the purchase runs in the connection listener, so
     * errors are reported later through the listener rather than returned.
     */
    public void purchase() {
        // connect client
        mBillingClient.startConnection(mPurchaseBillingClientStateListener);
    }

    /**
     * Starts the restore path, which reports a missing receipt both when there is no purchase and
     * when the first one is not in PURCHASED state.
     */
    public void restore() {
        // connect client
        mBillingClient.startConnection(mRestoreBillingClientStateListener);
    }

    /**
     * Like restore, but separates the two cases: no purchases gives the missing-receipt error,
     * while a first purchase in another state gives the registered-for-restore error.
     */
    public void restoreNonAcknowledgmentItems() {
        // connect client
        mBillingClient.startConnection(mRestoreNonAcknowledgmentItemsBillingClientStateListener);
    }

    /**
     * Closes the client connection opened by any of the three entry points.
     */
    public void endConnection() {
        mBillingClient.endConnection();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // OK continues toward verification, user cancel and already-owned each get their own
        // message, and any other code falls to the common error.
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                // An OK code with no purchase list is still reported as a failure.
                if (purchases == null || purchases.isEmpty()) {
                    mListener.onPurchaseFailed(R.string.pbl_error_common);
                    return;
                }

                // Only the first purchase in the list is checked.
                Purchase purchase = purchases.get(0);
                // Only the PURCHASED state goes to receipt verification with the purchase token
                // and the yearly product id; pending or unspecified states fall through to the
                // common error below.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // create request-model
                    VerifyReceiptRequestModel verifyReceiptRequestModel = new VerifyReceiptRequestModel(purchase.getPurchaseToken(), "com.eltalin.yearly");

                    // verify receipt
                    VerifyReceiptAsyncTask verifyReceiptAsyncTask = new VerifyReceiptAsyncTask(mPurchaseVerifyReceiptListener);
                    //noinspection deprecation
                    verifyReceiptAsyncTask.execute(verifyReceiptRequestModel);
                    // Returns here so that the verification result, not this method, decides
                    // success or failure.
                    return;
                }
                mListener.onPurchaseFailed(R.string.pbl_error_common);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                mListener.onPurchaseFailed(R.string.pbl_error_cancel);
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                mListener.onPurchaseFailed(R.string.pbl_error_registered);
                break;
            default:
                mListener.onPurchaseFailed(R.string.pbl_error_common);
                break;
        }
    }

    /**
     * Connection callback for purchase(): after a good setup it checks subscription support, looks
     * up the yearly subscription's details and launches the billing flow with the first offer.
     */
    private final BillingClientStateListener mPurchaseBillingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // check billing-setup is response code ok
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                // purchase failed
                mListener.onPurchaseFailed(R.string.pbl_error_common);
                return;
            }

            // check device can support subscriptions
            boolean isSubscriptionsUnSupported = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED;
            // Only an explicit FEATURE_NOT_SUPPORTED stops here; any other code from
            // isFeatureSupported lets the purchase continue.
            if (isSubscriptionsUnSupported) {
                // purchase failed
                mListener.onPurchaseFailed(R.string.pbl_error_not_supported);
                return;
            }

            // Queries details for the single subscription product, using the same id that is later
            // sent for verification.
            ImmutableList productList = ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId("com.eltalin.yearly")
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build());

            final QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();

            // The details arrive asynchronously, and the billing flow is launched inside this
            // callback because it needs the returned ProductDetails.
            mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                        public void onProductDetailsResponse(
                                BillingResult billingResult,
                                List<ProductDetails> productDetailsList) {
                            // A failed query or an empty list goes to the else branch and is
                            // reported as the common error.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
                                // Get available subscription offers
                                ProductDetails productDetails = productDetailsList.get(0);

                                // Takes the token of the first listed subscription offer; any
                                // other offers are ignored.
                                String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();

                                ImmutableList productDetailsParamsList =
                                        ImmutableList.of(
                                                // Retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        .setProductDetails(productDetails)
                                                        // For One-time product, "setOfferToken" method shouldn't be called.
                                                        // For subscriptions, to get an offer token, call ProductDetails.subscriptionOfferDetails()
                                                        // for a list of offers that are available to the user
                                                        .setOfferToken(offerToken)
                                                        .build()
                                        );

                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
                                // start purchase
                                BillingResult result = mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
                                // Only a failure to launch is reported here; the purchase itself
                                // finishes later in onPurchasesUpdated.
                                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                    mListener.onPurchaseFailed(R.string.pbl_error_common);
                                }
                            } else {
                                mListener.onPurchaseFailed(R.string.pbl_error_common);
                            }
                        }
                    }
            );
        }

        @Override
        public void onBillingServiceDisconnected() {
            // A dropped connection is reported as a failed purchase and is not retried.
            mListener.onPurchaseFailed(R.string.pbl_error_common);
        }
    };

    /**
     * Connection callback for restore(): after the same setup and support checks it queries owned
     * subscriptions and verifies the first one's token through the restore verify listener.
     */
    private final BillingClientStateListener mRestoreBillingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // check billing-setup is response code ok
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                // restore failed
                mListener.onRestoreFailed(R.string.pbl_error_common);
                return;
            }

            // check device can support subscriptions
            boolean isSubscriptionsUnSupported = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED;
            if (isSubscriptionsUnSupported) {
                // restore failed
                mListener.onRestoreFailed(R.string.pbl_error_not_supported);
                return;
            }

            // querying subscriptions
            mBillingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build(),
                    // check result response
                    (billingResultQue, purchases) -> {
                // The query carries its own result code, which is checked separately from the
                // setup result above.
                if (billingResultQue.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    // restore failed
                    mListener.onRestoreFailed(R.string.pbl_error_common);
                    return;
                }

                // check purchases item
                if (purchases.isEmpty() || purchases.get(0).getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    // restore failed
                    mListener.onRestoreFailed(R.string.pbl_error_receipt_does_not_exist);
                    return;
                }

                // create request-model
                VerifyReceiptRequestModel verifyReceiptRequestModel = new VerifyReceiptRequestModel(purchases.get(0).getPurchaseToken(), "com.eltalin.yearly");

                // verify receipt
                VerifyReceiptAsyncTask verifyReceiptAsyncTask = new VerifyReceiptAsyncTask(mRestoreVerifyReceiptListener);
                //noinspection deprecation
                verifyReceiptAsyncTask.execute(verifyReceiptRequestModel);
            });
        }

        @Override
        public void onBillingServiceDisconnected() {
            // Restore does not retry either; a disconnection becomes the common restore error.
            mListener.onRestoreFailed(R.string.pbl_error_common);
        }
    };

    /**
     * Connection callback for restoreNonAcknowledgmentItems(): it runs the same checks and query
     * as the restore path, but gives separate errors for no purchases and for a first purchase
     * that is not in PURCHASED state.
     */
    private final BillingClientStateListener mRestoreNonAcknowledgmentItemsBillingClientStateListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(BillingResult billingResult) {
            // check billing-setup is response code ok
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                // restore failed
                mListener.onRestoreFailed(R.string.pbl_error_common);
                return;
            }

            // check device can support subscriptions
            boolean isSubscriptionsUnSupported = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED;
            if (isSubscriptionsUnSupported) {
                // restore failed
                mListener.onRestoreFailed(R.string.pbl_error_not_supported);
                return;
            }

            // querying subscriptions
            mBillingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build(),
                    // check result response
                    (billingResultQue, purchases) -> {
                        if (billingResultQue.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            // restore failed
                            mListener.onRestoreFailed(R.string.pbl_error_common);
                            return;
                        }

                        // check purchases item
                        if (purchases.isEmpty()) {
                            // With no owned subscription there is no receipt to restore.
                            mListener.onRestoreFailed(R.string.pbl_error_receipt_does_not_exist);
                            return;
                        }

                        // Only the first returned purchase is considered.
                        Purchase purchase = purchases.get(0);
                        // PURCHASED goes to verification through the restore listener, so success
                        // ends in onRestoreSuccess; any other state is reported as
                        // registered-for-restore.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            // create request-model
                            VerifyReceiptRequestModel verifyReceiptRequestModel = new VerifyReceiptRequestModel(purchase.getPurchaseToken(), "com.eltalin.yearly");

                            // verify receipt
                            VerifyReceiptAsyncTask verifyReceiptAsyncTask = new VerifyReceiptAsyncTask(mRestoreVerifyReceiptListener);
                            //noinspection deprecation
                            verifyReceiptAsyncTask.execute(verifyReceiptRequestModel);
                        } else {
                            // restore failed
                            mListener.onRestoreFailed(R.string.pbl_error_registered_for_restore);
                        }
                    });
        }

        @Override
        public void onBillingServiceDisconnected() {
            mListener.onRestoreFailed(R.string.pbl_error_common);
        }
    };

    /**
     * Sends the verification result of a new purchase to the purchase callbacks.
     */
    private final VerifyReceiptAsyncTask.VerifyReceiptListener mPurchaseVerifyReceiptListener = new VerifyReceiptAsyncTask.VerifyReceiptListener() {
        @Override
        public void onVerifyReceiptSuccess() {
            mListener.onPurchaseSuccess();
        }

        @Override
        public void onVerifyReceiptFailed(String errorMessage, int errorMessageId) {
            // check error-message
            if (errorMessage != null && !errorMessage.isEmpty()) {
                mListener.onPurchaseFailed(errorMessage);
            } else if (errorMessageId != -1) {
                // Used when there is no message text and the id is not -1, which the code treats
                // as no id; when neither is given, the common error below is used.
                mListener.onPurchaseFailed(errorMessageId);
            } else {
                mListener.onPurchaseFailed(R.string.pbl_error_common);
            }
        }
    };

    /**
     * Uses the same order as the purchase verify listener (message text first, then an id other
     * than -1, then the common error), but reports to the restore callbacks.
     */
    private final VerifyReceiptAsyncTask.VerifyReceiptListener mRestoreVerifyReceiptListener = new VerifyReceiptAsyncTask.VerifyReceiptListener() {
        @Override
        public void onVerifyReceiptSuccess() {
            mListener.onRestoreSuccess();
        }

        @Override
        public void onVerifyReceiptFailed(String errorMessage, int errorMessageId) {
            // check error-message
            if (errorMessage != null && !errorMessage.isEmpty()) {
                mListener.onRestoreFailed(errorMessage);
            } else if (errorMessageId != -1) {
                mListener.onRestoreFailed(errorMessageId);
            } else {
                mListener.onRestoreFailed(R.string.pbl_error_common);
            }
        }
    };

}
