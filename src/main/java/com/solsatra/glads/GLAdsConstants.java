package com.solsatra.glads;

/**
 * The tracking ids of the MRAID ads' events, with the values GLAdBanner and VASTFullScreen use.
 */
final class GLAdsConstants
{
	static final int TYPE_CLICK = 165062;
	static final int SUBTYPE_CLICK = 165063;
	static final int SUBTYPE_CLOSE = 165064;
	static final int CLICK_CLICKED = 0;
	static final int CLICK_CLOSED = 165089;
	static final int CLICK_OPEN_URL = 165090;

	/**
	 * The close event has no ids of its own; it reuses the click type, the close subtype and the
	 * closed value.
	 */
	static final int CLOSE_EVENT_ID = TYPE_CLICK;
	static final int CLOSE_INTERACTION = SUBTYPE_CLOSE;
	static final int CLOSE_INTERRUPT_REASON = CLICK_CLOSED;
}
