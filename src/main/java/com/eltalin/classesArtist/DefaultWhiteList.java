/*
 * Provides the built-in list of allowed URL patterns, each a WhiteListEntity holding a pattern
 * string and an integer type, and can also read such entries from XML. getWhiteList picks one of
 * two hard-coded lists by comparing AppConfig.MODE_ID with the dev mode id. Both list builders
 * create a new ArrayList and new entities on every call, so a caller can change the result without
 * affecting later calls. whiteListXmlParser does not depend on the mode and turns an already
 * positioned pull parser into the same entity shape.
 */
package com.eltalin.classesArtist;

import android.content.Context;
import android.util.Log;

import com.eltalin.AppConfig;
import com.eltalin.classesArtist.entity.WhiteListEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DefaultWhiteList {
    /**
     * Tag for the Log.e calls made when XML parsing fails.
     */
    private static final String TAG = "DownloadWhiteList";

    /**
     * Returns the dev list only when the mode id equals AppConfig.MODE_ID_EMTG_DEV; every other
     * mode, including an unrecognised one, gets the live list.
     */
    public static List<WhiteListEntity> getWhiteList(Context context) {
        List<WhiteListEntity> entities = new ArrayList<WhiteListEntity>();

        Integer id = Integer.valueOf(AppConfig.MODE_ID);
        if(id == AppConfig.MODE_ID_EMTG_DEV){
            entities = DefaultWhiteList.getWhiteList_devNpf();
        }else{
            entities = DefaultWhiteList.getWhiteList_live();
        }

        return entities;
    }

    /**
     * Walks the parser from its current event to END_DOCUMENT and builds one entity per item
     * element from its url and type children. For example, an item with url x and type 7 yields
     * one entity with url x and type 7. On a parse or read error it logs and returns the entities
     * finished so far, so a truncated document gives a partial list rather than an exception.
     */
    static List<WhiteListEntity> whiteListXmlParser(XmlPullParser parser) {

        List<WhiteListEntity> insertListBackground = new ArrayList<WhiteListEntity>();
        // Holds the item being filled; url and type tags write into the item opened most recently,
        // and the next item tag replaces it.
        WhiteListEntity entity = null;

        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String xpp_name = parser.getName();

                        if ("item".equals(xpp_name)) {
                            entity = new WhiteListEntity();

                        } else if ("url".equals(xpp_name)) {
                            // nextText returns the element text and leaves the parser on the end
                            // tag, so the next() at the bottom of the loop moves past the url
                            // element instead of reading it again.
                            entity.setUrl(parser.nextText());

                        } else if ("type".equals(xpp_name)) {
                            int type;
                            try {
                                type = Integer.parseInt(parser.nextText());
                            } catch (NumberFormatException e) {
                                type = 0;
                            }
                            entity.setType(type);
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        // The entity is added only at the closing item tag, so an item cut off by
                        // a parse error is not returned.
                        if ("item".equals(parser.getName())) {
                            insertListBackground.add(entity);
                        }
                        break;
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            Log.e(TAG, "XmlPullParserException exception.", e);
        } catch (IOException e) {
            Log.e(TAG, "IOException.", e);
        }

        return insertListBackground;
    }

    /**
     * アーティスト別に指定のホワイトリストを取得
     *
     * @return ホワイトリストデータ
     */
    private static List<WhiteListEntity> getWhiteList_live() {

        // Builds the live-mode list in a fixed order: host patterns of type 1, one query-marker
        // pattern of type 3, embed patterns of type 7, and then more type 1 hosts. The host
        // patterns are regular expressions with ^, $ and escaped dots.
        List<WhiteListEntity> entities = new ArrayList<WhiteListEntity>();
        WhiteListEntity entity = null;

        // 【開発環境FC】
        entity = new WhiteListEntity();
        entity.setUrl("^https://dev-fc\\.vendor\\.example(/.*)?$");
        entity.setType(1);
        entities.add(entity);

        // 【検証環境FC】
        entity = new WhiteListEntity();
        entity.setUrl("^https://stg-fc\\.vendor\\.example(/.*)?$");
        entity.setType(1);
        entities.add(entity);

        // 【本番環境FC】
        entity = new WhiteListEntity();
        entity.setUrl("^https://fanclub\\.example(/.*)?$");
        entity.setType(1);
        entities.add(entity);

        // 【開発環境】
        entity = new WhiteListEntity();
        entity.setUrl("^https://dev-secure\\.platform\\.example(/.*)?$");
        entity.setType(1);
        entities.add(entity);

        // 【検証環境】
        entity = new WhiteListEntity();
        entity.setUrl("^https://stg-secure\\.platform\\.example(/.*)?$");
        entity.setType(1);
        entities.add(entity);

        // 【本番環境】
        entity = new WhiteListEntity();
        entity.setUrl("^https://secure\\.platform\\.example(/.*)?$");
        entity.setType(1);
        entities.add(entity);

        //---------------------------------------
        entity = new WhiteListEntity();
        // The leading .* lets the _normalbrowse_=1 marker follow any prefix, so this entry matches
        // on the marker, not on a host. It is the only type 3 entry.
        entity.setUrl(".*_normalbrowse_=1");
        entity.setType(3);
        entities.add(entity);

        // twitter
        //---------------------------------------
        entity = new WhiteListEntity();
        // The type 7 entries cover widget and embed URLs. Their dots are unescaped, so each dot
        // matches any character.
        entity.setUrl("https://platform.twitter.com/widgets/.*");
        entity.setType(7);
        entities.add(entity);

        // facebook
        //---------------------------------------
        entity = new WhiteListEntity();
        entity.setUrl("https://www.facebook.com.*plugins/.*");
        entity.setType(7);
        entities.add(entity);

        // youtube
        //---------------------------------------
        entity = new WhiteListEntity();
        // The http form matches only /embed paths on this host, while the https form below matches
        // any path on it.
        entity.setUrl("http://www.youtube.com/embed.*");
        entity.setType(7);
        entities.add(entity);

        entity = new WhiteListEntity();
        entity.setUrl("https://www.youtube.com.*");
        entity.setType(7);
        entities.add(entity);

        // 【開発環境】
        entity = new WhiteListEntity();
        entity.setUrl("^https://dev-secure\\.members\\.example(/.*)?$");
        entity.setType(1);
        entities.add(entity);

        // 【検証環境】
        entity = new WhiteListEntity();
        entity.setUrl("^https://stg-secure\\.members\\.example(/.*)?$");
        entity.setType(1);
        entities.add(entity);

        // 【本番環境】
        entity = new WhiteListEntity();
        entity.setUrl("^https://secure\\.members\\.example(/.*)?$");
        entity.setType(1);
        entities.add(entity);

        // twitter
        //---------------------------------------
        entity = new WhiteListEntity();
        // These two entries have no wildcard or anchors, so as full-string patterns they match
        // only the bare origin with no path.
        entity.setUrl("https://syndication.twitter.com");
        entity.setType(1);
        entities.add(entity);

        entity = new WhiteListEntity();
        entity.setUrl("https://platform.twitter.com");
        entity.setType(1);
        entities.add(entity);

        entity = new WhiteListEntity();
        // Plain-http counterpart of the https fan club pattern; the scheme is part of the pattern,
        // so each scheme needs its own entry.
        entity.setUrl("^http://fanclub\\.example(/.*)?$");
        entity.setType(1);
        entities.add(entity);

        // ad domain
        entity = new WhiteListEntity();
        entity.setUrl("https://big.g.doubleclick.net/.*");
        entity.setType(1);
        entities.add(entity);

        entity = new WhiteListEntity();
        entity.setUrl("https://bid.g.doubleclick.net/.*");
        entity.setType(1);
        entities.add(entity);

        return entities;
    }

    /**
     * アーティスト別に指定のホワイトリストを取得
     *
     * @return ホワイトリストデータ
     */
    private static List<WhiteListEntity> getWhiteList_devNpf() {

        // Builds the dev-mode list in the same order as the live list. Its host patterns are the
        // host text followed by .*, with no ^, $ or escaped dots, so as full-string patterns they
        // accept any URL that starts with that text. In place of the ad hosts it has a media
        // origin and a lottery path entry.
        List<WhiteListEntity> entities = new ArrayList<WhiteListEntity>();
        WhiteListEntity entity = null;

        // 【開発環境FC】
        entity = new WhiteListEntity();
        entity.setUrl("https://dev-fc.vendor.example.*");
        entity.setType(1);
        entities.add(entity);

        // 【検証環境FC】
        entity = new WhiteListEntity();
        entity.setUrl("https://stg-fc.vendor.example.*");
        entity.setType(1);
        entities.add(entity);

        // 【本番環境FC】
        entity = new WhiteListEntity();
        entity.setUrl("https://fanclub.example.*");
        entity.setType(1);
        entities.add(entity);

        // 【開発環境】
        entity = new WhiteListEntity();
        entity.setUrl("https://dev-secure.platform.example.*");
        entity.setType(1);
        entities.add(entity);

        // 【検証環境】
        entity = new WhiteListEntity();
        entity.setUrl("https://stg-secure.platform.example.*");
        entity.setType(1);
        entities.add(entity);

        // 【本番環境】
        entity = new WhiteListEntity();
        entity.setUrl("https://secure.platform.example.*");
        entity.setType(1);
        entities.add(entity);

        //---------------------------------------
        entity = new WhiteListEntity();
        entity.setUrl(".*_normalbrowse_=1");
        entity.setType(3);
        entities.add(entity);

        // twitter
        //---------------------------------------
        entity = new WhiteListEntity();
        entity.setUrl("https://platform.twitter.com/widgets/.*");
        entity.setType(7);
        entities.add(entity);

        // facebook
        //---------------------------------------
        entity = new WhiteListEntity();
        entity.setUrl("https://www.facebook.com.*plugins/.*");
        entity.setType(7);
        entities.add(entity);

        // youtube
        //---------------------------------------
        entity = new WhiteListEntity();
        entity.setUrl("http://www.youtube.com/embed.*");
        entity.setType(7);
        entities.add(entity);

        entity = new WhiteListEntity();
        entity.setUrl("https://www.youtube.com.*");
        entity.setType(7);
        entities.add(entity);

        // 【開発環境】
        entity = new WhiteListEntity();
        entity.setUrl("https://dev-secure.members.example.*");
        entity.setType(1);
        entities.add(entity);

        // 【検証環境】
        entity = new WhiteListEntity();
        entity.setUrl("https://stg-secure.members.example.*");
        entity.setType(1);
        entities.add(entity);

        // 【本番環境】
        entity = new WhiteListEntity();
        entity.setUrl("https://secure.members.example.*");
        entity.setType(1);
        entities.add(entity);

        // twitter
        //---------------------------------------
        entity = new WhiteListEntity();
        entity.setUrl("https://syndication.twitter.com");
        entity.setType(1);
        entities.add(entity);

        entity = new WhiteListEntity();
        entity.setUrl("https://platform.twitter.com");
        entity.setType(1);
        entities.add(entity);

        entity = new WhiteListEntity();
        entity.setUrl("https://cdn.media.example");
        entity.setType(1);
        entities.add(entity);

        // 抽選
        //---------------------------------------
        entity = new WhiteListEntity();
        // Only URLs under this lottery path match; the trailing .* accepts any continuation, such
        // as a query string.
        entity.setUrl("https://dev-lottery.vendor.example/app/sp/lot_collection.*");
        entity.setType(1);
        entities.add(entity);

        return entities;
    }

}
