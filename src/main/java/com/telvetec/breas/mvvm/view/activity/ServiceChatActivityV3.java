/*
 * Hosts a web-based customer service chat in a WebView that starts at AppConfig.serviceChatUrl,
 * with a back button that closes the screen. initView sets up the WebView, a client that keeps
 * same-host links inside it and hands other links to an external viewer, and a chrome client that
 * answers the page's file-upload requests with a system content picker. The pending upload
 * callback is held in filePathCallback from onShowFileChooser until onActivityResult, matched by
 * request code 10000, and is cleared once answered. Pause and resume are forwarded to the WebView,
 * and on teardown it is detached and destroyed.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.telvetec.breas.R;

import u1429.ue2e.ue2e.u116d.ActivityServiceChatBinding;
import core.app.main.config.AppConfig;
import core.app.main.ui.view.util.JavascriptBridge;
import core.base.ui.activity.BaseActivity;
import u1429.uf8a.ue2e.uf43.FileChooserPermissions;

public final class ServiceChatActivityV3 extends BaseActivity<ActivityServiceChatBinding> {
    public static final int DEFAULT_CODE = 0;
    /**
     * Starts as the configured chat URL and is then set to each same-host URL the WebView follows;
     * initView loads it only when it is non-null.
     */
    public String currentUrl;
    /**
     * Upload callback from the page's file input, kept until the picker returns so the page
     * receives its selection; null means no upload is pending.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri[] uris = null;
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the picker started with request code 10000 are handled here; other
        // results stop after the superclass call.
        if (requestCode != 10000)
            return;
        if (filePathCallback == null)
            return;
        if (data != null && resultCode == Activity.RESULT_OK) {
            data.getData();
        }
        if (filePathCallback != null) {
            if (requestCode != 10000)
                return;
            if (filePathCallback == null)
                return;
            // System file selector callback
            if (resultCode == Activity.RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // A multi-select result lists every picked file in ClipData, so three picked files
                // give a three-element array.
                if (clipData != null) {
                    uris = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        uris[i] = item.getUri();
                    }
                }
                // A non-null data string replaces the clip list with a single URI, so when both
                // are present only that one URI is reported.
                if (dataString != null)
                    uris = new Uri[]{Uri.parse(dataString)};
            }
            // Null is delivered when the picker was cancelled or returned no data, which tells the
            // page nothing was chosen; clearing the field afterwards lets the next upload start
            // fresh.
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its container before destroy(), so it is no longer part of
        // the view tree when it is released.
        getBinding().container.removeView(getBinding().wv);
        getBinding().wv.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the WebView along with the activity suspends its page work while the screen is
        // hidden; onResume below restarts it.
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

    @Override
    public ViewBinding inflateBinding() {
        View root = getLayoutInflater().inflate(2131427394, null, false);
        // Id of the first required view that is missing, reported in the exception below
        int missingId = 2131231001;
        // Each required view is looked up in turn, with missingId set to that view's id first, so
        // a null lookup falls through to an exception naming the first absent view; if the title
        // view is missing, missingId holds the title's id.
        FrameLayout container = (FrameLayout) root.findViewById(2131231001);
        if (container != null) {
            missingId = R.id.iv_back;
            ImageView ivBack = (ImageView) root.findViewById(R.id.iv_back);
            if (ivBack != null) {
                // The root layout fills two slots of the binding, as its root and as a named
                // layout field.
                LinearLayout rootLayout = (LinearLayout) root;
                missingId = 2131232326;
                TextView tvTitle = (TextView) root.findViewById(2131232326);
                if (tvTitle != null) {
                    missingId = 2131232388;
                    WebView wv = (WebView) root.findViewById(2131232388);
                    if (wv != null) {
                        return new ActivityServiceChatBinding(rootLayout, container, ivBack, rootLayout, tvTitle, wv);
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {

        // Clearing FLAG_SECURE allows screenshots and screen recording of this chat screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setLightStatusBar(true);
        currentUrl = AppConfig.serviceChatUrl;

        getBinding().tvTitle.setText("在线客服");
        getBinding().wv.getSettings().setDomStorageEnabled(true);
        getBinding().wv.getSettings().setJavaScriptEnabled(true);
        getBinding().wv.getSettings().setAllowFileAccess(true);
        // Scripts in the loaded page can reach the bridge object under the global name android.
        getBinding().wv.addJavascriptInterface(new JavascriptBridge(), "android");
        getBinding().wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default implementation cancels the load
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the chat's own site loads here, beside the bridge; other links open outside
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(AppConfig.serviceChatUrl).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                    return true;
                }
                // A same-host URL is loaded in place and remembered in currentUrl; returning true
                // in both branches means the WebView never handles the navigation on its own.
                currentUrl = url;
                view.loadUrl(url);
                return true;
            }
        });
        getBinding().wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback1, FileChooserParams fileChooserParams) {
                // Returning false without keeping the callback declines the upload when the
                // required permissions are not granted.
                if (!hasPermissions(FileChooserPermissions.FILE_CHOOSER_PERMISSIONS))
                    return false;
                // A callback still pending from an earlier chooser is answered with null first, so
                // that page request is not left waiting.
                if (ServiceChatActivityV3.this.filePathCallback != null) {
                    ServiceChatActivityV3.this.filePathCallback.onReceiveValue(null);
                }
                ServiceChatActivityV3.this.filePathCallback = filePathCallback1;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                if (fileChooserParams == null || fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length == 0 || "".equals(fileChooserParams.getAcceptTypes()[0]))
                    i.setType("*/*");
                else
                    i.setType(fileChooserParams.getAcceptTypes()[0]);
                // Request code 10000 matches the check in onActivityResult, which routes the
                // picked URIs back to filePathCallback.
                startActivityForResult(Intent.createChooser(i, "File Chooser"), 10000);
                return true;
            }
        });

        getBinding().wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // Disable cache (always get from network)
        // The page is loaded only after the cache mode is set, so even the first request goes to
        // the network.
        if (currentUrl != null)
            getBinding().wv.loadUrl(currentUrl);
    }
}
