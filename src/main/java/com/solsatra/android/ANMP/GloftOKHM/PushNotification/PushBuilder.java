/*
 * Holds notification settings in package-private fields that the subclass build() implementations
 * read to produce a Notification. Callers obtain an instance from getBuilder, which picks a
 * subclass by the device's SDK level. They then fill the fields through the final setters and
 * finally call build.
 */
package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public abstract class PushBuilder {
	int iconResId;
	String title, text;
	PendingIntent contentIntent;

	int priority;
	int progressMax, progress;
	int number;
	Context context;
	boolean progressIndeterminate, progressVisible;
	String[] actions;
	String category;
	boolean ongoing;
	long when;
	boolean autoCancel;
	PendingIntent deleteIntent;

	/**
	 * Defaults: no title, text or intents, icon 0, progress hidden, priority 0, and auto cancel
	 * on.
	 */
	public PushBuilder(Context context) {
		this.context = context;
		title = null;
		text = null;
		contentIntent = null;
		deleteIntent = null;
		iconResId = 0;
		when = 0;
		autoCancel = true;
		number = 0;
		actions = null;

		progressMax = 0;
		progress = 0;

		progressIndeterminate = false;
		progressVisible = false;
		ongoing = false;
		category = null;
		priority = 0;
	}

	private void setIcon(int iconResId) {
		this.iconResId = iconResId;
	}

	public abstract Notification build();

	/**
	 * Example: API 10 gives CompatPushBuilder, 11 to 15 give BasicPushBuilder, 16 to 25 give
	 * StylePushBuilder, and 26 or higher gives ProgressPushBuilder.
	 */
	public static PushBuilder getBuilder(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			return new CompatPushBuilder(context);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			return new BasicPushBuilder(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			return new ProgressPushBuilder(context);
		else
			return new StylePushBuilder(context);
	}

	public final void setNumber(int number) {
		this.number = number;
	}

	/**
	 * Stores the max and current values and marks progress as visible. progressIndeterminate is
	 * set to false whatever the indeterminate argument is.
	 */
	public final void setProgress(int progressMax, int progress, boolean indeterminate) {
		this.progressMax = progressMax;
		this.progress = progress;
		progressIndeterminate = false;
		progressVisible = true;
	}

	public final void setWhen(long when) {
		this.when = when;
	}

	public final void setContentIntent(PendingIntent contentIntent) {
		this.contentIntent = contentIntent;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	// The argument is ignored: auto cancel is always enabled
	public final void setAutoCancel(boolean response) {
		this.autoCancel = true;
	}

	public final void setActions(String[] actions) {
		this.actions = actions;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	public final void setDeleteIntent(PendingIntent deleteIntent) {
		this.deleteIntent = deleteIntent;
	}

	public final void setText(String message) {
		this.text = message;

	}

	public final void setOngoing(boolean sticky) {
		this.ongoing = sticky;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

}
