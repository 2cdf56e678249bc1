package games.my.mrgs.billing.internal.mygames;

import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import games.my.mrgs.MRGSLog;

public final class BillingWebViewClient extends WebViewClient {

    public final BillingWebViewListener listener;

    public BillingWebViewClient(BillingWebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Handle an error from the SSL layer.
     *
     * @param view    The WebView that is initiating the callback.
     * @param handler An SslErrorHandler object that will handle the user's response.
     * @param error   The SSL error object.
     */
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        String errorCode = error != null ? "ssl error with code: " + error.getPrimaryError() : "ssl error";
        MRGSLog.error("MyGamesBillingWebViewClient#onReceivedSslError: " + errorCode);

        super.onReceivedSslError(view, handler, error);
    }

    /**
     * Give the host application a chance to take over the control when a new
     * url is about to be loaded in the current WebView. <br>
     *
     * @param view WebView
     * @param url  url
     * @return boolean True if the url has been handled here, otherwise false
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url != null) {

            final int BILLING_ERROR_INVALID_WEB_PARAMS = 6;

            // A redirect to the 400 page means the request parameters were rejected.
            if (url.startsWith("https://billing.example/pub/400.html") || url.startsWith("https://billing-dev.example/pub/400.html")) {
                MyGamesBillingActivity activity = (MyGamesBillingActivity) listener;
                if (!activity.resultSent) {
                    activity.resultSent = true;
                    Intent intent = new Intent("games.my.mrgs.mygames.billing.PURCHASES_UPDATED");
                    intent.setPackage(activity.getApplicationContext().getPackageName());
                    intent.putExtra("response_code", BILLING_ERROR_INVALID_WEB_PARAMS);
                    intent.putExtra("response_message", "Invalid web params.");
                    activity.sendBroadcast(intent);
                    activity.finish();
                }
                return true;
            }
        }

        return false;
    }

    // Implemented by the billing activity that owns this client.
    public interface BillingWebViewListener {
    }
}
