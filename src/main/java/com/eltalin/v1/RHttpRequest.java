/*
 * Sends one HTTP GET or POST per call with Apache HttpClient and returns the raw response wrapped
 * in a DocRHttpResponse, then offers helpers that read the body, chosen headers or the Set-Cookie
 * value from it. RHttpRequestExecute records the outcome in mnRequestStatus: the HTTP status code
 * on success, or one of the negative codes below when it returns null. The readers act only on
 * status 200 responses. SetCookieFromResponseInfo copies the first Set-Cookie header into the
 * WebView CookieManager under the request URL. The status is per instance, so it reflects the
 * latest call on that object.
 */
package com.eltalin.v1;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.eltalin.NpfApplication;
import com.eltalin.R;
import com.eltalin.v1.doc.DocRHttpRequest;
import com.eltalin.v1.doc.DocRHttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * 対応プロトコル
 * HTTP, HTTPS
 * 
 * 対応メソッド
 * GET, POST
 **/
public class RHttpRequest {
	/*---------------------------------------------------------------------------------------
	 * 定数定義
	 * --------------------------------------------------------------------------------------*/
	// リクエストタイプ
	public static final int RHTTPREQUEST_REQUEST_TYPE_POST	= 0;
	/**
	 * Any request type other than POST (0) takes the GET branch, so this value is never compared
	 * explicitly.
	 */
	public static final int RHTTPREQUEST_REQUEST_TYPE_GET	= 1;

	// リクエストステータス
	public static final int REQUEST_STATUS_OK = 200; // 200 HTTP OK
	public static final int REQUEST_STATUS_UNKNOW_PAGE = 404; // 404 PAGE NOT FOUND
	/**
	 * Failure codes are negative so they cannot collide with real HTTP status codes.
	 */
	public static final int REQUEST_STATUS_SOCKET_TIMEOUT = -9999; // ソケットタイムアウト例外発生
	public static final int REQUEST_STATUS_CONNECT_TIMEOUT = -9998; // 接続タイムアウト例外発生
	public static final int REQUEST_STATUS_IOEXCEPTION = -9996; // IO例外発生
	public static final int REQUEST_STATUS_NO_NETWORK = -9995; // 通信できない状態
	public static final int REQUEST_STATUS_UNSUPPORT_ENCODING = -9997; // サポートしていないエンコーディングを指定した場合
	
	
	/*---------------------------------------------------------------------------------------
	 * メンバ変数定義
	 * --------------------------------------------------------------------------------------*/
	/** 通信結果を格納 **/
	public int mnRequestStatus = REQUEST_STATUS_IOEXCEPTION;
	
	/*---------------------------------------------------------------------------------------
	 * メソッド定義
	 * --------------------------------------------------------------------------------------*/
	
	/**
	 * リクエストを実行する。<br>
	 * 通信結果は、本メソッドの戻り値として返される。<br>
	 * [引数]<br>
	 * DocRHttpRequest dRequest: HTTPリクエスト情報
	 * int nRequestType: リクエストタイプ<br>
	 * [戻り値]<br>
	 * DocRHttpResponse: HTTPレスポンス情報
	 **/
	public DocRHttpResponse RHttpRequestExecute(
			DocRHttpRequest dRequest,
			int nRequestType 
			){
		HttpPost httppost;
		HttpGet httpget;
		
		// The wrapper carries the request's context and URL so SetCookieFromResponseInfo can later
		// store cookies for that same URL.
		DocRHttpResponse dResponse = new DocRHttpResponse(dRequest.mcsContext, dRequest.mstrRequestURL);
		
        // A new client is built for every call, so the client's own cookie store holds nothing
        // between requests. Cookies travel only through the explicit Cookie header.
        DefaultHttpClient httpclient = new DefaultHttpClient();
        
        // Set timeout
        HttpParams httpParams = new BasicHttpParams();
        // One resource value bounds both connecting and each wait for data, so the socket limit
        // applies per read, not to the whole request.
        int apiTimeoutMillisec = NpfApplication.getIntegerResource(R.integer.api_timeout_millisec);
        httpParams.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, apiTimeoutMillisec);
        httpParams.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, apiTimeoutMillisec); // データ取得タイムアウト
        
		try {
			if(nRequestType == RHTTPREQUEST_REQUEST_TYPE_POST){
				httppost = new HttpPost(dRequest.mstrRequestURL);
				
				//Cookie設定 
				if( dRequest.mstrCookie.length() > 0 ){ 
					httppost.addHeader("Cookie", dRequest.mstrCookie );
				}
				// カスタムヘッダー追加
				for( DocRHttpRequest.StHttpHeader addHeader : dRequest.m_stHederList ){
					httppost.addHeader(addHeader.m_strkey, addHeader.m_strValue);
				}

				// Without name-value pairs the POST has no body; with them the pairs are
				// form-encoded as UTF-8, which can raise UnsupportedEncodingException.
				if(dRequest.maryNameValue != null)
					httppost.setEntity(new UrlEncodedFormEntity(dRequest.maryNameValue, HTTP.UTF_8));
				
				httppost.setParams(httpParams);
				dResponse.mhttpResponse = httpclient.execute(httppost);
				// A non-200 status is still returned as a response; only the caught exceptions
				// lead to null.
				mnRequestStatus = dResponse.mhttpResponse.getStatusLine().getStatusCode();
				return dResponse;
			}else{
				httpget = new HttpGet(dRequest.mstrRequestURL);
					
				//Cookie設定 
				if( dRequest.mstrCookie.length() > 0 ){ 
					httpget.addHeader("Cookie", dRequest.mstrCookie );
				}
				// The single key and value pair from the request is added only on GET, on top of
				// the custom header list.
				if( dRequest.m_strKey.length() > 0 ){
					httpget.addHeader(dRequest.m_strKey, dRequest.m_strValue );
				}
				// カスタムヘッダー追加
				for( DocRHttpRequest.StHttpHeader addHeader : dRequest.m_stHederList ){
					httpget.addHeader(addHeader.m_strkey, addHeader.m_strValue);
				}
				
				httpget.setParams(httpParams);
				dResponse.mhttpResponse = httpclient.execute(httpget);
				mnRequestStatus = dResponse.mhttpResponse.getStatusLine().getStatusCode();
				return dResponse;
			}
		} catch (ConnectTimeoutException e) {
			// These handlers must precede the IOException one, because both timeout exceptions and
			// UnsupportedEncodingException are IOException subclasses, and Java rejects a subclass
			// catch placed after its superclass.
			mnRequestStatus = REQUEST_STATUS_CONNECT_TIMEOUT;
			e.printStackTrace();		
			} 
		catch (SocketTimeoutException e) {
				mnRequestStatus = REQUEST_STATUS_SOCKET_TIMEOUT;
				e.printStackTrace();		
			} 
		catch (UnsupportedEncodingException e) {
				mnRequestStatus = REQUEST_STATUS_UNSUPPORT_ENCODING;
				e.printStackTrace();
			} catch (IOException e) {
				mnRequestStatus = REQUEST_STATUS_IOEXCEPTION;
				e.printStackTrace();
			}
		// Null is returned on any caught failure, with the cause in mnRequestStatus. A successful
		// call sets that field to the HTTP status code.
		return null;
	}


	/**
	 * 通信結果からResponse文字列を取得する<br>
	 * ※本メソッドは、HTTPヘッダー情報の取得はできません。<br>
	 * ヘッダー情報を取得したい場合は、本メソッドではなく {@link #GetHeaderFromResponseInfo(DocRHttpResponse, String[])}<br>
	 * を使用してください。<br>
	 * [引数]<br>
	 * dResponse: HTTPレスポンス情報<br>
	 * [戻り値]<br>
	 * String: レスポンスの結果文字列。<br>
	 * ただし、ステータスがOKではない場合、空文字を返す。
	 **/
	public String GetStringFromResponseInfo(DocRHttpResponse dResponse)
	{
		// A null response, as a failed execute returns, yields an empty string instead of an
		// exception.
		if(dResponse == null){
			return "";
		}
		
		if(dResponse.mhttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
			try {
				java.io.ByteArrayOutputStream os = new ByteArrayOutputStream();
				dResponse.mhttpResponse.getEntity().writeTo(os);

				// ByteArrayOutputStream.toString decodes with the platform default charset, not a
				// charset the response declares.
				String str = os.toString();
				if(str != null)
					return str;
			} catch (IOException e) {
				// A read failure overwrites the status left by execute, and the method still
				// returns an empty string.
				mnRequestStatus = REQUEST_STATUS_IOEXCEPTION;
				e.printStackTrace();
			}
		}
		return "";
	}


	/**
	 * 通信結果からSet-Cookieの値を取得する。<br>
	 * レスポンスがOKでない場合、nullを返す。<br>
	 * [引数]<br>
	 * DocRHttpResponse dResponse HTTPレスポンス情報。<br>
	 * [戻り値]<br>
	 * Header:<br>
	 * リクエストのレスポンスが成功した場合、Set-Cookieの値を返す。<br>
	 * 
	 **/
	public Header GetCookieFromResponseInfo(DocRHttpResponse dResponse)
	{
		Header cookie = null;
		Header hds[];
		
		// Only the first Set-Cookie header is kept, because the result array has one slot. Null
		// comes back when the status is not 200 or no such header exists, since that slot then
		// stays null.
		hds = GetHeaderFromResponseInfo(dResponse, new String[]{"Set-Cookie"});
		if(hds != null && hds.length > 0){
			cookie = hds[0];
		}
		return cookie;
	}


	/**
	 * 
	 * @implNote    レスポンスのSet-CookieをWebViewのCookieManagerに設定する<br>
	 *              引数のDocRHttpResponseにはContextを持っていないとならない<br>
	 * @param dResponse
	 *
	 */
	public void SetCookieFromResponseInfo(DocRHttpResponse dResponse) {
		Header cookie = GetCookieFromResponseInfo(dResponse);
		// createInstance must run before CookieSyncManager.getInstance, which otherwise throws.
		// dResponse and its response must be non-null for the header lookup.
		CookieSyncManager.createInstance(dResponse.mcsContext);
		if (cookie != null) {
			CookieManager cookieManager = CookieManager.getInstance();
			// The cookie is stored under the URL the request was sent to, and sync pushes it to
			// persistent storage.
			cookieManager.setCookie(dResponse.mstrRequestURL,
					cookie.getValue());
			CookieSyncManager.getInstance().sync();
		}
	}


	/**
	 * 通信結果からResponseヘッダー文字列を取得する。<br>
	 * レスポンスがOKでない場合、nullを返す。<br>
	 * [引数]<br>
	 * DocRHttpResponse dResponse: HTTPレスポンス情報<br>
	 * String[] arystrGetHeaderName: 取得したいヘッダーの名前を、配列で渡す<br>
	 * [戻り値]<br>
	 * Header[]: HTTPヘッダー情報<br>
	 **/
	public Header[] GetHeaderFromResponseInfo(DocRHttpResponse dResponse, String[] arystrGetHeaderName)
	{
		if(dResponse.mhttpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
			// The result has one slot per requested name and fills in response-header order;
			// matches beyond its length are dropped and unused slots stay null. Example: asking
			// for {"A","B"} when the response has two A headers and no B gives [A1, A2].
			Header[] arynSetHeaderResult = new Header[arystrGetHeaderName.length];
			// 全Headerを取得する
			Header[] arrayAllHeader = dResponse.mhttpResponse.getAllHeaders();

			// 全Headerの中から取得対象のHeaderのみを抜き出す
			int nSetHeaderCount = 0;
			for(Header header : arrayAllHeader){
				String strHeaderName = header.getName();
				for(String name : arystrGetHeaderName){
					// 結果配列の長さを超える分は格納しない
					if(name.equals(strHeaderName) && nSetHeaderCount < arynSetHeaderResult.length){
						arynSetHeaderResult[nSetHeaderCount] = header;
						nSetHeaderCount++;
					}
				}
			}
			return arynSetHeaderResult;
		}
		// Null signals a non-200 status, which GetCookieFromResponseInfo checks for.
		return null;
	}
}
