/*
 * Holds the seven post arguments so that PostToWall can be called later, on whatever thread runs
 * this runnable.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.PostToWall;

final class PostToWallRunnable implements Runnable {

	PostToWallRunnable(String msg, String link, String title, String pictureUrl,
			String description, String gameName, String locale) {
		this.msg = msg;
		this.link = link;
		this.title = title;
		this.pictureUrl = pictureUrl;
		this.description = description;
		this.gameName = gameName;
		this.locale = locale;
	}

	final String msg;

	final String link;

	final String title;

	final String pictureUrl;

	final String description;

	final String gameName;

	final String locale;

	@Override
	public final void run() {

		// The arguments go to PostToWall in the same order the constructor received them.
		PostToWall(msg, link, title, pictureUrl, description, gameName, locale);
	}

}
