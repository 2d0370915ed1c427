/*
 * Immutable result of a receipt check: a success flag, a message supplied by the server, and a
 * string resource id used when the message is chosen locally instead.
 */
package com.eltalin.classesArtist;

public class VerifyReceiptResponseModel {
	private final boolean mIsSuccess;
	private final String mErrorMessage;
	private final int mErrorMessageRes;

	VerifyReceiptResponseModel(final boolean isSuccess, final String errorMessage, final int errorMessageRes) {
		mIsSuccess = isSuccess;
		mErrorMessage = errorMessage;
		mErrorMessageRes = errorMessageRes;
	}

	public boolean isSuccess() {
		return mIsSuccess;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	public int getErrorMessageRes() {
		return mErrorMessageRes;
	}
}
