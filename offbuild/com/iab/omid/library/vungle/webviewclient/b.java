package com.iab.omid.library.vungle.webviewclient;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Wraps another WebViewClient and forwards every callback to it unchanged; only the two
 * URL-loading overrides run a check of their own before delegating.
 */
public class b extends WebViewClient {

	// Every callback is forwarded to this client.
	private final WebViewClient a_6;

	/**
	 * The delegate is stored without a null check, so a null delegate surfaces as a
	 * NullPointerException on the first callback rather than here.
	 */
	public b(WebViewClient delegate) {
		this.a_6 = delegate;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		a_6.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		a_6.onFormResubmission(view, dontResend, resend);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		a_6.onLoadResource(view, url);
	}

	@Override
	public void onPageCommitVisible(WebView view, String url) {
		a_6.onPageCommitVisible(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		a_6.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		a_6.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
		a_6.onReceivedClientCertRequest(view, request);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		a_6.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		a_6.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		a_6.onReceivedHttpError(view, request, errorResponse);
	}

	@Override
	public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
		a_6.onReceivedLoginRequest(view, realm, account, args);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		a_6.onReceivedSslError(view, handler, error);
	}

	@Override
	public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
		// The delegate's answer goes back to WebView as is, so the delegate alone decides whether
		// the host survives a lost render process.
		return a_6.onRenderProcessGone(view, detail);
	}

	@Override
	public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
		a_6.onSafeBrowsingHit(view, request, threatType, callback);
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		a_6.onScaleChanged(view, oldScale, newScale);
	}

	@Override
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		a_6.onUnhandledKeyEvent(view, event);
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		a_6.onReceivedError(view, request, error);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		// A null result from the delegate lets WebView load the resource itself.
		return a_6.shouldInterceptRequest(view, request);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return a_6.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return a_6.shouldOverrideKeyEvent(view, event);
	}

	// URLs matched by a.a are consumed here and never reach the delegate.
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return a.a(url) ? true : a_6.shouldOverrideUrlLoading(view, url);
	}

	/**
	 * Same rule as the String overload: a URL matched by a.a returns true without the delegate
	 * being asked.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		return a.a(request.getUrl().toString()) ? true : a_6.shouldOverrideUrlLoading(view, request);
	}
}
