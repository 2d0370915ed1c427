/*
 * Pairs a context and request URL with an HTTP response field that stays null until assigned.
 */
package com.eltalin.v1.doc;

import android.content.Context;

import org.apache.http.HttpResponse;

public class DocRHttpResponse {
	
	public Context mcsContext;
	public String mstrRequestURL;
	public HttpResponse mhttpResponse = null;
	
	public DocRHttpResponse(Context csContext, String strRequestURL)
	{
		mcsContext = csContext;
		mstrRequestURL = strRequestURL;
	}
}
