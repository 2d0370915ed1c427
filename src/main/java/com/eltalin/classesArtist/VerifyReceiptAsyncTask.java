/*
 * Checks a purchase receipt against a server on a background thread and reports the result to a
 * listener on the main thread. doInBackground passes the first request model to verify. verify
 * posts the token and product id as a form, adds basic-auth credentials from string resources when
 * both are set, and turns every outcome into a VerifyReceiptResponseModel. onPostExecute then
 * calls exactly one of the listener's two methods. Because verify is static and blocking, it can
 * also be called directly from any thread that is not the main thread.
 */
package com.eltalin.classesArtist;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.eltalin.NpfApplication;
import com.eltalin.R;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class VerifyReceiptAsyncTask extends AsyncTask<VerifyReceiptRequestModel, Void, VerifyReceiptResponseModel> {

	/**
	 * Must be non-null: onPostExecute calls it without a check.
	 */
	private final VerifyReceiptListener mListener;

	interface VerifyReceiptListener {
		void onVerifyReceiptSuccess();
		void onVerifyReceiptFailed(final String message, final int messageRes);
	}

	public VerifyReceiptAsyncTask(final VerifyReceiptListener listener) {
		mListener = listener;
	}

	@Override
	protected VerifyReceiptResponseModel doInBackground(final VerifyReceiptRequestModel... verifyReceiptRequestModels) {
		if (verifyReceiptRequestModels.length < 1) {
			// Executing with no arguments makes no network call and reports the generic unknown
			// error.
			return new VerifyReceiptResponseModel(false, "", R.string.verify_receipt_error_unknown);
		}

		// Any request models after the first are ignored.
		return verify(verifyReceiptRequestModels[0]);
	}

	@Override
	protected void onPostExecute(VerifyReceiptResponseModel model) {
		super.onPostExecute(model);
		if (model.isSuccess()) {
			mListener.onVerifyReceiptSuccess();
		} else {
			mListener.onVerifyReceiptFailed(model.getErrorMessage(), model.getErrorMessageRes());
		}
	}

	/**
	 * Gson fills these fields by reflection, matching the JSON keys status and error_message by
	 * name.
	 */
	private static class VerifyReceiptResponseJsonModel {
		@SuppressWarnings("unused")
		public int status;
		@SuppressWarnings("unused")
		public String error_message;
	}

	public static VerifyReceiptResponseModel verify(final VerifyReceiptRequestModel requestModel) {
		try {
			final String url = WidgettaConstants.VERIFY_RECEIPT_URL;
			final HttpPost httppost = new HttpPost(url);
			httppost.setHeader("User-Agent", NpfApplication.getUserAgent());

			//タイムアウトを設定
			HttpParams httpParams = new BasicHttpParams();
			// Both limits are in milliseconds: 30 s to connect and 30 s of silence while reading.
			httpParams.setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 30000);
			httpParams.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 30000);

			// パラメーターをセット
			List<NameValuePair> params = new ArrayList<NameValuePair>(1);
			params.add(new BasicNameValuePair("token", requestModel.getToken()));
			params.add(new BasicNameValuePair("product_id", requestModel.getSku()));

			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
			httppost.setEntity(entity);

			//  ベーシック認証対応
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
			String webview_basic_auth_id = NpfApplication.getStringResource(R.string.webview_basic_auth_id);
			String webview_basic_auth_pass = NpfApplication.getStringResource(R.string.webview_basic_auth_pass);

			// Credentials are attached only when both resource strings are non-empty.
			if (!webview_basic_auth_id.equals("") && !webview_basic_auth_pass.equals("")) {
				UsernamePasswordCredentials cred = new UsernamePasswordCredentials(webview_basic_auth_id, webview_basic_auth_pass);
				// Scopes the credentials to the verify URL's host and port. getPort() returns -1
				// when the URL names no port, and AuthScope treats -1 as any port.
				AuthScope auth = new AuthScope(httppost.getURI().getHost(), httppost.getURI().getPort());
				httpClient.getCredentialsProvider().setCredentials(auth, cred);
			}

			HttpResponse response = httpClient.execute(httppost);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				byte[] byteArray = EntityUtils.toByteArray(response.getEntity());

				ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
				JsonReader reader = new JsonReader(new InputStreamReader(bais));

				VerifyReceiptResponseJsonModel jsonModel = new Gson().fromJson(reader, VerifyReceiptResponseJsonModel.class);

				// Success requires status to be exactly 1. The server's message is passed through,
				// and -1 stands in for the resource id because the message comes from the server,
				// not from local resources.
				return new VerifyReceiptResponseModel(jsonModel.status == 1, jsonModel.error_message, -1);
			} else {
				// A non-200 reply gives an empty message and the registration-failure string
				// resource.
				return new VerifyReceiptResponseModel(false, "", R.string.verify_receipt_error_failed_to_register);
			}
		} catch (Exception e) {
			// Any exception, whether from building the request, the network or JSON parsing,
			// becomes the unknown-error resource.
			return new VerifyReceiptResponseModel(false, "", R.string.verify_receipt_error_unknown);
		}
	}
}
