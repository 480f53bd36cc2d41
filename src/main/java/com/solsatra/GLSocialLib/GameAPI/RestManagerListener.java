package com.solsatra.GLSocialLib.GameAPI;

/** Hears how a REST query went: the answer's body, or the error. */
public interface RestManagerListener
{
	/**
	 * Gets the exception text, or the HTTP code followed by the error body.
	 */
	void onRestError(String error);

	void onRestResponse(String response);
}
