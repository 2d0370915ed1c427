/*
 * Callbacks for purchase and restore outcomes; each failure arrives either as a string resource id
 * or as message text.
 */
package com.eltalin.classesArtist;

public interface BillingRepositoryListener {
    void onPurchaseSuccess();
    void onPurchaseFailed(int errorMessageId);
    void onPurchaseFailed(String errorMessage);
    void onRestoreSuccess();
    void onRestoreFailed(int errorMessageId);
    void onRestoreFailed(String errorMessage);
}
