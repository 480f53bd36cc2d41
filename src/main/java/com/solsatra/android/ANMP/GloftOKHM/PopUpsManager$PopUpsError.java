package com.solsatra.android.ANMP.GloftOKHM;

/**
 * Codes are passed as plain ints to native code, so their numeric values must stay stable.
 */
public enum PopUpsManager$PopUpsError
{
  E_UNDEFINED(-1),
  E_SUCCESSFUL(0),
  E_FILE_NOT_VALID(1),
  E_FILE_DOWNLONDING(2),
  E_FILE_DOWNLOND_FAILED(3),
  E_BRIDGE_CLASS_NEVER_INIT(4),
  E_UNZIP_FAILED(5),
  E_FAILED_TO_CREATE_WEBVIEW(6);

  private final int code;

  private PopUpsManager$PopUpsError(int paramInt)
  {
    this.code = paramInt;
  }

  public final int getCode()
  {
    return this.code;
  }
}
