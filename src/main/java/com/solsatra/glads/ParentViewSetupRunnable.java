package com.solsatra.glads;

/**
 * Runs on the parent view's thread once GLAds has a parent view, and lets the engine check its
 * GLAds methods.
 */
final class ParentViewSetupRunnable implements Runnable
{
	@Override
	public final void run()
	{
		// If the native isn't linked, the error is ignored and nothing else happens.
		try
		{
			GLAds.nativeCheckGLAdsMethods();
		}
		catch(UnsatisfiedLinkError ex)
		{
		}
	}
}
