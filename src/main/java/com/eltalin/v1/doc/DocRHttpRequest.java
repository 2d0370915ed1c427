/*
 * Holds the inputs for one HTTP request: a context, the request URL, a name/value parameter list,
 * and optionally a cookie, a single extra key/value pair or a list of header entries. Each
 * constructor fills a different subset. Fields it does not set keep their defaults: empty strings
 * and an empty header list.
 */
package com.eltalin.v1.doc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class DocRHttpRequest {

	public Context mcsContext = null;
	public String mstrRequestURL = "";
	public List<NameValuePair> maryNameValue = null;
	public String mstrCookie = "";
	public String m_strKey = "";
	public String m_strValue = "";
	public ArrayList<StHttpHeader> m_stHederList = new ArrayList<>();

	public DocRHttpRequest(Context csContext, String strRequestURL,
			List<NameValuePair> nameValuePair, String strCookie)
	{
		mcsContext = csContext;
		mstrRequestURL = strRequestURL;
		maryNameValue = nameValuePair;
		// The cookie is replaced only when non-null and non-empty, so mstrCookie is never null.
		if (  strCookie != null && strCookie.length() > 0)
			mstrCookie = strCookie;
	}

	public DocRHttpRequest(Context csContext, String strRequestURL,
			List<NameValuePair> nameValuePair, String strCookie, String _strKey, String _strValue)
	{
		mcsContext = csContext;
		mstrRequestURL = strRequestURL;
		maryNameValue = nameValuePair;
		if (  strCookie != null && strCookie.length() > 0)
			mstrCookie = strCookie;
		// Key and value are stored unchecked and may be null.
		m_strKey = _strKey;
		m_strValue = _strValue;
	}
	/**
	 * Leaves mstrCookie, m_strKey and m_strValue as empty strings.
	 */
	public DocRHttpRequest(Context csContext, String strRequestURL,
			List<NameValuePair> nameValuePair,
			ArrayList<StHttpHeader> _stHeaderList)
	{
		mcsContext = csContext;
		mstrRequestURL = strRequestURL;
		maryNameValue = nameValuePair;
		// Adds the caller's header objects to this instance's own list, so later edits to the
		// passed list do not change it. A null list throws NullPointerException.
		for(StHttpHeader header : _stHeaderList){
			m_stHederList.add(header);
		}
	}
	public static class StHttpHeader {
		public String m_strkey;
		public String m_strValue;
		public StHttpHeader(String _strKey,String _strValue){
			m_strkey = _strKey;
			m_strValue = _strValue;
		}
	}
}
