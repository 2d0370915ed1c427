/*
 * hasExternalLinkFlag tells whether a link carries _normalbrowse_=1. removeExternalLinkFlag
 * rebuilds the link without that parameter and keeps the rest of the URI.
 */
package com.eltalin.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Links flagged with the query parameter "_normalbrowse_=1" open in the external browser.
 */
public class LinkUrlUtil {
    private static final String EXTERNAL_LINK_KEY = "_normalbrowse_";
    private static final String EXTERNAL_LINK_VALUE = "1";

    public static boolean hasExternalLinkFlag(final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final Uri uri = Uri.parse(url);
        // Non-hierarchical URIs such as mailto: would throw from getQueryParameter, so they count
        // as unflagged. Only the exact value 1 counts as the flag.
        return uri.isHierarchical() && EXTERNAL_LINK_VALUE.equals(uri.getQueryParameter(EXTERNAL_LINK_KEY));
    }

    public static String removeExternalLinkFlag(final String url) {
        final Uri uri = Uri.parse(url);
        final Uri.Builder builder = uri.buildUpon().clearQuery();
        // Every other parameter is copied back with all of its values. For example,
        // ?a=1&_normalbrowse_=1&a=2 becomes ?a=1&a=2.
        for (String name : uri.getQueryParameterNames()) {
            if (EXTERNAL_LINK_KEY.equals(name)) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build().toString();
    }
}
