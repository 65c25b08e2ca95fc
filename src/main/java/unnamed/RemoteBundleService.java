package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** Provides remote method invocation for bundle invocation. */
public interface RemoteBundleService extends IInterface {
  /**
   * Every method is a binder call, so each can throw RemoteException when the remote process dies
   * or the transaction fails; callers must handle that.
   */
  Bundle callWithBundle(int apiVersion, String packageName, String methodName, Bundle bundle)
      throws RemoteException;

  /**
   * Returns nothing; any result arrives later through the callback rather than as a return value.
   */
  void sendBundleAsync(String packageName, Bundle bundle, WeakBillingCallback callback)
      throws RemoteException;

  /**
   * Returns an int code rather than a Bundle, unlike most calls here.
   */
  int checkPermission(int callingUid, String uriString, String accessMode) throws RemoteException;

  Bundle fetchBundle(String packageName, String namespace, String attribute) throws RemoteException;

  Bundle invokeWithExtras(
      int apiVersion, String packageName, String method, String string1, Bundle extras)
      throws RemoteException;

  Bundle invokeWithOptions(
      int apiVersion, String packageName, String method, Bundle bundle1, Bundle bundle2)
      throws RemoteException;

  Bundle getBundleForAccount(String packageName, String accountName) throws RemoteException;

  Bundle requestBundle(String packageName, String bundleName, Bundle params) throws RemoteException;

  int runCommand(int start, String command, String args, Bundle extras) throws RemoteException;
}
