/*
 * Wraps another WebViewClient and forwards each callback it overrides to that client unchanged,
 * passing back the delegate's return value where the callback has one. The two
 * shouldOverrideUrlLoading overloads are the exception: they first test the URL with a.a and
 * answer true themselves on a match. Callbacks this class does not override run WebViewClient's
 * own defaults rather than reaching the delegate.
 */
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

public class b extends WebViewClient {

	// Every callback is forwarded to this client.
	private final WebViewClient delegate;

	/**
	 * The delegate is stored as given with no null check, so a null delegate shows up as a
	 * NullPointerException on the first forwarded callback rather than here.
	 */
	public b(WebViewClient delegate) {
		this.delegate = delegate;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		delegate.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		delegate.onFormResubmission(view, dontResend, resend);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		delegate.onLoadResource(view, url);
	}

	@Override
	public void onPageCommitVisible(WebView view, String url) {
		delegate.onPageCommitVisible(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		delegate.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		delegate.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
		delegate.onReceivedClientCertRequest(view, request);
	}

	/**
	 * This int-code overload and the WebResourceError overload further down are forwarded
	 * separately, so the delegate receives whichever form the WebView actually calls.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		delegate.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		delegate.onReceivedHttpError(view, request, errorResponse);
	}

	@Override
	public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
		delegate.onReceivedLoginRequest(view, realm, account, args);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		delegate.onReceivedSslError(view, handler, error);
	}

	@Override
	public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
		// The delegate's boolean goes straight back to the WebView, so the delegate alone decides
		// whether the lost renderer counts as handled.
		return delegate.onRenderProcessGone(view, detail);
	}

	@Override
	public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
		delegate.onSafeBrowsingHit(view, request, threatType, callback);
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		delegate.onScaleChanged(view, oldScale, newScale);
	}

	@Override
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		delegate.onUnhandledKeyEvent(view, event);
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		delegate.onReceivedError(view, request, error);
	}

	/**
	 * A null from the delegate is passed back unchanged, and the WebView then loads the resource
	 * itself.
	 */
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		return delegate.shouldInterceptRequest(view, request);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return delegate.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return delegate.shouldOverrideKeyEvent(view, event);
	}

	// URLs matched by a.a are consumed here and never reach the delegate.
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView the host took the URL, so it does not navigate;
		// otherwise the delegate's answer decides. Example: a.a(url) is false and the delegate
		// returns false, so the WebView loads url normally.
		return a.a(url) ? true : delegate.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		// The request is reduced to request.getUrl().toString() so both overloads apply the same
		// a.a test; the delegate still gets the full request when that test fails.
		return a.a(request.getUrl().toString()) ? true : delegate.shouldOverrideUrlLoading(view, request);
	}
}
