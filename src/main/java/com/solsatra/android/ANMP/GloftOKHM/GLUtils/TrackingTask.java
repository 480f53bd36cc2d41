/*
 * Sends one tracking GET request while holding Tracking.lock. The request is built from Tracking's
 * URL template, the query given at construction, the app type and any injected values. mode picks
 * the check parameter and the send rules: modes 1 and 3 report install-referrer and launch events
 * at most once per client version, tracked in the trc_SentIR, trc_SentLI and trc_LI_ver
 * preferences, while mode 2 depends on Tracking.testFlags(17). Exceptions, network failures
 * included, are swallowed before any preference is written, so a later task can send again.
 */
package com.solsatra.android.ANMP.GloftOKHM.GLUtils;

import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftOKHM.installer.IReferrerReceiver;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;

final class TrackingTask implements Runnable
{
   final String query;
   final int mode;
   TrackingTask(String query, int mode) {
      this.query = query;
      this.mode = mode;
   }

   public final void run() {
      // The lock is held for the whole run, and each early return below releases it before
      // leaving.
      Tracking.lock.lock();

      try {
         Thread.sleep(250L);
         String url;
         StringBuilder baseUrl = (new StringBuilder()).append(Tracking.buildURL(Tracking.urlTemplate)).append(this.query);
         String request;
         // appType: 2 = updated system app, 1 = system app, 3 = user app
         if((SUtils.getContext().getApplicationInfo().flags & 128) != 0) {
            request = baseUrl.toString() + "&appType=2";
         } else if((SUtils.getContext().getApplicationInfo().flags & 1) != 0) {
            request = baseUrl.toString() + "&appType=1";
         } else {
            request = baseUrl.toString() + "&appType=3";
         }

         if(!TextUtils.isEmpty(SUtils.getInjectedIGP())) {
            request = request + "&injected_igp=" + SUtils.getInjectedIGP();
         }

         if(!TextUtils.isEmpty(SUtils.getInjectedSerialKey())) {
            request = request + "&d=" + SUtils.getInjectedSerialKey();
         }

         switch(this.mode) {
         case 1:
            url = request + "&check=1";
            break;
         case 2:
            // clearFlags runs on both branches before anything is sent, so when testFlags fails
            // the task ends with no request.
            if(!Tracking.testFlags(17)) {
               Tracking.clearFlags();
               Tracking.lock.unlock();
               return;
            } else {
               Tracking.clearFlags();
               url = request + "&check=2";
               break;
            }
         case 3:
            url = request + "&check=1";
            break;
         default:
            url = request;
         }

         // A missing trc_LI_ver reads as 0.0.0. When the stored version differs from the client
         // version, both sent markers are dropped, so a new version reports its events again.
         if(SUtils.getPreferenceString("trc_LI_ver", "0.0.0", Tracking.gameName).compareTo(Tracking.clientVersion) != 0) {
            SUtils.removePreference("trc_SentIR", Tracking.gameName);
            SUtils.removePreference("trc_SentLI", Tracking.gameName);
         }

         String finalUrl;
         if(this.mode != 2) {
            // Once a referrer event has gone out for this version, every mode except 2 sends
            // nothing more.
            if(SUtils.getPreferenceBoolean("trc_SentIR", false, Tracking.gameName)) {
               Tracking.lock.unlock();
               return;
            }

            String referrer = IReferrerReceiver.getReferrer(SUtils.getContext());
            // The referrer is appended raw after the action, e.g. a referrer of a=b gives
            // ...&check=1&action=InstallReferrer&a=b&enc=1.
            if(referrer != null && referrer.compareTo("") != 0) {
               if(!SUtils.getPreferenceBoolean("trc_SentIR", false, Tracking.gameName)) {
                  url = url + "&action=InstallReferrer";
               }

               url = url + "&" + referrer;
            }

            // Mode 3 exists only to report a referrer, so with none there is nothing to send.
            if(this.mode == 3 && (referrer == null || referrer.compareTo("") == 0)) {
               Tracking.lock.unlock();
               return;
            }

            // Mode 1 without a referrer is a launch event, sent once per version.
            if(this.mode == 1 && (referrer == null || referrer.compareTo("") == 0) && SUtils.getPreferenceBoolean("trc_SentLI", false, Tracking.gameName)) {
               Tracking.lock.unlock();
               return;
            }
         }

         finalUrl = url + "&enc=1";

         // re-encode the URL through URI so that illegal characters get escaped
         try {
            URL parsed = new URL(finalUrl);
            URI uri = new URI(parsed.getProtocol(), parsed.getUserInfo(), parsed.getHost(), parsed.getPort(), parsed.getPath(), parsed.getQuery(), parsed.getRef());
            finalUrl = uri.toURL().toString();
         } catch (Exception ignored) {
            ;
         }

         // Only a connect timeout is set. getResponseCode performs the request, and the response
         // body is never read.
         HttpURLConnection connection = (HttpURLConnection)(new URL(finalUrl)).openConnection();
         connection.setConnectTimeout(Tracking.timeoutMillis);
         connection.setRequestMethod("GET");
         connection.setRequestProperty("Connection", "close");
         connection.getResponseCode();
         connection.disconnect();
         // The markers are written only after getResponseCode returns, so a send that throws
         // leaves them unset and is retried later.
         if((this.mode == 1 || this.mode == 3) && finalUrl.contains("action=InstallReferrer")) {
            SUtils.setPreference("trc_SentIR", Boolean.valueOf(true), Tracking.gameName);
            SUtils.setPreference("trc_SentLI", Boolean.valueOf(true), Tracking.gameName);
            SUtils.setPreference("trc_LI_ver", Tracking.clientVersion, Tracking.gameName);
         }

         // A send without a referrer marks only the launch event, so a referrer arriving later can
         // still be reported.
         if((this.mode == 1 || this.mode == 3) && !finalUrl.contains("action=InstallReferrer")) {
            SUtils.setPreference("trc_SentLI", Boolean.valueOf(true), Tracking.gameName);
            SUtils.setPreference("trc_LI_ver", Tracking.clientVersion, Tracking.gameName);
         }
      } catch (UnknownHostException hostException) {
         ;
      } catch (Exception exception) {
         ;
      }

      Tracking.lock.unlock();
   }
}
