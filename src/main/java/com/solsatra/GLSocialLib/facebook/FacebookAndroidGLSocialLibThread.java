package com.solsatra.GLSocialLib.facebook;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The Facebook library's worker: graph requests and publish jobs are posted to m_handler and run
 * one after another on this thread. m_handler is set by start, so it can be posted to at once.
 */
class FacebookAndroidGLSocialLibThread extends HandlerThread
{
	static Handler m_handler;

	FacebookAndroidGLSocialLibThread()
	{
		super( "FacebookAndroidGLSocialLib" );
	}

	@Override
	public synchronized void start()
	{
		super.start();
		// getLooper blocks until the thread's looper exists, so m_handler is ready when start
		// returns; starting another thread replaces the static handler.
		m_handler = new Handler( getLooper() );
	}
}
