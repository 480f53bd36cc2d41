/*
 * Runs a blocking runtime-permission flow for a host activity that must first be registered with
 * onPluginStart. The resource-id requestPermission starts a PermissionRequestThread, which calls
 * the string overload. That overload blocks its thread while UI work is posted to the activity: an
 * explanation dialog, then PermissionActivity, then on denial a retry/settings/cancel dialog.
 * Threads hand off through three volatile statics, result, dialogChoice and explanationDismissed,
 * which callbacks set and sleeping loops poll. The blocking methods must not run on the UI thread,
 * since they wait for clicks that thread delivers.
 */
package com.solsatra.android.ANMP.GloftOKHM.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftOKHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftOKHM.R;

public class PermissionPlugin
{
   /**
    * Used for dialogs, launching PermissionActivity and rationale checks, so requests need it set
    * first.
    */
   static Activity activity = null;
   public static final int RESULT_DENIED = 2;
   public static final int RESULT_GRANTED = 1;
   /**
    * Matches PermissionActivity's result codes; 0 also means still waiting.
    */
   public static final int RESULT_PENDING = 0;
   private static volatile int result;
   /**
    * 0 while a dialog is open, then 1 for Cancel, 2 for Retry, 3 for Settings.
    */
   static volatile int dialogChoice;
   static volatile boolean explanationDismissed;

   static {
      result = RESULT_PENDING;
      dialogChoice = RESULT_PENDING;
      explanationDismissed = false;
   }

   /**
    * Launches PermissionActivity by explicit class name with request code 700, then polls every
    * 500 ms until onActivityResult stores a non-zero code.
    */
   private static int askSystemForPermission(String permission) {
      result = PermissionPlugin.RESULT_PENDING;
      Intent intent = new Intent();
      intent.setClassName("com.solsatra.android.ANMP.GloftOKHM", "com.solsatra.android.ANMP.GloftOKHM.PackageUtils.PermissionActivity");
      intent.putExtra("permissionType", permission);
      activity.startActivityForResult(intent, 700);

      // blocks until onActivityResult delivers the outcome
      while(result == RESULT_PENDING) {
         try {
            Thread.sleep(500L);
         } catch (Exception ignored) {
            ;
         }
      }

      return result;
   }

   /**
    * Any permission not listed, storage included, falls back to Storage, so all such permissions
    * share one preference key; e.g. CAMERA gives firstTimeAskingFor_Camera.
    */
   public static String GetAliasOfPermission(String permission) {
      String alias = "Storage";
      if(permission.equals("android.permission.GET_ACCOUNTS")) {
         alias = "Contacts";
      } else if(permission.equals("android.permission.ACCESS_COARSE_LOCATION")) {
         alias = "Location";
      } else if(permission.equals("android.permission.SEND_SMS")) {
         alias = "Sms";
      } else if(permission.equals("android.permission.RECORD_AUDIO")) {
         alias = "Microphone";
      } else if(permission.equals("android.permission.READ_PHONE_STATE")) {
         alias = "Phone";
      } else if(permission.equals("android.permission.CAMERA")) {
         alias = "Camera";
      }

      return alias;
   }

   /**
    * True only when the alias key is absent and reads as the default -1; any stored value means
    * asked before, and an exception gives false.
    */
   public static boolean IsFirstTimeAskingForPermission(String permission) {
      boolean result = false;
      try {
         StringBuilder stringBuilder = new StringBuilder().append("firstTimeAskingFor_");
         String alias = GetAliasOfPermission(permission);
         String preferenceKey = stringBuilder.append(alias).toString();
         int firstTimeAsking = SUtils.getPreferenceInt(preferenceKey, -1, "permissions");
         if (firstTimeAsking == -1) {
            result = true;
         }
      } catch (Exception exception) {
         exception.printStackTrace();
      }

      return result;
   }

   /**
    * Before any request the system also reports no rationale, so a first-time ask must not count
    * as never-ask-again.
    */
   public static boolean IsNeverAskAgainTicked(String permission) {
      boolean noRationale;
      noRationale = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
      return !IsFirstTimeAskingForPermission(permission) ? noRationale : false;
   }

   public static boolean isContactsPermissionEnabled() {
      return AndroidUtils.isPermissionEnabled("android.permission.GET_ACCOUNTS");
   }

   /**
    * Returns whether the request code was consumed; for 700 the stored code releases
    * askSystemForPermission's loop.
    */
   public static boolean onActivityResult(int requestCode, int resultCode) {
      boolean handled;
      if(requestCode == 700) {
         result = resultCode;
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   public static void onPluginStart(Activity hostActivity) {
      activity = hostActivity;
      result = RESULT_PENDING;
   }

   /**
    * Writes 1 on the first ask and 0 on later ones; either stored value makes
    * IsFirstTimeAskingForPermission false.
    */
   public static void SetAskedForPermission(String permission) {
      try {
         String preferencesKey = "firstTimeAskingFor_" + GetAliasOfPermission(permission);
         int firstTimeAsking = SUtils.getPreferenceInt(preferencesKey, -1, "permissions");
         if (firstTimeAsking == -1) {
            SUtils.setPreference(preferencesKey, 1, "permissions");
         } else if (SUtils.getPreferenceInt(preferencesKey, 0, "permissions") != 0) {
            SUtils.setPreference(preferencesKey, 0, "permissions");
         }
      } catch (Exception exception) {
         exception.printStackTrace();
      }
   }

   public static int requestContactsPermission(boolean showPermissionMessage) {
      return requestPermission("android.permission.GET_ACCOUNTS", R.string.permission_contacts_title, R.string.permission_contacts_message, R.string.permission_contacts_positive, R.string.permission_contacts_negative, showPermissionMessage);
   }

   /**
    * Callers only ever see RESULT_PENDING here; the outcome is produced on the new thread.
    */
   public static int requestPermission(String permission, int titleId, int messageId, int positiveId, int negativeId, boolean showPermissionMessage) {
      PermissionRequestThread requestThread = new PermissionRequestThread(permission, titleId, messageId, positiveId, negativeId, showPermissionMessage);
      requestThread.start();
      return RESULT_PENDING;
   }

   /**
    * Returns 1 when granted and 0 otherwise, not the RESULT_ codes. negativeButton is used as a
    * dialog message and positiveButton as the explanation text.
    */
   public static int requestPermission(String permission, String title, String message, String negativeButton, String positiveButton, boolean showPermissionMessage) {
      result = RESULT_PENDING;
      boolean granted;
      if (ContextCompat.checkSelfPermission(SUtils.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
         // Read before SetAskedForPermission, which would otherwise make the very first request
         // look like a repeat.
         boolean neverAskAgainTick = IsNeverAskAgainTicked(permission);
         SetAskedForPermission(permission);
         if (neverAskAgainTick) {
            if (showPermissionMessage) {
               showPermissionsMessage(title, negativeButton, neverAskAgainTick);
            }
            return 0;
         }
         showExplanationMessage(title, positiveButton);
         // Stays true unless a denial is followed by Cancel or Settings; any non-denied result
         // ends the loop granted.
         granted = true;
         boolean exitCondition = false;
         // keep asking while the user chooses to retry after a denial
         while (!exitCondition) {
            int resultPermission = askSystemForPermission(permission);
            if (resultPermission == RESULT_DENIED) {
               boolean neverAskAgain = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
               // On denial, the message is negativeButton if the user has now ticked
               // never-ask-again, else message. Example: deny, Retry, deny, Retry, grant asks
               // three times and returns 1.
               showPermissionsMessage(title, neverAskAgain ? negativeButton : message, neverAskAgain);
               if (dialogChoice == 1) {
                  granted = false;
                  exitCondition = true;
               }
               if (dialogChoice == 2) {
                  exitCondition = false;
               }
               if (dialogChoice == 3) {
                  granted = false;
                  exitCondition = true;
               }
            } else {
               exitCondition = true;
            }
         }
      } else {
         granted = true;
      }

      return granted ? 1 : 0;
   }

   static private void showExplanationMessage(String title, String message) {
      // Reset before posting so an earlier dismissal can't end this wait early; polls every 100
      // ms.
      explanationDismissed = false;
      activity.runOnUiThread(new ExplanationDialog(title, message));
      while (!explanationDismissed) {
         try {
            Thread.sleep(100L);
            continue;
         } catch (Exception ignored) {
            continue;
         }
      }
   }

   static public void showPermissionsMessage(int titleID, int messageID, boolean neverAskAgain) {
      // Resolves the strings on the calling thread, then blocks like the string overload.
      showPermissionsMessage(activity.getString(titleID), activity.getString(messageID), neverAskAgain);
   }

   static private void showPermissionsMessage(String title, String message, boolean neverAskAgain) {
      // Pending until this dialog's button is pressed, so an earlier choice doesn't end the wait.
      dialogChoice = RESULT_PENDING;
      activity.runOnUiThread(new PermissionDialog(title, message, neverAskAgain));
      while (dialogChoice == RESULT_PENDING) {
         try {
            Thread.sleep(100L);
            continue;
         } catch (Exception ex) {
            continue;
         }
      }
   }

   /**
    * Builds a centered bold black title at 17 sp with 50 pixels of top padding.
    */
   static TextView getCustomTitle(String title) {
      TextView alertTitle = new TextView(activity);
      alertTitle.setText(title);
      alertTitle.setTextSize(17.0F);
      alertTitle.setPadding(0, 50, 0, 0);
      alertTitle.setTextColor(Color.BLACK);
      alertTitle.setGravity(Gravity.CENTER);
      alertTitle.setTypeface(alertTitle.getTypeface(), Typeface.BOLD);
      return alertTitle;
   }
}
