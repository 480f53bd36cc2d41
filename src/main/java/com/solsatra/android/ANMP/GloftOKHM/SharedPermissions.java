/*
 * Holds two permission name strings as public constants so other code can refer to them.
 */
package com.solsatra.android.ANMP.GloftOKHM;

public final class SharedPermissions
{
    public static final String ACCESS_SHARED_DATA_PERMISSION = "glshare.permission.ACCESS_SHARED_DATA";
    public static final String C2D_MESSAGE_PERMISSION = "com.solsatra.android.ANMP.GloftOKHM.permission.C2D_MESSAGE";
}
