/*
 * Shows a chat page in a WebView, starting from the URL in SmsCodeCache.serviceUrl. initView sets
 * up the WebView with a JavaScript bridge named "android". Its client keeps links to the service's
 * host inside the view and sends links to other hosts to outside apps. Its chrome client answers
 * the page's file inputs with a system chooser, storing the page's callback in filePathCallback
 * until onActivityResult returns the picked files under request code 10000. The lifecycle methods
 * pass resume and pause on to the WebView, then detach and destroy it when the activity ends.
 */
package com.telvetec.breas.mvvm.view.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.client.main.databinding.ServiceChatBinding;
import app.client.main.data.SmsCodeCache;
import app.client.main.ui.web.bridge.JsBridge;
import app.common.base.activity.BaseActivity;
import app.common.base.util.StringUtils;

public final class ServiceChatActivityV2 extends BaseActivity {
    /**
     * Last URL shown in the WebView. It starts as the cached service URL and changes on each
     * same-host navigation; if it is null, nothing loads at startup.
     */
    public String currentUrl;

    /**
     * The page's file-input callback still waiting for a result. onShowFileChooser sets it and
     * onActivityResult clears it after use, so at most one is pending.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public static final int INITIAL_CODE = 0;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        getWindow().clearFlags(8192);
        setStatusBarTranslucent(true);
        // Read once here, while shouldOverrideUrlLoading reads the static field again on every
        // navigation to compare hosts.
        currentUrl = SmsCodeCache.serviceUrl;

        TextView textView = ((ServiceChatBinding) getBinding()).tvTitle;
        textView.setText("在线客服");

        WebView webView = ((ServiceChatBinding) getBinding()).wv;
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);

        WebView webView2 = ((ServiceChatBinding) getBinding()).wv;
        WebSettings settings2 = webView2.getSettings();
        // JavaScript has to be on for page scripts to reach the bridge object added below.
        settings2.setJavaScriptEnabled(true);

        WebView webView3 = ((ServiceChatBinding) getBinding()).wv;
        WebSettings settings3 = webView3.getSettings();
        settings3.setAllowFileAccess(true);

        ((ServiceChatBinding) getBinding()).wv.addJavascriptInterface(new JsBridge(), "android");

        WebView webView4 = ((ServiceChatBinding) getBinding()).wv;
        webView4.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // The default handling cancels loading pages whose certificate fails validation
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // Only the chat's own site loads here, beside the bridge; other links open outside
                if (!TextUtils.equals(Uri.parse(str).getHost(), Uri.parse(SmsCodeCache.serviceUrl).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                    return true;
                }
                currentUrl = str;
                webView.loadUrl(str);

                return true;
            }

        });
        WebView webView5 = ((ServiceChatBinding) getBinding()).wv;
        webView5.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
                return super.onJsAlert(webView, str, str2, jsResult);
            }

            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning false without storage permission tells the WebView this client will
                // not call valueCallback, so the callback is never stored.
                if (!ServiceChatActivityV2.this.checkPermissions(StringUtils.STORAGE_PERMISSIONS)) {
                    return false;
                }
                // Release a chooser request that is still pending before taking the new one
                if (filePathCallback != null) {
                    ValueCallback<Uri[]> valueCallback2 = filePathCallback;
                    valueCallback2.onReceiveValue(null);
                }
                filePathCallback = valueCallback;
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                    String[] acceptTypes = fileChooserParams.getAcceptTypes();
                    if (acceptTypes.length != 0 && !"".equals(fileChooserParams.getAcceptTypes()[0])) {
                        intent.setType(fileChooserParams.getAcceptTypes()[0]);
                    } else {
                        intent.setType("*/*");
                    }
                } else {
                    intent.setType("*/*");
                }
                // Request code 10000 has to match the check in onActivityResult, which passes the
                // result to filePathCallback.
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 10000);
                return true;
            }
        });

        WebView webView6 = ((ServiceChatBinding) getBinding()).wv;
        WebSettings settings4 = webView6.getSettings();
        settings4.setCacheMode(2);

        String str = currentUrl;
        // Nothing loads when SmsCodeCache.serviceUrl was null at startup.
        if (str != null) {
            ((ServiceChatBinding) getBinding()).wv.loadUrl(str);
        }
    }

    @Override
    public void initListener() {
        ((ServiceChatBinding) getBinding()).ivBack.setOnClickListener(this);
    }

    @Override
    public ViewBinding inflateBinding() {
        // Looks up each required child by raw ID, in order. missingId holds the ID currently being
        // looked up, so an error names the first view that was not found. The root view is cast to
        // LinearLayout and passed twice: once as the binding root and once as its own field.
        View root = getLayoutInflater().inflate(2131427394, null, false);
        int missingId = 2131231001;
        FrameLayout flContainer = (FrameLayout) root.findViewById(2131231001);
        if (flContainer != null) {
            missingId = 2131231080;
            ImageView ivBack = (ImageView) root.findViewById(2131231080);
            if (ivBack != null) {
                LinearLayout llRoot = (LinearLayout) root;
                missingId = 2131232326;
                TextView tvTitle = (TextView) root.findViewById(2131232326);
                if (tvTitle != null) {
                    missingId = 2131232388;
                    WebView wv = (WebView) root.findViewById(2131232388);
                    if (wv != null) {
                        return new ServiceChatBinding(llRoot, flContainer, ivBack, llRoot, tvTitle, wv);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns that ID into a readable
        // name for the exception message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onClick(View view) {
        // Back button
        if (view.getId() == 2131231080) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Results for any other request code only go to the base class.
        if (i == 10000) {
            if (filePathCallback == null) {
                return;
            }
            if (intent != null && i2 == -1) {
                intent.getData();
            }
            if (filePathCallback != null) {

                if (i == 10000) {
                    if (filePathCallback != null) {
                        Uri[] uriArr = null;
                        // Files are read only when the result code is -1 and data came back.
                        // Otherwise uriArr stays null, and the page receives null.
                        if (i2 == -1 && intent != null) {
                            String dataString = intent.getDataString();
                            ClipData clipData = intent.getClipData();
                            if (clipData != null) {
                                // Multiple selection gives one entry per clip item, so three
                                // picked images make an array of length 3.
                                uriArr = new Uri[clipData.getItemCount()];
                                int size = clipData.getItemCount();
                                int i3 = 0;
                                while (i3 < size) {
                                    ClipData.Item itemAt = clipData.getItemAt(i3);
                                    Uri uri2 = itemAt.getUri();
                                    uriArr[i3] = uri2;
                                    i3++;
                                }
                            }
                            // A single picked file replaces any multi-selection result
                            if (dataString != null) {
                                uriArr = new Uri[1];
                                uriArr[0] = Uri.parse(dataString);
                            }
                        }
                        ValueCallback<Uri[]> valueCallback = filePathCallback;
                        valueCallback.onReceiveValue(uriArr);
                        // Clearing the field after delivery makes any later result with code 10000
                        // return early at the null check.
                        filePathCallback = null;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Resuming the WebView with the activity undoes the pause applied in onPause.
        super.onResume();
        ((ServiceChatBinding) getBinding()).wv.onResume();
    }

    @Override
    public void onPause() {
        // Lets the WebView pause its own processing while the screen is not in front.
        super.onPause();
        ((ServiceChatBinding) getBinding()).wv.onPause();
    }

    @Override
    public void onDestroy() {
        // The WebView is taken out of its container before destroy is called on it. After this it
        // can't be used, so no WebView call may come later.
        super.onDestroy();
        ((ServiceChatBinding) getBinding()).flContainer.removeView(((ServiceChatBinding) getBinding()).wv);
        ((ServiceChatBinding) getBinding()).wv.destroy();
    }
}
