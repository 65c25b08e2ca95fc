package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Turns a finished task into a RequestResult and posts it to the ApiManager handler, but only
 * while the manager is active and scanning is not disabled.
 */
public final class ResultCompleteListener implements OnCompleteListener {
    public final ApiManager apiManager;
    public final int requestCode;
    public final ClientKey clientKey;
    public final long timeoutMillis;
    public final long startElapsed;

    public ResultCompleteListener(ApiManager apiManager, int requestCode, ClientKey clientKey, long timeoutMillis, long startElapsed) {
        this.apiManager = apiManager;
        this.requestCode = requestCode;
        this.clientKey = clientKey;
        this.timeoutMillis = timeoutMillis;
        this.startElapsed = startElapsed;
    }

    /**
     * Returns the retry rule that permits another attempt for errorCode, or null. An
     * included-codes list takes precedence: when present, the excluded list is ignored. A request
     * whose attempts already reached maxNumOfAttempts gets null.
     */
    public static RetryRule findMatchingRule(ClientRequest clientRequest, SignInClient signInClient, int errorCode) {
        RetryRule retryRule = null;
        ClientSettings settings = signInClient.settings;
        if (settings != null) {
            retryRule = settings.retryRule;
        }
        // A missing or disabled rule allows no retry.
        if (retryRule == null || !retryRule.enabled) {
            return null;
        }
        int[] includedCodes = retryRule.includedCodes;
        if (includedCodes != null) {
            boolean included = false;
            for (int includedCode: includedCodes) {
                if (includedCode == errorCode) {
                    included = true;
                    break;
                }
            }
            if (!included) {
                return null;
            }
        } else {
            int[] excludedCodes = retryRule.excludedCodes;
            if (excludedCodes != null) {
                for (int excludedCode: excludedCodes) {
                    if (excludedCode == errorCode) {
                        return null;
                    }
                }
            }
        }
        int numOfAttempts = clientRequest.numOfAttempts;
        if (numOfAttempts >= retryRule.maxNumOfAttempts) {
            return null;
        }
        return retryRule;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        ApiManager apiManager = this.apiManager;
        if (apiManager.isActive()) {
            ScanConfig scanConfig = ConfigProvider.getInstance().scanConfig;
            // A null config counts as enabled and falls back to the defaults below.
            if (scanConfig == null || scanConfig.enabled) {
                ClientKey key = this.clientKey;
                ClientRequest clientRequest = (ClientRequest) apiManager.clientRequests.get(key);
                if (clientRequest != null) {
                    Api.Client client = clientRequest.client;
                    if (client instanceof SignInClient) {
                        SignInClient signInClient = (SignInClient) client;
                        long timeoutMillis = this.timeoutMillis;
                        // Retry needs a positive timeout, and with a config it also needs
                        // scanConfig.retryEnabled.
                        boolean retryEnabled = timeoutMillis > 0L;
                        int requestType = signInClient.requestType;
                        int version;
                        int timeout;
                        int maxNumOfAttempts;
                        if (scanConfig != null) {
                            retryEnabled &= scanConfig.retryEnabled;
                            boolean hasSettings = signInClient.settings != null;
                            timeout = scanConfig.timeout;
                            version = scanConfig.version;
                            if (hasSettings && !signInClient.isUnauthenticated()) {
                                // The request code is used as the error code for rule matching; no
                                // matching rule means nothing is reported at all.
                                RetryRule rule = findMatchingRule(clientRequest, signInClient, this.requestCode);
                                if (rule == null) {
                                    return;
                                }
                                // This replaces the earlier config flag, so a rule decides alone
                                // whether retry is on.
                                retryEnabled = rule.overridable && timeoutMillis > 0L;
                                maxNumOfAttempts = rule.maxNumOfAttempts;
                            } else {
                                maxNumOfAttempts = scanConfig.maxNumOfAttempts;
                            }
                        } else {
                            // Defaults when no config exists: 5000 timeout, version 0, at most 100
                            // attempts.
                            timeout = 5000;
                            version = 0;
                            maxNumOfAttempts = 100;
                        }
                        int statusCode;
                        int errorCode = 0;
                        // Status codes: 0 success, 100 cancelled, 101 a non-ApiException failure;
                        // the last two always carry error code -1.
                        if (task.isSuccessful()) {
                            statusCode = 0;
                        } else if (task.isCanceled()) {
                            errorCode = -1;
                            statusCode = 100;
                        } else {
                            Exception exception = task.getException();
                            if (exception instanceof ApiException) {
                                Status status = ((ApiException) exception).status;
                                statusCode = status.a;
                                ErrorInfo errorInfo = status.d;
                                if (errorInfo != null) {
                                    errorCode = errorInfo.code;
                                } else {
                                    errorCode = -1;
                                }
                            } else {
                                statusCode = 101;
                                errorCode = -1;
                            }
                        }
                        long currentTimeMillis;
                        int elapsedTime = -1;
                        // Timing is recorded only when retry is on; otherwise timeout and
                        // timestamp are zeroed and elapsed stays -1.
                        if (retryEnabled) {
                            currentTimeMillis = System.currentTimeMillis();
                            // Elapsed time uses the monotonic clock and is cast to int, so gaps
                            // beyond about 24.8 days would wrap.
                            elapsedTime = (int) (SystemClock.elapsedRealtime() - this.startElapsed);
                        } else {
                            timeoutMillis = 0L;
                            currentTimeMillis = 0L;
                        }
                        RequestResult first = new RequestResult(this.requestCode, statusCode, errorCode, timeoutMillis, currentTimeMillis, null, null, requestType, elapsedTime);
                        ResultWrapper resultWrapper = new ResultWrapper(first, version, timeout, maxNumOfAttempts);
                        // Hands the result over to the manager's handler thread.
                        Handler handler = apiManager.handler;
                        // Message 18 is the code the manager's handler uses for this wrapper.
                        handler.sendMessage(handler.obtainMessage(18, resultWrapper));
                    }
                }
            }
        }
    }
}
