/*
 * Runs an in-app purchase flow that is driven by integer action codes passed in Bundles. getData
 * or handleData copies product, order or request ids into static fields, starts a StateTask thread
 * for actions 0, 1, 2, 6 and 9, and answers actions 7 and 8 at once with response bytes or a
 * locale string. applyAction creates a GMPHelper when needed and either resumes a saved purchase
 * or starts a new one on the path chosen by serviceMode and currentMode. Purchase state is
 * encrypted with StringEncrypter and saved to preferences by save and saveLastItem, and load and
 * applyAction read it back. Bundle keys and the server address come from lookupString, which asks
 * the native nativeSendData for a string.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftOKHM.R;
import com.solsatra.android.ANMP.GloftOKHM.iab.common.DefReader;
import com.solsatra.android.ANMP.GloftOKHM.iab.common.StringEncrypter;
import com.solsatra.android.ANMP.GloftOKHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftOKHM.installer.GameInstaller;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class InAppBilling {
	/**
	 * The billingState values tested below run from 0 to 6, which is wider than these named
	 * constants cover.
	 */
	public static final int STATE_UNDEFINED = -1;
	public static final int STATE_IDLE = 0;
	public static final int STATE_ACTIVE = 1;
	public static final int STATE_PENDING = 2;
	public static final int STATE_DONE = 3;
	/**
	 * save writes the literal 300000L, which equals fiveMinutesMs, as the start time for state 1.
	 */
	static final int oneMinuteMs = 60000;
	static final int fiveMinutesMs = 300000;
	/**
	 * getInstance creates this on first use, and every static entry point works through it.
	 */
	public static InAppBilling instance;
	/**
	 * checkRunningProcesses sets this to serviceMode or to 3, and applyAction reads it together
	 * with serviceMode to choose a purchase call.
	 */
	public static int currentMode;
	/**
	 * Restored from preferences by load and by applyAction, and overwritten by save; applyAction
	 * resumes a purchase when it is 1, 2, 3, 5 or 6.
	 */
	static int billingState;
	static String orderId;
	static String productId;
	static String lastPayload;
	static String extraInfo;
	static String accountId;
	static String userId;
	static String receipt;
	static String requestId;
	static String cachedSignature;
	static boolean busy;
	/**
	 * Guards init, so its thread, hash suffix and UI task are set up only once per process even if
	 * init is called many times.
	 */
	static boolean initialized;
	static boolean isDebug;
	/**
	 * While this is -1, init posts a UiStartTask to the UI thread; the values 0, 1 and 2 each pick
	 * a different purchase call in applyAction.
	 */
	public static int serviceMode;
	/**
	 * Holds the action code most recently passed to applyAction, including codes that applyAction
	 * does not handle.
	 */
	static int lastAction;
	/**
	 * Filled on the first getCachedKey call and kept for the life of the process.
	 */
	private static String cachedKey = null;

	/**
	 * Passed with gameTag to DefReader.decode; publicKey is used when that decode returns null.
	 */
	private static final String encryptedKeyData = "Svlo21PzrjPwp/xH3anuK3ry3sAjEGzmdNFmyceobk2yq28pHBAwMABsJDBzthSmVd52mTSfWgBFb0oUR9+3MyK0a5+XZa6HkhQNowyzcaYMZLlC+qA05IymvhDPsQT74mZwHnpR2bxMtFMiFuDjNVA7p4AnZ8Kwo3whvFnxzAghBD6M/ajdmJIMvmLDwJe5clbbMTJjA+YWUru8yxHCCHUQ83qCf2Qp630VV3sRfETdPoblpFh8RXaXX3QXKEiLV7N5a3PWFGZ/hw4w904Y90K4aAZJ+Lf7HAKMAqpaWlp4Sp5hiHTryTemsLCJTd2ySQ7iZS9LQlgRUskkV0s9N+dZVFeZVRjaLUfEX+9xuJeXAhiZLPwkGBKFIkzeazba8IVqqxnQnmfQWj2Hb0DaXLWHEqJmzIKQXJvUsoMAJyVudzkHZ7wHZ61JlLO9iL91q5aVQFotJz1kSdBsDRLZRbsvNQ5RU2xLGFJy9UbLD2dDoFfU2VohT7LNAv04YJ5m6Wv9yYaL8Ln9pBMmYM5GPA==";
	private static final String gameTag = "OKHM";
	private static final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0apk+aD46nv4t2utni2rYmToO0pFHM9UlqohWyCvaYQo18ElxTRyPLN5cHpyypZltSPNx+QnlZYV9aM/CVoKgTH58djTrnIok8YABn1tz89nHR9wsP5Akz5js3E2AaiJLWm/HsAuERH3pLg/oHoWTBBr0+iXuWUGeLH0KATN/6STKLNZLpdXyHXyQayUzFdSuYKOOnxHVJX79ty5kluCqRlSpfHHOd93lKi6L8+p92RB9pwcXeEjjHfAw7EGzdS7slkE1na/L75TcoBNhQxG9RdvZfnXfWnHJ07n+051qlVwF7FXgbpHrnOpC9uJOFjrSJa+VM25pQfymmzoR6LEDwIDAQAB";

	/**
	 * Stays null until applyAction handles action 0, 1 or 6; actions 2 and 9 rely on it having
	 * been created by then.
	 */
	BillingHelper billingHelper;
	public ServerInfo serverInfo;

	/**
	 * Holds SHA256 hashes that checkRunningProcesses compares against; while the list is empty,
	 * requestServer sends a request and currentMode is forced to 3.
	 */
	ArrayList<String> whitelistHashes = new ArrayList<String>();
	/**
	 * Set from lookupString(0, 137) in init or startMonitoring and appended to each name before
	 * hashing, so hashes computed before it is set use the text null.
	 */
	private String hashSuffix = null;

	static {
		// Resets the shared state to no ids and billing state 0, with both modes at -1, which is
		// the value init checks before it posts UiStartTask.
		billingState = 0;
		orderId = null;
		productId = null;
		lastPayload = null;
		extraInfo = null;
		accountId = null;
		userId = null;
		receipt = null;
		cachedSignature = null;
		busy = false;
		initialized = false;
		isDebug = false;
		serviceMode = -1;
		currentMode = -1;
		requestId = null;
	}

	/**
	 * Reports true only when a plain connect to a fixed public web address succeeds within the 3
	 * second connect timeout; any exception, including a timeout, gives false.
	 */
	private static boolean IsInternetAvaliable() {
		boolean bIsAvailable = false;
		final HttpURLConnection urlc;
		try {
			urlc = (HttpURLConnection) (new URL("http://www.google.com")
					.openConnection());
			urlc.setConnectTimeout(3000);
			urlc.connect();

			bIsAvailable = true;
		} catch (Exception e) {
		}
		return bIsAvailable;
	}

	private Bundle populateBundle(int dataAction, Bundle extras) {
		if (dataAction == 7) {
			byte[] emptyData = new String().getBytes();
			if (billingHelper != null) {
				String str = billingHelper.getResponseData();
				if (str != null) {
					extras.putByteArray(lookupString(0, 31), str.getBytes());
					return extras;
				}
			}
			extras.putByteArray(lookupString(0, 31), emptyData);
			return extras;
		}
		if (dataAction == 8) {
			byte[] emptyData = new String().getBytes();
			String str = Locale.getDefault().toString() + "@currency=";
			if (str != null) {
				extras.putByteArray(lookupString(0, 31), str.getBytes());
				return extras;
			}
			extras.putByteArray(lookupString(0, 31), emptyData);
		}
		return extras;
	}

	/**
	 * Instance form of getData. The ids are written to static fields before the thread starts, so
	 * the StateTask thread sees them, because starting a thread makes earlier writes visible to
	 * it.
	 */
	private Bundle handleData(Bundle extras) {
		int dataAction = extras.getInt(lookupString(0, 30));
		if (dataAction == 1)
			productId = extras.getString(lookupString(0, 35));
		if (dataAction == 9)
			orderId = extras.getString(lookupString(0, 38));
		if (dataAction == 2) {
			requestId = extras.getString(lookupString(0, 40));
			lastPayload = extras.getString(lookupString(0, 35));
		}

		if ((dataAction == 1) || (dataAction == 0) || (dataAction == 6)
				|| (dataAction == 2) || (dataAction == 9)) {
			(new Thread(new StateTask(this, dataAction))).start();
		}

		return populateBundle(dataAction, extras);
	}

	public static String lookupString(int offset, int offset2) {
		Bundle extras = new Bundle();
		extras.putInt("O", offset);
		extras.putInt("I", offset2);
		Bundle result = nativeSendData(extras);

		if (result != null) {
			return result.getString("R");
		}
		return null;
	}

	/**
	 * Synchronized, so StateTask threads started close together run their actions one at a time on
	 * this instance. It returns false only for action codes it has no branch for. Exceptions in
	 * actions 0 and 1 are swallowed, so a failed purchase start leaves no trace here.
	 */
	synchronized boolean applyAction(int dataAction) {
		lastAction = dataAction;
		boolean actionPerformed = true;
		if (dataAction == 1) {
			try {
				if (this.billingHelper == null) {
					this.billingHelper = new GMPHelper(this.serverInfo);
				}
				// A pending record resumes the saved purchase with startPurchase(3) and does not
				// start a new one.
				if (isPending()) {
					StringEncrypter stringSEnc = new StringEncrypter(
							StringEncrypter.getString(R.string.stored_algorithm),
							StringEncrypter.getString(R.string.data));
					String pendingRecord = SUtils.getPreferenceString(
							StringEncrypter.getString(R.string.pending),
							StringEncrypter.getString(R.string.nullValue));
					// A missing or undecryptable record, or one without a separator, counts as not
					// pending.
					Boolean pendingPurchase;
					try {
						pendingPurchase = Boolean.valueOf(stringSEnc.decrypt(pendingRecord).split(
								StringEncrypter.getString(R.string.comma))[0]);
					} catch (Exception e) {
						pendingPurchase = Boolean.valueOf(false);
					}

					if (pendingPurchase.booleanValue()) {
						orderId = stringSEnc
								.decrypt(SUtils
										.getPreferenceString(
												StringEncrypter.getString(R.string.orderId),
												StringEncrypter.getString(R.string.nullValue)));
						productId = stringSEnc
								.decrypt(SUtils
										.getPreferenceString(
												StringEncrypter.getString(R.string.productId),
												StringEncrypter.getString(R.string.nullValue)));
						accountId = stringSEnc
								.decrypt(SUtils.getPreferenceString(
										StringEncrypter.getString(R.string.accountId),
										StringEncrypter.getString(R.string.nullValue)));
						userId = stringSEnc
								.decrypt(SUtils.getPreferenceString(
										StringEncrypter.getString(R.string.userId),
										StringEncrypter.getString(R.string.nullValue)));

						// A state value that cannot be parsed throws and drops to the outer catch,
						// which skips the resume below.
						billingState = Integer.parseInt(stringSEnc.decrypt(
								SUtils.getPreferenceString(
										StringEncrypter.getString(R.string.state),
										StringEncrypter.getString(R.string.nullValue))));
						receipt = stringSEnc.decrypt(SUtils.getPreferenceString(
								StringEncrypter.getString(R.string.receipt),
								StringEncrypter.getString(R.string.nullValue)));

						InAppBilling.getInstance().serverInfo
								.setProductId(productId);

					}
					// When the saved flag was false, billingState keeps its in-memory value.
					// States 0 and 4 resume nothing.
					if ((billingState == 1) || (billingState == 2)
							|| (billingState == 5) || (billingState == 3)
							|| (billingState == 6))
						this.billingHelper.startPurchase(
								3, productId);
				} else {
					// Assumes serverInfo already exists, which init ensures.
					this.serverInfo.setProductId(productId);
					// Must run before the tests below, because it sets currentMode. For example,
					// with serviceMode 0 and a matching hash, currentMode becomes 3, both the
					// first and second tests fail, and startPurchase(1) is called.
					checkRunningProcesses();
					if ((currentMode != 3) && (serviceMode == 0))
						this.billingHelper.buyItem(productId);
					else if (serviceMode == 1)
						this.billingHelper.startPurchase(2,
								productId);
					else if ((currentMode == 3) || (serviceMode == 2))
						this.billingHelper.startPurchase(1,
								productId);
				}
			} catch (Exception e) {
			}
		} else if (dataAction == 0) {
			try {
				if (this.billingHelper == null) {
					this.billingHelper = new GMPHelper(this.serverInfo);
				}
			} catch (Exception e) {
			}
		} else if (dataAction == 2) {
			// No null check here, so an earlier action 0, 1 or 6 must have created the helper.
			this.billingHelper.handleRequest(requestId);
		} else if (dataAction == 6) {
			if (this.serverInfo == null) {
				this.serverInfo = new ServerInfo();
			}
			if (this.billingHelper == null) {
				this.billingHelper = new GMPHelper(this.serverInfo);
			}
			this.billingHelper.refresh();
		} else if (dataAction == 9) {
			if (this.billingHelper != null) {
				this.billingHelper.notifyOrder(orderId);
			}
		} else
			actionPerformed = false;
		return actionPerformed;
	}

	/**
	 * Returns an empty string without calling native code when encryptedData is null. Otherwise it
	 * returns the native reply's R string, or null when there is no reply bundle. The key hash is
	 * optional and is sent only when given.
	 */
	public static String sendKeyedRequest(int actionId,
			String decryptionKeyHash, int callbackId, String encryptedData) {
		String decryptedData = "";
		Bundle dataBundle = new Bundle();

		dataBundle.putInt("O", actionId);
		dataBundle.putInt("I", callbackId);

		if (decryptionKeyHash != null) {
			dataBundle.putByteArray(lookupString(0, 51),
					decryptionKeyHash.getBytes());
		}

		if (encryptedData == null) {
			return decryptedData;
		}

		dataBundle.putByteArray(lookupString(0, 35), encryptedData.getBytes());

		Bundle result = nativeSendData(dataBundle);

		if (result != null) {
			decryptedData = result.getString("R");
		} else {
			decryptedData = null;
		}
		return decryptedData;
	}

	public static String sendSignedRequest(int actionId,
			String decryptionKeyHash, String signature, String encryptedData) {
		String decryptedData = "";

		Bundle dataBundle = new Bundle();

		dataBundle.putInt("O", actionId);

		if (decryptionKeyHash != null) {
			dataBundle.putByteArray(lookupString(0, 51),
					decryptionKeyHash.getBytes());
		}

		// Signature
		if (signature == null) {
			return decryptedData;
		}

		dataBundle.putByteArray(lookupString(0, 50), signature.getBytes());

		// Encrypted Data
		if (encryptedData == null) {
			return decryptedData;
		}
		dataBundle.putByteArray(lookupString(0, 35), encryptedData.getBytes());

		Bundle result = nativeSendData(dataBundle);
		if (result != null) {
			decryptedData = result.getString("R");
		} else {
			decryptedData = null;
		}

		return decryptedData;
	}

	/**
	 * Always calls native code, so the result is the reply's R string or null, and never the
	 * initial empty string.
	 */
	public static String sendStateRequest(int actionId, int param1, int param2,
			String data) {
		String decryptedData = "";
		Bundle dataBundle = new Bundle();

		dataBundle.putInt("O", actionId);
		dataBundle.putInt("L", param1);
		dataBundle.putInt("S", param2);

		if (data != null) {
			dataBundle.putByteArray(lookupString(0, 50), data.getBytes());
		}

		Bundle result = nativeSendData(dataBundle);
		if (result != null) {
			decryptedData = result.getString("R");
		} else {
			decryptedData = null;
		}
		return decryptedData;
	}

	/**
	 * Sends a request only while no hashes are held; the reply goes to a ServerCallback bound to
	 * this instance.
	 */
	final void requestServer() {
		String server = lookupString(0, 136);
		if (this.whitelistHashes.isEmpty()) {
			IABRequestHandler.getInstance().sendRequest(server, null,
					new ServerCallback(this));
		}
	}

	/**
	 * Overwrites every stored purchase field with plain resource or boolean text instead of
	 * encrypted values: pending becomes the none string, ids become empty, state becomes 0, and
	 * the last and responseType entries become false.
	 */
	public static void clear() {
		Boolean myFalse = Boolean.valueOf(false);
		Boolean myTrue = Boolean.valueOf(true);
		SUtils.setPreference(StringEncrypter.getString(R.string.pending),
				SUtils.getContext().getString(R.string.none),
				StringEncrypter.getString(R.string.nullValue));
		SUtils.setPreference(StringEncrypter.getString(R.string.orderId),
				SUtils.getContext().getString(R.string.empty),
				StringEncrypter.getString(R.string.nullValue));
		SUtils.setPreference(StringEncrypter.getString(R.string.productId),
				SUtils.getContext().getString(R.string.empty),
				StringEncrypter.getString(R.string.nullValue));
		SUtils.setPreference(StringEncrypter.getString(R.string.accountId),
				SUtils.getContext().getString(R.string.empty),
				StringEncrypter.getString(R.string.nullValue));
		SUtils.setPreference(StringEncrypter.getString(R.string.userId),
				myTrue.toString(), StringEncrypter.getString(R.string.nullValue));
		SUtils.setPreference(StringEncrypter.getString(R.string.state), 0,
				StringEncrypter.getString(R.string.nullValue));
		SUtils.setPreference(StringEncrypter.getString(R.string.last),
				myFalse.toString(), StringEncrypter.getString(R.string.nullValue));
		SUtils.setPreference(StringEncrypter.getString(R.string.responseType),
				myFalse.toString(), StringEncrypter.getString(R.string.nullValue));
	}

	/**
	 * Does the same setup as the first init call but without the initialized guard. The
	 * MonitorTask thread is started before hashSuffix and serverInfo are assigned.
	 */
	private void startMonitoring() {
		(new Thread(new MonitorTask(this))).start();
		this.hashSuffix = lookupString(0, 137);
		if (this.serverInfo == null) {
			this.serverInfo = new ServerInfo();
		}

		if (serviceMode == -1) {
			InAppBillingPlugin.getActivityContext().runOnUiThread(new UiStartTask(this));
		}
	}

	/**
	 * Static entry point that works through getInstance. It stores the ids from the Bundle, starts
	 * a StateTask for actions 0, 1, 2, 6 and 9, and answers actions 7 and 8 in the same way as
	 * populateBundle.
	 */
	public static Bundle getData(Bundle extras) {
		InAppBilling billingObj = getInstance();
		int dataAction = extras.getInt(lookupString(0, 30));
		if (dataAction == 1)
			productId = extras.getString(lookupString(0, 35));

		if (dataAction == 9) {
			orderId = extras.getString(lookupString(0, 38));
		}

		// Get request id 40
		if (dataAction == 2) {
			requestId = extras.getString(lookupString(0, 40));
			lastPayload = extras.getString(lookupString(0, 35));
		}

		if ((dataAction == 1) || (dataAction == 0) || (dataAction == 6)
				|| (dataAction == 2) || (dataAction == 9))
			new Thread(new StateTask(billingObj, dataAction)).start();

		if (dataAction == 7) {
			byte[] emptyData = new String().getBytes();
			if (billingObj.billingHelper != null) {
				String responseData = billingObj.billingHelper.getResponseData();
				if (responseData != null) {
					extras.putByteArray(lookupString(0, 31),
							responseData.getBytes());
					return extras;
				}
			}
			extras.putByteArray(lookupString(0, 31), emptyData);
			return extras;
		}
		if (dataAction == 8) {
			byte[] emptyData = new String().getBytes();
			String localeText = Locale.getDefault().toString() + "@currency=";
			if (localeText != null) {
				extras.putByteArray(lookupString(0, 31),
						localeText.getBytes());
				return extras;
			}
			extras.putByteArray(lookupString(0, 31), emptyData);
			return extras;
		}
		return extras;
	}

	public static InAppBilling getInstance() {
		if (instance == null) {
			instance = new InAppBilling();
		}
		return instance;
	}

	/**
	 * Returns the first separator field of the decrypted lastItem record. For example, after
	 * saveLastItem(4) with productId gem_pack, the record is gem_pack, false and 4 joined by the
	 * separator, so this returns gem_pack. It returns null on any failure.
	 */
	private static String getLastItem() {
		String decrypted=null;

		StringEncrypter stringSEnc = null;
		try {
			stringSEnc = new StringEncrypter(
					StringEncrypter.getString(R.string.stored_algorithm),
					StringEncrypter.getString(R.string.last_item));
			decrypted = stringSEnc
					.decrypt(SUtils.getPreferenceString(StringEncrypter
									.getString(R.string.lastItem),
							StringEncrypter.getString(R.string.nullValue)))
					.split(StringEncrypter.getString(R.string.comma))[0];
		} catch (Exception e) {
		}
		;
		return decrypted;
	}

	/**
	 * Parses the third separator field of the same record, so the gem_pack example gives 4. A
	 * missing record, a short record or text that cannot be parsed gives 0.
	 */
	private static int getLastState() {
		int lastState;
		lastState = 0;
		StringEncrypter stringSEnc = null;
		try {
			stringSEnc = new StringEncrypter(
					StringEncrypter.getString(R.string.stored_algorithm),
					StringEncrypter.getString(R.string.last_item));
			String decrypted = stringSEnc.decrypt(SUtils.getPreferenceString(StringEncrypter.getString(R.string.lastItem),
							StringEncrypter.getString(R.string.nullValue)));

			decrypted = decrypted.split(StringEncrypter.getString(R.string.comma))[2];
			lastState = Integer.parseInt(decrypted);

		} catch (Exception e) {
		}
		;
		return lastState;
	}

	/**
	 * Reads SDFolder from the installer's preference store and, when the comparison below matches,
	 * substitutes a fixed external files path for this package.
	 */
	private static String getSDFolder() {
		String folderName = SUtils
				.getPreferenceString("SDFolder", GameInstaller.mPreferencesName);
		if (folderName == "") {
			folderName = "/sdcard/Android/data/com.solsatra.android.ANMP.GloftOKHM/files";
		}
		return folderName;
	}

	/**
	 * Once the decode has failed, cachedKey holds publicKey and is no longer null, so the decode
	 * is never tried again.
	 */
	public static String getCachedKey() {
		if (cachedKey == null) {
			cachedKey = DefReader.getInstance().decode(encryptedKeyData, gameTag);
		}
		if (cachedKey == null) {
			cachedKey = publicKey;
		}
		return cachedKey;
	}

	/**
	 * The context is set on every call, before any preference access. initialized is set before
	 * the setup work runs, so a second call skips that work.
	 */
	public static void init(Context context) {
		SUtils.setContext(context);
		if (!initialized) {
			initialized = true;
			InAppBilling billing = getInstance();
			new Thread(new MonitorTask(billing)).start();
			billing.hashSuffix = lookupString(0, 137);
			if (billing.serverInfo == null) {
				billing.serverInfo = new ServerInfo();
			}
			if (serviceMode == -1)
				InAppBillingPlugin.getActivityContext().runOnUiThread(new UiStartTask(billing));
		}
	}

	/**
	 * Boolean.valueOf returns true only for the text true, ignoring case, so a missing value or
	 * any other stored text gives false.
	 */
	private static boolean isGoogleResponse() {
		String res = SUtils.getPreferenceString(
				StringEncrypter.getString(R.string.responseType),
				StringEncrypter.getString(R.string.nullValue));
		boolean bIsGoogle = false;
		try {
			Boolean googleResponse = Boolean.valueOf(res);
			bIsGoogle = googleResponse.booleanValue();
		} catch (Exception e) {
			bIsGoogle = false;
		}
		
		return bIsGoogle;
	}

	/**
	 * Decrypts the pending record with the last_item key and reads its first separator field; any
	 * exception leaves the result false.
	 */
	private static boolean isPending() {
		StringEncrypter stringSEnc = null;
		boolean pending = false;
		try {
			stringSEnc = new StringEncrypter(
					StringEncrypter.getString(R.string.stored_algorithm),
					StringEncrypter.getString(R.string.last_item));
			String pendingRecord = stringSEnc.decrypt(SUtils.getPreferenceString(
									   StringEncrypter.getString(R.string.pending),
									   StringEncrypter.getString(R.string.nullValue)));
			pending = Boolean.valueOf(pendingRecord.split(
					StringEncrypter.getString(R.string.comma))[0]);
		} catch (Exception e) {
		}
		;
		return pending;
	}

	/**
	 * Does the same restore as the pending branch in applyAction but resumes nothing. Only reading
	 * the pending flag is guarded; decrypt or parse failures in the later fields propagate to the
	 * caller. It needs serverInfo to be set, which init ensures.
	 */
	static void load() {

		StringEncrypter stringSEnc = new StringEncrypter(
				StringEncrypter.getString(R.string.stored_algorithm),
				StringEncrypter.getString(R.string.data));
		String pendingRecord = SUtils.getPreferenceString(
				StringEncrypter.getString(R.string.pending),
				StringEncrypter.getString(R.string.nullValue));
		Boolean pendingPurchase;
		try {
			pendingPurchase = Boolean.valueOf(stringSEnc.decrypt(pendingRecord).split(
					StringEncrypter.getString(R.string.comma))[0]);
		} catch (Exception e) {
			pendingPurchase = Boolean.valueOf(false);
		}

		if (pendingPurchase.booleanValue() == true) {
			orderId = stringSEnc.decrypt(SUtils.getPreferenceString(
					StringEncrypter.getString(R.string.orderId),
					StringEncrypter.getString(R.string.nullValue)));
			productId = stringSEnc.decrypt(SUtils.getPreferenceString(
					StringEncrypter.getString(R.string.productId),
					StringEncrypter.getString(R.string.nullValue)));
			accountId = stringSEnc.decrypt(SUtils.getPreferenceString(
					StringEncrypter.getString(R.string.accountId),
					StringEncrypter.getString(R.string.nullValue)));
			userId = stringSEnc.decrypt(SUtils.getPreferenceString(
					StringEncrypter.getString(R.string.userId),
					StringEncrypter.getString(R.string.nullValue)));

			billingState = Integer.parseInt(stringSEnc.decrypt(SUtils
					.getPreferenceString(
							StringEncrypter.getString(R.string.state),
							StringEncrypter.getString(R.string.nullValue))));
			receipt = stringSEnc.decrypt(SUtils.getPreferenceString(
					StringEncrypter.getString(R.string.receipt),
					StringEncrypter.getString(R.string.nullValue)));

			InAppBilling.getInstance().serverInfo.setProductId(productId);
		}
	}

	public static native void nativeInit(Context context);

	/**
	 * Every request helper in this class sends its Bundle through this native method and reads the
	 * R string of the reply.
	 */
	public static native Bundle nativeSendData(Bundle bundle);

	/**
	 * Encrypts a fixed pending record (true, false, false) and each id, writing the empty resource
	 * string for null ids. The start time is 300000 for state 1, the current time for states 2, 3,
	 * 4 and 6, and 0 for any other state. billingState is set last.
	 */
	private static void save(int currentState) {
		StringEncrypter stringSEnc = new StringEncrypter(
				StringEncrypter.getString(R.string.stored_algorithm),
				StringEncrypter.getString(R.string.other));
		String str = Boolean.valueOf(true).toString()
				+ StringEncrypter.getString(R.string.comma)
				+ Boolean.valueOf(false).toString()
				+ StringEncrypter.getString(R.string.comma)
				+ Boolean.valueOf(false).toString();
		new StringBuilder().append(Boolean.valueOf(false).toString())
				.append(StringEncrypter.getString(R.string.comma)).append(stringSEnc.getKey())
				.append(StringEncrypter.getString(R.string.comma)).append(Boolean.valueOf(true).toString());
		new StringBuilder().append(Boolean.valueOf(false).toString())
				.append(StringEncrypter.getString(R.string.comma)).append(stringSEnc.getKey())
				.append(StringEncrypter.getString(R.string.comma)).append(Boolean.valueOf(false).toString());
		new StringBuilder().append(Boolean.valueOf(true).toString())
				.append(StringEncrypter.getString(R.string.comma)).append(stringSEnc.getKey())
				.append(StringEncrypter.getString(R.string.comma)).append(Boolean.valueOf(true).toString());
		SUtils.setPreference(StringEncrypter.getString(R.string.pending),
				stringSEnc.encrypt(str), StringEncrypter.getString(R.string.nullValue));
		SUtils.setPreference(StringEncrypter.getString(R.string.orderId),
				stringSEnc.encrypt((orderId != null) ? orderId : SUtils
						.getContext().getString(R.string.empty)),
				StringEncrypter.getString(R.string.nullValue));
		SUtils.setPreference(StringEncrypter.getString(R.string.productId),
				stringSEnc.encrypt((productId != null) ? productId : SUtils
						.getContext().getString(R.string.empty)),
				StringEncrypter.getString(R.string.nullValue));
		SUtils.setPreference(StringEncrypter.getString(R.string.accountId),
				stringSEnc.encrypt((accountId != null) ? accountId : SUtils
						.getContext().getString(R.string.empty)),
				StringEncrypter.getString(R.string.nullValue));
		SUtils.setPreference(StringEncrypter.getString(R.string.userId),
				stringSEnc.encrypt((userId != null) ? userId : SUtils.getContext()
						.getString(R.string.empty)), StringEncrypter.getString(R.string.nullValue));
		SUtils.setPreference(
				StringEncrypter.getString(R.string.state),
				stringSEnc.encrypt(currentState
						+ SUtils.getContext().getString(R.string.empty)),
				StringEncrypter.getString(R.string.nullValue));

		long ms = 0L;
		if (currentState == 1)
			ms = 300000L;
		else if ((currentState == 2) || (currentState == 4)
				|| (currentState == 3) || (currentState == 6))
			ms = System.currentTimeMillis();
		SUtils.setPreference(StringEncrypter.getString(R.string.startTime),
				ms + SUtils.getContext().getString(R.string.empty),
				StringEncrypter.getString(R.string.nullValue));
		billingState = currentState;
	}

	/**
	 * Writes productId, false and the extra value joined by the separator and encrypted with the
	 * last_item key, which getLastItem and getLastState read back. A null productId is written as
	 * the text null.
	 */
	public static void saveLastItem(int extra) {
		StringEncrypter stringSEnc = new StringEncrypter(
				StringEncrypter.getString(R.string.stored_algorithm),
				StringEncrypter.getString(R.string.last_item));
		new StringBuilder().append(Boolean.valueOf(false).toString())
				.append(StringEncrypter.getString(R.string.comma)).append(stringSEnc.getKey())
				.append(StringEncrypter.getString(R.string.comma)).append(Boolean.valueOf(true).toString());
		new StringBuilder().append(Boolean.valueOf(false).toString())
				.append(StringEncrypter.getString(R.string.comma)).append(stringSEnc.getKey())
				.append(StringEncrypter.getString(R.string.comma)).append(Boolean.valueOf(false).toString());

		String str = productId + StringEncrypter.getString(R.string.comma)
				+ Boolean.valueOf(false).toString()
				+ StringEncrypter.getString(R.string.comma) + extra;
		new StringBuilder().append(Boolean.valueOf(true).toString())
				.append(StringEncrypter.getString(R.string.comma)).append(stringSEnc.getKey())
				.append(StringEncrypter.getString(R.string.comma)).append(Boolean.valueOf(true).toString());
		SUtils.setPreference(StringEncrypter.getString(R.string.lastItem),
				stringSEnc.encrypt(str), StringEncrypter.getString(R.string.nullValue));
	}

	/**
	 * Writes the none resource to the responseType entry that isGoogleResponse reads.
	 */
	private static void saveNoGoogleReponse() {
		SUtils.setPreference(
				StringEncrypter.getString(R.string.responseType),
				StringEncrypter.getString(R.string.none),
				StringEncrypter.getString(R.string.nullValue));
	}

	// Sets currentMode to 3 when a running service or process matches one of the whitelisted hashes.
	public final void checkRunningProcesses() {
		// With no hashes loaded, it asks the server for them and falls back to mode 3 at once.
		if (this.whitelistHashes.isEmpty()) {
			requestServer();
			currentMode = 3;
		} else {
			
			try {
				// Starts from serviceMode, and any hash match, empty process list or exception
				// overrides it with 3.
				currentMode = serviceMode;
				Class<?> clazz = Class.forName("android.content.Context");
				Method getSystemService = clazz.getMethod("getSystemService", String.class);
				// Reaches the activity manager by reflection, through Context.getSystemService
				// with the activity service name on the plugin's activity.
				Object activityManager = getSystemService.invoke(InAppBillingPlugin.getActivityContext(), "activity");

				Method getRunningAppsMethod = activityManager.getClass().getMethod("getRunningServices", int.class);
				// Integer.MAX_VALUE asks for every running service.
				List<?> services = (List<?>) getRunningAppsMethod.invoke(activityManager, Integer.MAX_VALUE);

				Method myWrappedMethod;
				// Services are checked only on SDK 25 and below. An empty service list there
				// returns with currentMode left at serviceMode, and the process check is skipped.
				if(Build.VERSION.SDK_INT <= 25)
				{
					if(services == null || services.isEmpty())
					{
						return;
					}
					// The field and the getClassName method are looked up from the first entry and
					// reused for every entry.
					Field serviceFeild = services.get(0).getClass().getField("service");
					Class<?> componentName = null;
					Method getClassName = null;
					for(Iterator<?> it = services.iterator(); it.hasNext();)
					{
						Object component = serviceFeild.get(it.next());
						if(componentName == null)
						{
							componentName = component.getClass();
							getClassName = componentName.getMethod("getClassName");
						}
						IABRequestHandler iabHandler = IABRequestHandler.getInstance();
						// The hash is SHA256 of the service class name followed by hashSuffix.
						final String val = iabHandler.SHA256(getClassName.invoke(component) + this.hashSuffix);
						if(this.whitelistHashes.contains(val))
						{
							currentMode = 3;
							return;
						}
					}
				}

				myWrappedMethod = activityManager.getClass().getMethod("getRunningAppProcesses");
				services.clear();
				List<?> services2 = (List<?>) myWrappedMethod.invoke(activityManager);

				// For example, with serviceMode 0 on SDK 30 and no process hash in the list,
				// currentMode stays 0, so applyAction calls buyItem.
				if(services2 != null && !services2.isEmpty()){
					Field serviceFeild2 = services2.get(0).getClass().getField("processName");
					for(Iterator<?> it = services2.iterator(); it.hasNext();){
						Object component2 = serviceFeild2.get(it.next());
						IABRequestHandler iabHandler = IABRequestHandler.getInstance();
						final String val = iabHandler.SHA256(component2 + this.hashSuffix);
						if(this.whitelistHashes.contains(val)){
							currentMode = 3;
							return;
						}
					}
				} else{
						// An empty or null process list also forces mode 3.
						currentMode = 3;
				}
			} 
			catch (Exception e) {
				currentMode = 3;
			}
			
		}
	}

	/**
	 * Returns null until applyAction has handled action 0, 1 or 6.
	 */
	public final BillingHelper getBillingHelper() {
		return this.billingHelper;
	}
}
