/*
 * Hosts a WebView that loads a URL passed in the launching intent, optionally with extra request
 * headers, and shows a title above it. initView reads the extras, enables DOM storage and
 * JavaScript, exposes a JavascriptBridge and installs the web and chrome clients. Any link or
 * starting URL that does not begin with "http" is routed through tryOpenExternalUrl to another app
 * instead of being loaded. The activity forwards pause, resume and destroy to the WebView.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import core.app.main.databinding.WebViewBinding;
import core.app.main.ui.view.util.JavascriptBridge;
import com.telvetec.breas.module.ui.util.StringUtils;
import core.base.ui.activity.BaseActivity;

public final class WebViewActivityV3 extends BaseActivity<WebViewBinding> {
    public static final int defaultValue;
    /**
     * Extra HTTP headers read from the "headers" extra; when null, the page loads without them.
     */
    public HashMap<String, String> headers;
    public String title;
    /**
     * Starts empty and is replaced in initView; a missing "url" extra becomes the text "null"
     * through String.valueOf.
     */
    public String url = "";

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Only the back icon is registered with this listener, so a click from it is the only one
        // handled.
        if (v.getId() == 2131231080) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy() so it is out of the view
        // hierarchy when its resources are released.
        getBinding().container.removeView(getBinding().wv);
        getBinding().wv.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the WebView pause what it safely can, such as animations, while the activity is not
        // in the foreground; onResume undoes this.
        getBinding().wv.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBinding().wv.onResume();
    }

    @Override
    public void initListeners() {
        getBinding().ivBack.setOnClickListener(this);
    }

    // Hands non-http links (app schemes, intent URIs) to a matching browsable activity.
    public final boolean tryOpenExternalUrl(String url) {
        // Returns true only when an activity was started; an empty or null URL, an http-prefixed
        // URL, no matching activity or any exception from parsing or starting returns false.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            try {
                if (StringsKt.startsWith(url, "http", false) || StringsKt.startsWith(url, "https", false)) {
                    return false;
                } else {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    Intrinsics.checkNotNullExpressionValue(intent, "intent");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing component and selector leaves resolution to the action, data and
                    // BROWSABLE category, so an explicit component named in the parsed URI is not
                    // used.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    boolean canJump = false;
                    // MATCH_DEFAULT_ONLY limits matches to activities that declare the DEFAULT
                    // category, which startActivity also requires for implicit intents.
                    List<ResolveInfo> infos = getPackageManager().queryIntentActivities(
                            intent,
                            PackageManager.MATCH_DEFAULT_ONLY
                    );
                    if (infos.size() > 0) {
                        canJump = true;
                    }
                    if (canJump) {
                        startActivity(intent);
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }
    }

    @Override
    public ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(2131427410, null, false);
        int id = 2131231001;
        FrameLayout fl = (FrameLayout) root.findViewById(2131231001);
        if (fl != null) {
            id = 2131231080;
            ImageView ivBack = (ImageView) root.findViewById(2131231080);
            if (ivBack != null) {
                LinearLayout container = (LinearLayout) root;
                id = 2131232326;
                TextView tvTitle = (TextView) root.findViewById(2131232326);
                if (tvTitle != null) {
                    id = 2131232388;
                    WebView wv = (WebView) root.findViewById(2131232388);
                    if (wv != null) {
                        WebViewBinding binding = new WebViewBinding(container, fl, ivBack, container, tvTitle, wv);
                        Intrinsics.checkNotNullExpressionValue(binding, "ActivityWebViewBinding.inflate(layoutInflater)");
                        return binding;
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        BaseActivity<WebViewBinding> activity = getActivity();
        FrameLayout fl = getBinding().fl;
        // Pads the top by the status bar height, or -1 when that dimension is unknown.
        int statusBarHeightId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        fl.setPadding(0, statusBarHeightId > 0 ? activity.getResources().getDimensionPixelSize(statusBarHeightId) : -1, 0, 0);
        setLightStatusBar(true);
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String string = extras.getString("base");
            String title = extras.getString("title");
            // When a "base" extra is present, the title is unescaped with an empty second
            // argument; otherwise it is shown as received, possibly null.
            if (string != null) title = title != null ? StringUtils.unescape(title, "") : null;
            this.title = title;
            this.url = String.valueOf(extras.getString("url"));
            headers = (HashMap<String, String>) extras.getSerializable("headers");
            TextView textView = getBinding().tvTitle;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.tvTitle");
            textView.setText(title);
            WebView webView = getBinding().wv;
            Intrinsics.checkNotNullExpressionValue(webView, "binding.wv");
            WebSettings webSettings = webView.getSettings();
            Intrinsics.checkNotNullExpressionValue(webSettings, "binding.wv.settings");
            webSettings.setDomStorageEnabled(true);
            WebView webView2 = getBinding().wv;
            Intrinsics.checkNotNullExpressionValue(webView2, "binding.wv");
            WebSettings webSettings2 = webView2.getSettings();
            Intrinsics.checkNotNullExpressionValue(webSettings2, "binding.wv.settings");
            webSettings2.setJavaScriptEnabled(true);
            // Page scripts can reach the JavascriptBridge object under the global name "android".
            getBinding().wv.addJavascriptInterface(new JavascriptBridge(), "android");
            WebView webView3 = getBinding().wv;
            Intrinsics.checkNotNullExpressionValue(webView3, "binding.wv");
            webView3.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    Intrinsics.checkNotNullParameter(handler, "handler");
                    Intrinsics.checkNotNullParameter(error, "error");
                    // Deferring to the default implementation cancels the load when a certificate
                    // error occurs.
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    Intrinsics.checkNotNullParameter(url, "url");
                    // Returning true for non-http URLs stops the WebView from loading them even
                    // when tryOpenExternalUrl finds no app; http and https links return false and
                    // load in place.
                    if (!StringsKt.startsWith(url, "http", false) && !StringsKt.startsWith(url, "https", false)) {
                        WebViewActivityV3 webViewActivityV3 = WebViewActivityV3.this;
                        webViewActivityV3.tryOpenExternalUrl(url);
                        return true;
                    }
                    return false;
                }
            });
            WebView webView4 = getBinding().wv;
            Intrinsics.checkNotNullExpressionValue(webView4, "binding.wv");
            webView4.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    Intrinsics.checkNotNullParameter(url, "url");
                    Intrinsics.checkNotNullParameter(message, "message");
                    Intrinsics.checkNotNullParameter(result, "result");
                    return super.onJsAlert(view, url, message, result);
                }
            });
            // The starting URL is loaded only when it has an http prefix; anything else, including
            // the "null" text from a missing extra, is offered to another app, and the activity
            // closes whether or not that succeeds.
            if (StringsKt.startsWith(url, "http", false) || StringsKt.startsWith(url, "https", false)) {
                if (headers == null) {
                    getBinding().wv.loadUrl(url);
                } else {
                    WebView webView5 = getBinding().wv;
                    String string2 = url;
                    HashMap<String, String> hashMap = headers;
                    // This check cannot fail, because the null case took the other branch.
                    Intrinsics.checkNotNull(hashMap);
                    webView5.loadUrl(string2, hashMap);
                }
            } else {
                tryOpenExternalUrl(url);
                finish();
            }
        }
    }
    static {
        defaultValue = 0;
    }
}
