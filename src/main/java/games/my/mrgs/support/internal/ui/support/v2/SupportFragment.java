/*
 * Support widget screen: builds in code a full-size WebView with JavaScript enabled and a centred
 * progress bar. It tells its SupportHost when the view appears and goes away, and reports to the
 * caller's ResultReceiver at most once. The result is sent either through sendError or when the
 * fragment is destroyed for good, whichever comes first, and resultSent blocks any later attempt.
 * host and callback are public fields; host must be set before the view is created for the host
 * notifications to happen.
 */
package games.my.mrgs.support.internal.ui.support.v2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import games.my.mrgs.MRGSError;
import games.my.mrgs.support.internal.ui.support.UiCallbackProxy;

/**
 * The support widget: a web view (with a progress bar until the page is asked for) driven by its
 * host. The caller's callback hears once how the screen closed.
 */
public final class SupportFragment extends Fragment implements SupportView {
    public WebView webView;
    public ProgressBar progressBar;
    public SupportHost host;
    public ResultReceiver callback;
    /**
     * Guards sendResult so the caller hears only the first outcome, either an error or a plain
     * close.
     */
    public boolean resultSent;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new WebView(inflater.getContext());
        // JavaScript and DOM storage are switched on for the widget page; setting a WebViewClient
        // keeps link navigation inside this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(inflater.getContext());
        // Added after the web view, so it draws on top of it, centred.
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a host the view is shown but nothing drives it.
        if (host != null) {
            host.onViewReady();
        }
    }

    @Override
    public void onDestroyView() {
        // The host is told before the superclass tears the view down, while webView is still set.
        if (host != null) {
            host.onViewDestroyed();
        }
        super.onDestroyView();
    }

    /**
     * Skipped during configuration changes such as rotation, where the activity is rebuilt and the
     * screen is not really closed; a fragment with no activity counts as closed.
     */
    @Override
    public void onDestroy() {
        // Closed by the player (back): the caller hears of it without an error.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            sendResult(null);
        }
        super.onDestroy();
    }

    public void sendError(String message) {
        // Wraps the message in an MRGSError with code -1; since only one result is sent, a later
        // close then sends nothing.
        sendResult(new MRGSError("games.my.mrgs.support", -1, message));
    }

    public void closeSupport() {
        if (getActivity() != null) {
            // Finishing the activity later destroys this fragment; its onDestroy result is dropped
            // if sendError has already reported.
            getActivity().finish();
        }
    }

    private void sendResult(MRGSError error) {
        // With no callback the result is dropped and resultSent stays false.
        if (resultSent || callback == null) {
            return;
        }
        resultSent = true;
        Bundle data = null;
        if (error != null) {
            data = new Bundle();
            data.putParcelable(UiCallbackProxy.KEY_ERROR, error);
        }
        // Result code 0 with no bundle means a plain close; code 1 carries the error under
        // KEY_ERROR, which UiCallbackProxy reads back.
        callback.send(error == null ? 0 : 1, data);
    }
}
