package com.solsatra.android.ANMP.GloftOKHM.PackageUtils;

/**
 * Background thread that resolves the four string resource ids through PermissionPlugin.activity
 * and runs the blocking string overload of PermissionPlugin.requestPermission, so the resource-id
 * caller returns at once. The return value is not kept. The positive and negative strings land in
 * that overload's negativeButton and positiveButton parameters.
 */
final class PermissionRequestThread extends Thread
{
   final String permission;
   final int titleId;
   final int messageId;
   final int positiveId;
   final int negativeId;
   final boolean showOnDeny;
   PermissionRequestThread(String permission, int titleId, int messageId, int positiveId, int negativeId, boolean showOnDeny) {
      this.permission = permission;
      this.titleId = titleId;
      this.messageId = messageId;
      this.positiveId = positiveId;
      this.negativeId = negativeId;
      this.showOnDeny = showOnDeny;
   }

   public final void run() {
      String title = PermissionPlugin.activity.getString(this.titleId);
      String message = PermissionPlugin.activity.getString(this.messageId);
      String positive = PermissionPlugin.activity.getString(this.positiveId);
      String negative = PermissionPlugin.activity.getString(this.negativeId);
      PermissionPlugin.requestPermission(this.permission, title, message, positive, negative, this.showOnDeny);
   }
}
