package com.google.android.gms.plus;

/** Stand-in for Google+'s entry points, which are not on this device. */
public final class Plus {
    public static final People g = new People();

    private Plus() {
    }

    public static final class PlusOptions {
        public static final class Builder {
            public PlusOptions a() {
                return new PlusOptions();
            }
        }
    }
}
