package com.solsatra.android.ANMP.GloftOKHM;

import android.widget.Toast;

/**
 * Shows a localized toast made of a label for ids 1 to 15, or a default label, followed by the
 * given value.
 */
final class ToastFormatRunnable implements Runnable {
	final int messageId;
	final int value;

	ToastFormatRunnable(int messageId, int value) {
		this.messageId = messageId;
		this.value = value;
	}

	public void run() {
		String str;
		switch (messageId) {
		case 1:
			// Separator and trailing punctuation differ per id, e.g. case 1 gives "label : 5 !"
			// and case 4 gives "label: 5".
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231098) + " : " + value + " !";
			break;
		case 2:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231099) + ": " + value + "!";
			break;
		case 3:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231100) + ": " + value + "!";
			break;
		case 4:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231101) + ": " + value;
			break;
		case 5:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231102) + " : " + value + "!";
			break;
		case 6:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231103) + ": " + value + "!";
			break;
		case 7:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231104) + " : " + value + " !";
			break;
		case 8:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231105) + ": " + value + "!";
			break;
		case 9:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231106) + ": " + value + "!";
			break;
		case 10:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231107) + ": " + value + "!";
			break;
		case 11:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231108) + ": " + value + "!";
			break;
		case 12:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231109) + ": " + value + "!";
			break;
		case 13:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231110) + ": " + value + "!";
			break;
		case 14:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231111) + ": " + value + "!";
			break;
		case 15:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231112) + ": " + value + "!";
			break;
		default:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231097) + ": " + value + "!";
			break;
		}
		// Shares the throttle timestamp with the other toast runnables, so any toast suppresses
		// the rest within the interval.
		if (System.currentTimeMillis() - OneKnightStand.lastToastTime > OneKnightStand.toastInterval) {
			OneKnightStand.toast = Toast.makeText(OneKnightStand.instance, str, Toast.LENGTH_SHORT);
			OneKnightStand.toast.show();
			OneKnightStand.lastToastTime = System.currentTimeMillis();
		}
	}
}
