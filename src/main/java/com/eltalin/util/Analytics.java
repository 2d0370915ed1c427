/*
 * Logs screen views, events and load timings to Firebase Analytics through static methods, with
 * enums supplying the fixed names. Each send fetches the FirebaseAnalytics instance for the given
 * context into a shared static field and logs one Bundle. Screen views log SCREEN_VIEW with a
 * screen name, which for ScreenWithId is a prefix joined to a caller id. Both event enums funnel
 * into the private sendEvent, while timings log under their own event name.
 */
package com.eltalin.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Firebase Analyticsに送信するユーティリティ
 */
public final class Analytics {

	private static final boolean DEBUG = false;

	private static Tracker sTracker;

	/**
	 * Shared static handle, reassigned from FirebaseAnalytics.getInstance on every send before
	 * use.
	 */
	private static FirebaseAnalytics mFirebaseAnalytics;

	public enum Screen {
		LOGIN("login"),
		TOP("top"),
		MYLIST("mylist"),
		TICKET_PRIVILEGE("ticket_privilege"),
		MYTICKET("myTicket"),
		TICKET("ticket"),
		TICKET_DETAIL("ticket_detail"),
		TICKET_SEND("ticket_send"),
		NOTICE("notice"),
		MENU("menu"),
		STAMP_CHECK("stamp_check"),
		VERSION("version"),
		NEW_FEED("newsFeed")
		;

		/**
		 * Sent as the SCREEN_NAME parameter of a SCREEN_VIEW event.
		 */
		private String mName;

		Screen(final String name) {
			mName = name;
		}
	}

	public enum ScreenWithId {
		ARTIST_TOP("top_"),
		ARTIST_DETAIL("detail_");

		/**
		 * Joined directly to the caller's id; for example, ARTIST_DETAIL with id 7 gives detail_7.
		 */
		private String mNamePrefix;

		ScreenWithId(final String namePrefix) {
			mNamePrefix = namePrefix;
		}

	}

	public enum Event {
		LAUNCH_DEFAULT("launch", "default", ""),
		LOGIN_LOGIN("login", "login", ""),
		LOGIN_FAQ("login", "faq", ""),
		CHECK_START("stamp_check", "start", ""),
		CHECK_RESTART("stamp_check", "restart", ""),
		CHECK_CANCEL("stamp_check", "cancel", ""),
		CHECK_FINISH_SUCCESS("stamp_check", "finish", "success"),
		CHECK_FINISH_FAILURE("stamp_check", "finish", "failure"),
		CHECK_FINISH_TOUCH("stamp_check", "finish", "no_touch");

		/**
		 * Always 1; the private sendEvent stores it as the long under the label key.
		 */
		private final long mValue;
		private String mCategory;
		private String mAction;
		private String mLabel;

		Event(final String category, final String action, final String label) {
			mCategory = category;
			mAction = action;
			mLabel = label;
			mValue = 1;
		}
	}

	public enum EventWithLabel {
		LAUNCH_NOTIFICATION("launch", "notification"),
		HOME_BANNER("home", "banner"),
		TICKET_SHOW("ticket", "show"),
		TICKET_STAMP("ticket", "stamp"),
		UPLOAD_START("web", "start_upload"),
		UPLOAD_COMPLETE("web", "complete_upload"),
		DISTRIBUTE_START_FROM_LIST("distribute", "start_from_list"),
		DISTRIBUTE_START_FROM_TICKET("distribute", "start_from_ticket"),
		DISTRIBUTE_SEND_WITH_LINE("distribute", "send_with_line"),
		DISTRIBUTE_SEND_WITH_MAIL("distribute", "send_with_mail"),
		FEED_EXPAND("feed", "expand"),
		FEED_LINK("feed", "link"),
		FEED_IMAGE("feed", "image"),
		FEED_MOVIE("feed", "movie");


		private final long mValue;
		private String mCategory;
		private String mAction;

		/**
		 * The label is supplied by the caller of sendEvent rather than by the constant.
		 */
		EventWithLabel(final String category, final String action) {
			mCategory = category;
			mAction = action;
			mValue = 1;

		}
	}

	public enum Timing {
		HOME("home", "loadtime", ""),
		TICKET("ticket", "loadtime", "today"),
		DETAIL("ticket_detail", "loadtime", "today"),
		PRIVILEGE("ticket_privilege", "loadtime", "");

		private String mCategory;
		/**
		 * Used as the Firebase event name, so all four constants log under the same name and
		 * differ only in their category and label params.
		 */
		private String mName;
		private String mLabel;

		Timing(final String category, final String name, final String label) {
			mCategory = category;
			mName = name;
			mLabel = label;
		}
	}

	private Analytics() {
		// インスタンス化不可
	}

	public static void sendScreen(final Context context, final Screen screen) {
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen.mName);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}

	public static void sendScreenWithId(final Context context, final ScreenWithId screen, final String id) {
		// A null or empty id sends nothing rather than a bare prefix.
		if (TextUtils.isEmpty(id)) {
			return;
		}

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen.mNamePrefix + id);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}

	public static void sendWebScreen(final Context context, final String screen) {
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
		Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}

	public static void sendEvent(final Context context, final Event event) {
		sendEvent(context, event.mCategory, event.mAction, event.mLabel, event.mValue);
	}

	public static void sendEvent(final Context context, final EventWithLabel event, final String label) {
		// A null label sends nothing.
		if (label != null) {
			sendEvent(context, event.mCategory, event.mAction, label, event.mValue);
		}
	}

	public static void sendTiming(final Context context, final Timing timing, final long loadMSec) {
		// Zero or negative durations are dropped.
		if (loadMSec <= 0){
			return;
		}
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
		// The duration is logged as an event named by the Timing name, with its category and label.
		Bundle bundle = new Bundle();
		bundle.putString("category", timing.mCategory);
		bundle.putString("label", timing.mLabel);
		bundle.putLong(FirebaseAnalytics.Param.VALUE, loadMSec);
		mFirebaseAnalytics.logEvent(timing.mName, bundle);
	}

	/**
	 * The bundle maps category to action and label to value, and it is logged as SCREEN_VIEW
	 * rather than as a named event. For example, CHECK_FINISH_SUCCESS gives {stamp_check: finish,
	 * success: 1}.
	 */
	private static void sendEvent(final Context context, final String category, final String action,
								  final String label, final long value) {
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
		Bundle bundle = new Bundle();
		bundle.putString(category, action);
		bundle.putLong(label, value);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
	}
}
