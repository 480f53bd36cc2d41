/*
 * Shows a throttled short toast: a string picked by message id, followed by an integer value. It
 * shares lastToastTime and toastInterval with the other toast runnables, so they count against one
 * quiet period.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.widget.Toast;

final class ToastFormatRunnable implements Runnable {
	final int messageId;
	/**
	 * Printed in decimal after the string; negative values keep their minus sign.
	 */
	final int value;

	ToastFormatRunnable(int messageId, int value) {
		this.messageId = messageId;
		this.value = value;
	}

	public void run() {
		String str;
		// Separators differ by id. With resource text S and value 7, ids 1 and 7 give "S : 7 !",
		// id 5 gives "S : 7!", and id 4 gives "S: 7". Every other id, including unknown ones that
		// use toast_format_default, gives "S: 7!".
		switch (messageId) {
		case 1:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_format_1) + " : " + value + " !";
			break;
		case 2:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_format_2) + ": " + value + "!";
			break;
		case 3:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_format_3) + ": " + value + "!";
			break;
		case 4:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_format_4) + ": " + value;
			break;
		case 5:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_format_5) + " : " + value + "!";
			break;
		case 6:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_format_6) + ": " + value + "!";
			break;
		case 7:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_format_7) + " : " + value + " !";
			break;
		case 8:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_format_8) + ": " + value + "!";
			break;
		case 9:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_format_9) + ": " + value + "!";
			break;
		case 10:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_format_10) + ": " + value + "!";
			break;
		case 11:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_format_11) + ": " + value + "!";
			break;
		case 12:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_format_12) + ": " + value + "!";
			break;
		case 13:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_format_13) + ": " + value + "!";
			break;
		case 14:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_format_14) + ": " + value + "!";
			break;
		case 15:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_format_15) + ": " + value + "!";
			break;
		default:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_format_default) + ": " + value + "!";
			break;
		}
		// The text is built before this check, so a throttled call still does the lookup and
		// concatenation and then discards the result.
		if (System.currentTimeMillis() - OneKnightStand.lastToastTime > OneKnightStand.toastInterval) {
			// Overwrites the shared toast reference; the timestamp below is set only when a toast
			// is actually shown.
			OneKnightStand.toast = Toast.makeText(OneKnightStand.instance, str, Toast.LENGTH_SHORT);
			OneKnightStand.toast.show();
			OneKnightStand.lastToastTime = System.currentTimeMillis();
		}
	}
}
