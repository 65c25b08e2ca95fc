package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dalnezo.app.android.auth.screens.socials.ExternalBrowserAuthActivity;

public final class BrowserUrlLoader implements ValueCallback {
    public final Uri uri;
    public final WebView webView;

    public BrowserUrlLoader(WebView webView, Uri uri) {
        this.webView = webView;
        this.uri = uri;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // True and false lead to the same load. A non-Boolean value throws ClassCastException.
        Boolean bool = (Boolean) value;
        int requestCode = ExternalBrowserAuthActivity.DEFAULT_REQUEST_CODE;
        String uri = this.uri.toString();
        // The stored uri is loaded on every callback.
        this.webView.loadUrl(uri);
    }
}
