package com.solsatra.android.ANMP.GloftOKHM;

final class PopUpsActionRunnable implements Runnable {
    final int firstValue;
    final int secondValue;

    PopUpsActionRunnable(int firstValue, int secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public final void run() {
        PopUpsManager.GetInstance().setViewSize(firstValue, secondValue);
    }
}
