/*
 * Picks one of sixteen strings by message id and shows it as a short toast, subject to the same
 * shared time gate as the other toast runnables.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.widget.Toast;

final class ToastResourceRunnable implements Runnable {
	/**
	 * Values 1 through 15 map to toast_resource_1 to toast_resource_15; everything else, including
	 * 0, uses toast_resource_default.
	 */
	final int messageId;

	ToastResourceRunnable(int param) {
		messageId = param;
	}

	public void run() {
		String str;
		// Every branch, default included, assigns str, so it is set before the throttle check.
		switch (messageId) {
		case 1:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_resource_1);
			break;
		case 2:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_resource_2);
			break;
		case 3:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_resource_3);
			break;
		case 4:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_resource_4);
			break;
		case 5:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_resource_5);
			break;
		case 6:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_resource_6);
			break;
		case 7:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_resource_7);
			break;
		case 8:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_resource_8);
			break;
		case 9:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_resource_9);
			break;
		case 10:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_resource_10);
			break;
		case 11:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_resource_11);
			break;
		case 12:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_resource_12);
			break;
		case 13:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_resource_13);
			break;
		case 14:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_resource_14);
			break;
		case 15:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_resource_15);
			break;
		default:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(R.string.toast_resource_default);
		}
		// Throttle toasts so they don't pile up
		if (System.currentTimeMillis() - OneKnightStand.lastToastTime > OneKnightStand.toastInterval) {
			// Reached only when more than toastInterval ms separate now from the last shown toast.
			// For example, with interval 2000, last toast at 5000 and now 6500, the difference is
			// 1500, so nothing shows and lastToastTime stays 5000.
			OneKnightStand.toast = Toast.makeText(OneKnightStand.instance, str, Toast.LENGTH_SHORT);
			OneKnightStand.toast.show();
			// Taken after show and only on this path, so a suppressed toast does not restart the
			// wait.
			OneKnightStand.lastToastTime = System.currentTimeMillis();
		}
	}
}
