/*
 * Asks the system for the single permission named in the permissionType extra and finishes with
 * RESULT_GRANTED or RESULT_DENIED as its activity result. PermissionPlugin.askSystemForPermission
 * starts it with request code 700. The host activity must pass that result to
 * PermissionPlugin.onActivityResult to release the waiting thread. The state field detects a
 * system dialog that closed without delivering onRequestPermissionsResult.
 */
package com.solsatra.android.ANMP.GloftOKHM.PackageUtils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

public class PermissionActivity extends Activity {
   private final int STATE_REQUESTING = 1;
   private final int STATE_RESUMED = 2;
   private final int STATE_RESULT_RECEIVED = 3;
   /**
    * Every path that finishes sets a result explicitly: an unset result comes back as
    * RESULT_CANCELED, which is 0, equal to RESULT_PENDING, and the waiting loop would keep
    * polling.
    */
   private int state = this.STATE_REQUESTING;

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle extras = this.getIntent().getExtras();
      if(extras != null) {
         // Request code 701 is the one onRequestPermissionsResult matches; it is separate from
         // 700, the code used to launch this activity.
         this.requestPermissions(new String[]{extras.getString("permissionType")}, 701);
         this.state = this.STATE_REQUESTING;
      } else {
         // With no extras there is no permission to ask for, so the activity ends at once as
         // denied.
         this.setResult(PermissionPlugin.RESULT_DENIED);
         this.finish();
      }
   }

   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean handled;
      // Back counts as a denial so the caller gets a non-pending result.
      if(keyCode == KeyEvent.KEYCODE_BACK) {
         this.setResult(PermissionPlugin.RESULT_DENIED);
         this.finish();
         handled = true;
      } else {
         handled = super.onKeyDown(keyCode, event);
      }

      return handled;
   }

   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      this.state = this.STATE_RESULT_RECEIVED;
      // An empty grant array means the request was interrupted and is reported as denied.
      if(grantResults.length <= 0) {
         this.setResult(PermissionPlugin.RESULT_DENIED);
         this.finish();
      } else {
         switch(requestCode) {
         case 701:
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               this.setResult(PermissionPlugin.RESULT_GRANTED);
            } else {
               this.setResult(PermissionPlugin.RESULT_DENIED);
            }

            this.finish();
         }

      }
   }

   protected void onResume() {
      super.onResume();
      // a second resume without a result means the system dialog was dismissed
      if(this.state == this.STATE_REQUESTING) {
         this.state = this.STATE_RESUMED;
      } else if(this.state == this.STATE_RESUMED) {
         this.setResult(PermissionPlugin.RESULT_DENIED);
         this.finish();
      }

   }
}
