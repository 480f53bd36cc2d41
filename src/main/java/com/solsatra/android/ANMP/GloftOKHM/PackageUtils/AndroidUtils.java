/*
 * Reports whether the application context currently holds a runtime permission, true only when
 * ContextCompat returns PERMISSION_GRANTED.
 */
package com.solsatra.android.ANMP.GloftOKHM.PackageUtils;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.solsatra.android.ANMP.GloftOKHM.GLUtils.SUtils;

public class AndroidUtils
{
   public static boolean isPermissionEnabled(String permission) {
      return ContextCompat.checkSelfPermission(SUtils.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
   }
}
