package com.eltalin.classesArtist;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.eltalin.R;

/**
 * Builds the small widget (background frame, main image) whenever one of its update
 * flags is raised, updates it and clears the flags. Run every 500 ms by WidgetServiceSmall.
 */
public class WidgetUpdateTaskSmall extends WidgetUpdateTask {

	public WidgetUpdateTaskSmall(Context context, ComponentName component, Resources resources) {
		super(context, component, resources);
	}

	@Override
	protected int[] flagKeys() {
		return new int[]{R.string.widget_update_main_small, R.string.widget_update_back_small};
	}

	@Override
	protected RemoteViews buildViews(SharedPreferences preference) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_small);
		setCommonViews(views, preference.getString(context.getString(R.string.widgetframe_key_small), " frame1_small"));
		return views;
	}
}
