package com.solsatra.android.ANMP.GloftOKHM.iab;

/** The item a billing dialog is about. */
final class PurchaseContext {
    String itemId;
}
