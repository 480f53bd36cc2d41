package com.solsatra.android.ANMP.GloftOKHM;

import android.widget.Toast;

/**
 * Same id-to-string toast as the resource variant, but drawing on a separate string set with its
 * own default.
 */
final class ToastFallbackRunnable implements Runnable {
	final int messageId;

	ToastFallbackRunnable(int messageId) {
		this.messageId = messageId;
	}

	public void run() {
		String str;
		switch (messageId) {
		case 1:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231082);
			break;
		case 2:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231083);
			break;
		case 3:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231084);
			break;
		case 4:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231085);
			break;
		case 5:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231086);
			break;
		case 6:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231087);
			break;
		case 7:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231088);
			break;
		case 8:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231089);
			break;
		case 9:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231090);
			break;
		case 10:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231091);
			break;
		case 11:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231092);
			break;
		case 12:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231093);
			break;
		case 13:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231094);
			break;
		case 14:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231095);
			break;
		case 15:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231096);
			break;
		default:
			str = OneKnightStand.getActivityContext().getResources()
					.getString(2131231081);
		}
		// Throttled by the shared last-toast time, so it may silently not appear.
		if (System.currentTimeMillis() - OneKnightStand.lastToastTime > OneKnightStand.toastInterval) {
			OneKnightStand.toast = Toast.makeText(OneKnightStand.instance, str, Toast.LENGTH_SHORT);
			OneKnightStand.toast.show();
			OneKnightStand.lastToastTime = System.currentTimeMillis();
		}
	}
}
