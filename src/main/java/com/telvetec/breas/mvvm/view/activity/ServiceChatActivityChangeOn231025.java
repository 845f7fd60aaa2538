/*
 * Hosts the customer-service chat page in a WebView inside a screen with a back button and a
 * title. setupWebView configures the WebView, its link handling and its file chooser, then loads
 * the chat URL kept in currentUrl. The lifecycle methods forward pause, resume and teardown to the
 * same WebView. A page's file-upload request is held in uploadCallback while a system picker runs
 * under request code 10000, and onActivityResult hands the picked Uris back and clears it.
 * inflateBinding builds the view binding by looking up each required child view and throws, naming
 * the missing view's resource, if any lookup fails.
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
import android.view.WindowManager;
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

import com.telvetec.breas.R;

import kotlin.jvm.internal.Intrinsics;

import app.core.main.ui.web.js.JsInterface;
import app.core.main.config.AppConstants;
import app.core.main.databinding.ActivityServiceChatBinding;
import app.base.common.permission.FilePermissions;
import app.base.common.activity.BaseActivity;

public final class ServiceChatActivityChangeOn231025 extends BaseActivity {
    public static final int DEFAULT_FLAG;
    /**
     * Set by onShowFileChooser and cleared once onActivityResult answers it, so each page upload
     * request gets a single reply.
     */
    public ValueCallback<Uri[]> uploadCallback;
    /**
     * Starts as the chat URL in setupWebView and is replaced whenever a link on the chat's own
     * host is followed.
     */
    public String currentUrl;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only the file chooser's request code is handled, and a missing callback means no page is
        // waiting for the result.
        if (i == 10000) {
            if (uploadCallback == null) {
                return;
            }
            if (intent != null && i2 == RESULT_OK) {
                intent.getData();
            }
            if (uploadCallback != null) {
                if (i == 10000 && uploadCallback != null) {
                    // Stays null when the picker is cancelled or returns no intent, which the
                    // WebView reads as no file chosen.
                    Uri[] result = null;
                    if (i2 == RESULT_OK && intent != null) {
                        String dataString = intent.getDataString();
                        ClipData clipData = intent.getClipData();
                        // A multi-select answer arrives as ClipData with one Uri per item, so
                        // three picked files give a three-element array.
                        if (clipData != null) {
                            result = new Uri[clipData.getItemCount()];
                            for (int i3 = 0; i3 < clipData.getItemCount(); i3++) {
                                ClipData.Item item = clipData.getItemAt(i3);
                                Intrinsics.checkNotNullExpressionValue(item, "clipData.getItemAt(i)");
                                Uri uri = item.getUri();
                                Intrinsics.checkNotNullExpressionValue(uri, "clipData.getItemAt(i).uri");
                                result[i3] = uri;
                            }
                        }
                        // A single data Uri replaces any ClipData array, so when both are present
                        // the page receives only that one Uri.
                        if (dataString != null) {
                            result = new Uri[]{Uri.parse(dataString)};
                        }
                    }

                    ValueCallback<Uri[]> valueCallback = uploadCallback;
                    Intrinsics.checkNotNull(valueCallback);
                    valueCallback.onReceiveValue(result);
                    // Cleared after replying so a later chooser request does not answer this
                    // callback a second time.
                    uploadCallback = null;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Among views routed here, only the back icon has an effect, closing the chat screen.
        Intrinsics.checkNotNullParameter(view, "v");
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // After the base teardown, the WebView is detached from its container and then destroyed,
        // so it is out of the view tree when its resources are released.
        super.onDestroy();
        ((ActivityServiceChatBinding) getBinding()).container.removeView(((ActivityServiceChatBinding) getBinding()).wv);
        ((ActivityServiceChatBinding) getBinding()).wv.destroy();
    }

    @Override
    public void onPause() {
        // The WebView is paused and resumed in step with the activity.
        super.onPause();
        ((ActivityServiceChatBinding) getBinding()).wv.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ActivityServiceChatBinding) getBinding()).wv.onResume();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setupWebView() {
        // The secure flag is cleared on the window first and setSecureScreen(true) is called after
        // it, so the window ends in the state that call sets.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setSecureScreen(true);
        currentUrl = AppConstants.SERVICE_CHAT_URL;
        TextView textView = ((ActivityServiceChatBinding) getBinding()).tvTitle;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvTitle");
        textView.setText("在线客服");
        WebView webView = ((ActivityServiceChatBinding) getBinding()).wv;
        Intrinsics.checkNotNullExpressionValue(webView, "binding.wv");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "binding.wv.settings");
        // DOM storage and JavaScript are turned on and file access is allowed; the page also gets
        // a JsInterface bridge registered under the name android.
        settings.setDomStorageEnabled(true);
        WebView webView1 = ((ActivityServiceChatBinding) getBinding()).wv;
        Intrinsics.checkNotNullExpressionValue(webView1, "binding.wv");
        WebSettings settings1 = webView1.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings1, "binding.wv.settings");
        settings1.setJavaScriptEnabled(true);
        WebView webView2 = ((ActivityServiceChatBinding) getBinding()).wv;
        Intrinsics.checkNotNullExpressionValue(webView2, "binding.wv");
        WebSettings settings2 = webView2.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings2, "binding.wv.settings");
        settings2.setAllowFileAccess(true);
        ((ActivityServiceChatBinding) getBinding()).wv.addJavascriptInterface(new JsInterface(), "android");
        WebView webView3 = ((ActivityServiceChatBinding) getBinding()).wv;
        Intrinsics.checkNotNullExpressionValue(webView3, "binding.wv");
        webView3.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(sslErrorHandler, "handler");
                Intrinsics.checkNotNullParameter(sslError, "error");
                // The default handling cancels the load on certificate errors
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str2) {
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(str2, "u");
                // Only the chat's own site loads here, beside the bridge; other links open outside
                if (!TextUtils.equals(Uri.parse(str2).getHost(), Uri.parse(AppConstants.SERVICE_CHAT_URL).getHost())) {
                    // Links to other hosts go to whatever app handles ACTION_VIEW; when no app
                    // can, the exception is dropped, and returning true still keeps the WebView on
                    // the current page.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str2)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                    return true;
                }
                // In-site links are loaded here and recorded in currentUrl, and returning true
                // stops the WebView from also loading them itself.
                currentUrl = str2;
                webView.loadUrl(str2);
                return true;
            }
        });
        WebView webView4 = ((ActivityServiceChatBinding) getBinding()).wv;
        Intrinsics.checkNotNullExpressionValue(webView4, "binding.wv");
        webView4.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String str3, String str4, JsResult jsResult) {
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(str3, "url");
                Intrinsics.checkNotNullParameter(str4, "message");
                Intrinsics.checkNotNullParameter(jsResult, "result");
                return super.onJsAlert(webView, str3, str4, jsResult);
            }

            @Override
            @SuppressLint({"NewApi"})
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                Intrinsics.checkNotNullParameter(filePathCallback, "filePathCallback");
                // Without the file permissions the method returns false, so the WebView treats the
                // chooser as not handled and filePathCallback is not kept.
                if (!hasPermissions(FilePermissions.PERMISSIONS)) {
                    return false;
                }
                // An earlier request that is still waiting is answered with null first, so that
                // page is not left waiting once its callback is replaced.
                if (uploadCallback != null) {
                    ValueCallback<Uri[]> valueCallback = uploadCallback;
                    Intrinsics.checkNotNull(valueCallback);
                    valueCallback.onReceiveValue(null);
                }
                uploadCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (params == null || params.getAcceptTypes() == null) {
                    intent.setType("*/*");
                } else if (!(params.getAcceptTypes().length == 0)) {
                    if (!Intrinsics.areEqual("", params.getAcceptTypes()[0])) {
                        intent.setType(params.getAcceptTypes()[0]);
                    } else {
                        intent.setType("*/*");
                    }
                } else {
                    intent.setType("*/*");
                }
                // Request code 10000 ties this picker to the branch in onActivityResult that
                // answers uploadCallback.
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 10000);
                return true;
            }
        });
        WebView webView5 = ((ActivityServiceChatBinding) getBinding()).wv;
        Intrinsics.checkNotNullExpressionValue(webView5, "binding.wv");
        WebSettings settings3 = webView5.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings3, "binding.wv.settings");
        // The cache mode is set before the first load, then the stored chat URL is loaded if it is
        // set.
        settings3.setCacheMode(2);
        String str2 = currentUrl;
        if (str2 != null) {
            ((ActivityServiceChatBinding) getBinding()).wv.loadUrl(str2);
        }
    }

    /**
     * The back icon's clicks go to onClick, which finishes the activity.
     */
    @Override
    public void setListeners() {
        ((ActivityServiceChatBinding) getBinding()).ivBack.setOnClickListener(this);
    }

    @Override
    public ViewBinding inflateBinding() {
        // Each required child is looked up by resource id, and id is updated to the one being
        // checked before every lookup so the exception can name the missing view.
        View view = getLayoutInflater().inflate(2131427394, null, false);
        int id = 2131231001;
        FrameLayout container = (FrameLayout) view.findViewById(2131231001);
        if (container != null) {
            id = 2131231080;
            ImageView ivBack = (ImageView) view.findViewById(2131231080);
            if (ivBack != null) {
                // The inflated root is cast to LinearLayout and passed to the binding twice, once
                // as its root and once as one of its view fields.
                LinearLayout root = (LinearLayout) view;
                id = 2131232326;
                TextView tvTitle = (TextView) view.findViewById(2131232326);
                if (tvTitle != null) {
                    id = 2131232388;
                    WebView wv = (WebView) view.findViewById(2131232388);
                    if (wv != null) {
                        ActivityServiceChatBinding inflate = new ActivityServiceChatBinding(root, container, ivBack, root, tvTitle, wv);
                        Intrinsics.checkNotNullExpressionValue(inflate, "ActivityServiceChatBinding.inflate(layoutInflater)");
                        return inflate;
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, a missing title view leaves id at
        // the title's resource id, and the message names that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
