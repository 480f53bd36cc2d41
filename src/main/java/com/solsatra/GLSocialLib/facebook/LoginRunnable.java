/*
 * Starts a login. It makes sure an active session exists, replacing it with a fresh one if it is
 * already opened or closed, then opens it for reading with the configured permissions and the
 * shared login callback.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

final class LoginRunnable
  implements Runnable
{
  public final void run() {
	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Login()");
	FacebookAndroidGLSocialLib.isActive = true;
	Session session = Session.getActiveSession();

	if (session == null) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: m_session is null");
		// A session built here also supplies the application id that is stored in s_appId for
		// later requests.
		session = new Session.Builder(FacebookAndroidGLSocialLib.s_instance.m_context).build();
		FacebookAndroidGLSocialLib.s_appId = session.getApplicationId();
		Session.setActiveSession(session);
	}

	if (session != null) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: s_instance.m_session.state = " + session.getState());
		FacebookAndroidGLSocialLib.s_isLoginRequest = true;

		// A session that is already opened or closed is swapped for a new one built from the same
		// context, so the next check sees an unopened session.
		if (session.isOpened() || session.isClosed()) {
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: re-create a Session" );
			session = new Session.Builder(FacebookAndroidGLSocialLib.s_instance.m_context).build();
			session.addCallback(FacebookAndroidGLSocialLib.LoginCallback);
			Session.setActiveSession(session);
		}

		// Opens for read with s_loginReadPermissions. State changes go to LoginCallback, the same
		// callback attached to a re-created session above.
		if (!session.isOpened() && !session.isClosed()) {
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: permissions");
			Session.OpenRequest openRequest = new Session.OpenRequest(FacebookAndroidGLSocialLib.s_instance.m_activity);
			openRequest.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: statusCallback");
			openRequest.setCallback(FacebookAndroidGLSocialLib.LoginCallback);
			openRequest.setPermissions(FacebookAndroidGLSocialLib.s_loginReadPermissions);
			session.openForRead(openRequest);
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: openForRead");
		} else {
			Session.openActiveSession(FacebookAndroidGLSocialLib.s_instance.m_activity, true, FacebookAndroidGLSocialLib.LoginCallback);
		}
	}
  }
}
