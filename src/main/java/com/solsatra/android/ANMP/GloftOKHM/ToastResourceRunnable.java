package com.solsatra.android.ANMP.GloftOKHM;

import android.widget.Toast;

/**
 * Shows a localized toast picked by message id 1 to 15, using a default string for any other id.
 */
final class ToastResourceRunnable implements Runnable {
	final int messageId;

	ToastResourceRunnable(int param) {
		messageId = param;
	}

	public void run() {
		String str;
		switch (messageId) {
		case 1:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231114);
			break;
		case 2:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231115);
			break;
		case 3:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231116);
			break;
		case 4:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231117);
			break;
		case 5:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231118);
			break;
		case 6:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231119);
			break;
		case 7:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231120);
			break;
		case 8:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231121);
			break;
		case 9:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231122);
			break;
		case 10:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231123);
			break;
		case 11:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231124);
			break;
		case 12:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231125);
			break;
		case 13:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231126);
			break;
		case 14:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231127);
			break;
		case 15:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231128);
			break;
		default:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231113);
		}
		// Throttle toasts so they don't pile up
		if (System.currentTimeMillis() - OneKnightStand.lastToastTime > OneKnightStand.toastInterval) {
			// Duration 0 is Toast.LENGTH_SHORT.
			OneKnightStand.toast = Toast.makeText(OneKnightStand.instance, str, Toast.LENGTH_SHORT);
			OneKnightStand.toast.show();
			OneKnightStand.lastToastTime = System.currentTimeMillis();
		}
	}
}
