/*
 * Shows a short toast whose text is picked by a numeric message id, using the shared
 * OneKnightStand toast fields for throttling.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.widget.Toast;

final class ToastFallbackRunnable implements Runnable {
	/**
	 * Ids 1 to 15 each select their own string; any other value, such as 0 or -1, falls to
	 * toast_fallback_default.
	 */
	final int messageId;

	ToastFallbackRunnable(int messageId) {
		this.messageId = messageId;
	}

	public void run() {
		String str;
		// The lookup runs before the throttle check, so calls that end up dropped still read
		// resources.
		switch (messageId) {
		case 1:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_fallback_1);
			break;
		case 2:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_fallback_2);
			break;
		case 3:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_fallback_3);
			break;
		case 4:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_fallback_4);
			break;
		case 5:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_fallback_5);
			break;
		case 6:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_fallback_6);
			break;
		case 7:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_fallback_7);
			break;
		case 8:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_fallback_8);
			break;
		case 9:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_fallback_9);
			break;
		case 10:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_fallback_10);
			break;
		case 11:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_fallback_11);
			break;
		case 12:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_fallback_12);
			break;
		case 13:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_fallback_13);
			break;
		case 14:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_fallback_14);
			break;
		case 15:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_fallback_15);
			break;
		default:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_fallback_default);
		}
		// A toast shows only when more than toastInterval milliseconds have passed since the last
		// one; otherwise the message is dropped, not queued. With an interval of 2000 and a toast
		// at time 1000, a call at 3000 is dropped and one at 3001 shows.
		if (System.currentTimeMillis() - OneKnightStand.lastToastTime > OneKnightStand.toastInterval) {
			// The new toast replaces the shared reference to any earlier one.
			OneKnightStand.toast = Toast.makeText(OneKnightStand.instance, str, Toast.LENGTH_SHORT);
			OneKnightStand.toast.show();
			// Stamped only when a toast shows, so dropped calls never extend the quiet period.
			OneKnightStand.lastToastTime = System.currentTimeMillis();
		}
	}
}
