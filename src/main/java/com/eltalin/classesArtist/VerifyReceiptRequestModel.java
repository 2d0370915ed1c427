/*
 * Immutable pair of purchase token and product id, which verify sends as the token and product_id
 * form fields.
 */
package com.eltalin.classesArtist;

public class VerifyReceiptRequestModel {
	private final String mToken;
	private final String mSku;

	public VerifyReceiptRequestModel(final String token, final String sku) {
		mToken = token;
		mSku = sku;
	}

	public String getToken() {
		return mToken;
	}

	public String getSku() {
		return mSku;
	}
}
