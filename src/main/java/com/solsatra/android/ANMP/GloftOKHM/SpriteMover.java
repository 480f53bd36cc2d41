/*
 * Advances the browser's floatingView one step per run and does nothing while the view is null.
 * Speed, drift and screen size are read through the owning SensorPollThread.
 */
package com.solsatra.android.ANMP.GloftOKHM;

final class SpriteMover
implements Runnable {
    final SensorPollThread owner;

    SpriteMover(SensorPollThread sensorPollThread) {
        this.owner = sensorPollThread;
    }

    @Override
    public final void run() {
        if (this.owner.browser.floatingView != null) {
            // Each axis moves by ten times speed plus drift, e.g. x 100, speedX 1.5 and driftX 0.5
            // give 120.
            float newX = this.owner.browser.floatingView.getX() + (this.owner.browser.speedX + this.owner.browser.driftX) * 10.0F;
            float newY = this.owner.browser.floatingView.getY() + (this.owner.browser.speedY + this.owner.browser.driftY) * 10.0F;
            this.owner.browser.floatingView.setX(newX);
            this.owner.browser.floatingView.setY(newY);
            // Keep at least half of the view inside the screen bounds.
            if (newX > this.owner.browser.screenWidth - this.owner.browser.floatingView.getWidth() / 2) {
                this.owner.browser.floatingView.setX(this.owner.browser.screenWidth - this.owner.browser.floatingView.getWidth() / 2);
            }
            if (newX < 0 - this.owner.browser.floatingView.getWidth() / 2) {
                this.owner.browser.floatingView.setX(0 - this.owner.browser.floatingView.getWidth() / 2);
            }
            if (newY > this.owner.browser.screenHeight - this.owner.browser.floatingView.getHeight() / 2) {
                this.owner.browser.floatingView.setY(this.owner.browser.screenHeight - this.owner.browser.floatingView.getHeight() / 2);
            }
            if (newY < 0 - this.owner.browser.floatingView.getHeight() / 2) {
                this.owner.browser.floatingView.setY(0 - this.owner.browser.floatingView.getHeight() / 2);
            }
        }
    }
}
