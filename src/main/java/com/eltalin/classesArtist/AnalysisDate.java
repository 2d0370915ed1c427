/*
 * Converts date strings in the form "EEE, dd MMM yyyy HH:mm:ss Z" into "yyyy/MM/dd", and returns
 * an empty string when parsing fails.
 */
package com.eltalin.classesArtist;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日付文字列を解析して表示用の形式に変換する
 *
 */
public class AnalysisDate {
    /**
     * Locale.US lets English day and month names parse whatever the device locale is.
     */
    private static final DateFormat inputPubDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
    /**
     * Formats in the device's default time zone, so the printed day can differ from the day in the
     * input's own offset.
     */
    private static final DateFormat output      = new SimpleDateFormat("yyyy/MM/dd");

    public static String analysisPubDate(String pubDate){
        // SimpleDateFormat is not thread-safe; this one lock guards both formatters, since output
        // is used only inside it.
        synchronized (inputPubDate) {
            try {
                Date date = inputPubDate.parse(pubDate);
                return output.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }
    }
}
