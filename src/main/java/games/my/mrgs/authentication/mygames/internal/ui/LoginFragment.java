/*
 * Shows the WebView login as a dialog fragment. onAttach builds a MyGamesLoginController from the
 * fragment arguments. onCreateView enables cookies, JavaScript and DOM storage, then loads the
 * controller's auth URL. Each navigation goes through LoginWebViewClient: it shows the loader
 * while a page loads and lets the controller claim the redirect URL, which ends the login. A back
 * press or an SSL error sends an error through the same controller before dismissing, so the
 * caller's callback hears about those exits too.
 */
package games.my.mrgs.authentication.mygames.internal.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.ui.graphics.Api26Outlines;

import app.ui.util.ErrorFactory;

import games.my.cloud.tv.R;
import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.authentication.MRGSAuthenticationError;
import games.my.mrgs.authentication.internal.Dismissible;

public final class LoginFragment extends DialogFragment implements Dismissible {

	public MyGamesLoginController loginController;
	public WebView webView;
	public View loader;

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so the controller exists when buildAuthUrl is called
		// below; the arguments must be the bundle built by openWebViewLogin, because the
		// constructor reads extras without a null check.
		loginController = new MyGamesLoginController(this, getArguments());
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Back press counts as a user cancel rather than a silent close; inside this anonymous
		// Dialog, dismiss() resolves to the dialog's own method, not the fragment's.
		return new Dialog(getActivity(), R.style.LoginFragmentTheme) {
			@Override
			public final void onBackPressed() {
				loginController.sendError(new MRGSError(MRGSAuthenticationError.USER_CANCELED.code,
						MRGSAuthenticationError.USER_CANCELED.description));
				dismiss();
			}
		};
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.login_fragment, container);
		webView = (WebView) root.findViewById(R.id.webview);
		loader = root.findViewById(R.id.loader);

		WebSettings webSettings = webView.getSettings();
		// Cookies, including third-party ones on Lollipop and later where that setting exists, let
		// the login pages keep their session inside this WebView.
		CookieManager.setAcceptFileSchemeCookies(true);
		CookieManager.getInstance().setAcceptCookie(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		webView.setWebViewClient(new LoginWebViewClient());
		webView.setWebChromeClient(new LoginChromeClient());
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setMinimumFontSize(1);
		webSettings.setMinimumLogicalFontSize(1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Api26Outlines.disableSafeBrowsing(webSettings);
        }
		
		// Loading starts here; onPageStarted and onPageFinished then toggle the loader view for
		// this and every later page.
		webView.loadUrl(loginController.buildAuthUrl());

		return root;
	}

	/**
	 * Forwards page console output to the SDK log as "level - message" and keeps the default
	 * handling.
	 */
	public static final class LoginChromeClient extends WebChromeClient {

		@Override
		public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			MRGSLog.vp("MRGSMyGames Console "
					+ String.format("%s - %s", consoleMessage.messageLevel(), consoleMessage.message()));
			return super.onConsoleMessage(consoleMessage);
		}
	}

	public final class LoginWebViewClient extends WebViewClient {
		@Override
		public final void onPageFinished(WebView view, String url) {
			loader.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			loader.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
			// If no controller exists yet, nothing is reported and the dialog stays open.
			// Otherwise a primary error of 3 gives the message "ssl error with code: 3", and a
			// null error gives plain "ssl error".
			if (loginController != null) {
				String errorMessage = error != null ? "ssl error with code: " + error.getPrimaryError() : "ssl error";
				MRGSError e = ErrorFactory.create(errorMessage);
				loginController.sendError(e);
				dismiss();
			}
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			return loginController.handleRedirect(url);
		}
	}
}
