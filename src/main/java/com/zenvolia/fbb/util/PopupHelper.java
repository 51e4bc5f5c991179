/*
 * Static helpers that build and show app dialogs. These are confirm dialogs on a MaterialDialog
 * builder with an optional cancel button, and a screenshot-share dialog that loads a page in a
 * WebView, renders it to a bitmap and posts it to the WeChat timeline. There is also a phone input
 * dialog in which only the masked middle digits are editable. Every confirm variant ends in one of
 * two methods that inflate pop_confirm_view and dismiss the dialog before forwarding a click to
 * the caller's listener. Smaller helpers decode a Base64 data URI into an ImageView, inflate a
 * centered QR-code share view, and return the account token from a JavaScript-callable method.
 */
package com.zenvolia.fbb.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvolia.fbb.MyApplication;
import com.zenvolia.fbb.R;
import com.zenvolia.fbb.common.WebJsBridge;
import com.zenvolia.fbb.widget.customview.CustomDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 弹出功能弹窗辅助类
 */
public class PopupHelper {

    /**
     * Creates a fresh builder for the context and delegates, for callers that have no builder of
     * their own.
     */
    public static void showConfirmDialog(Context context, String content,
                                         String confirmBtnTitle, View.OnClickListener confirmClick) {
        MaterialDialog.Builder materialDialog = new MaterialDialog.Builder(context);
        showConfirmDialog(materialDialog, content, confirmBtnTitle, confirmClick);
    }

    /**
     * Passes no cancel title and no cancel listener but keeps cancelShow true, so the cancel
     * button shows the layout's own text and only dismisses.
     */
    public static void showConfirmDialog(MaterialDialog.Builder
                                                 materialDialog, String content, String confirmBtnTitle,
                                         View.OnClickListener confirmClick) {
        showConfirmDialogWithWidth(materialDialog, content, null, confirmBtnTitle, true,
                null, confirmClick);
    }

    /**
     * Shows the dialog before resizing it: the window attributes are read from the dialog returned
     * by show(), and the width is set to 250dp converted to pixels.
     */
    public static void showConfirmDialogWithWidth(MaterialDialog.Builder
                                                          materialDialog, String content, String cancelBtnTitle, String confirmBtnTitle,
                                                  boolean cancelShow, View.OnClickListener cancelClick,
                                                  View.OnClickListener confirmClick) {
        materialDialog.customView(R.layout.pop_confirm_view,false);
        MaterialDialog dialog = materialDialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = SizeUtils.dpToPx(250);
        dialog.getWindow().setAttributes(params);

        View outerView = dialog.getCustomView();
        // With no custom view, the dialog stays on screen with no text or listeners set.
        if (null == outerView) {
            return;
        }
        TextView txtContent = outerView.findViewById(R.id.tv_content);
        TextView txtCancelBtn = outerView.findViewById(R.id.tv_cancel);
        TextView txtConfirmBtn = outerView.findViewById(R.id.tv_confirm);

        txtContent.setText(content);
        // Null or empty titles keep the button text defined in the layout.
        if (!TextUtils.isEmpty(cancelBtnTitle)) {
            txtCancelBtn.setText(cancelBtnTitle);
        }
        if (!TextUtils.isEmpty(confirmBtnTitle)) {
            txtConfirmBtn.setText(confirmBtnTitle);
        }
        // GONE rather than INVISIBLE, so the hidden cancel button takes no space.
        if (!cancelShow) {
            txtCancelBtn.setVisibility(View.GONE);
        }

        // Each button dismisses first and then calls the caller's listener if one was given, so
        // the listener runs while the dialog is already closing.
        txtCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelClick != null) {
                    cancelClick.onClick(v);
                }
            }
        });
        txtConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmClick != null) {
                    confirmClick.onClick(v);
                }
            }
        });
    }

    /**
     * Same flow as showConfirmDialogWithWidth, but the window keeps the width the builder gave it.
     */
    public static void buildConfirmDialog(MaterialDialog.Builder
                                                  materialDialog, String content, String cancelBtnTitle, String confirmBtnTitle,
                                          boolean cancelShow, View.OnClickListener cancelClick,
                                          View.OnClickListener confirmClick) {
        materialDialog.customView(R.layout.pop_confirm_view, false);
        MaterialDialog dialog = materialDialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        View outerView = dialog.getCustomView();
        if (null == outerView) {
            return;
        }
        TextView txtContent = outerView.findViewById(R.id.tv_content);
        TextView txtCancelBtn = outerView.findViewById(R.id.tv_cancel);
        TextView txtConfirmBtn = outerView.findViewById(R.id.tv_confirm);

        txtContent.setText(content);
        if (!TextUtils.isEmpty(cancelBtnTitle)) {
            txtCancelBtn.setText(cancelBtnTitle);
        }
        if (!TextUtils.isEmpty(confirmBtnTitle)) {
            txtConfirmBtn.setText(confirmBtnTitle);
        }
        if (!cancelShow) {
            txtCancelBtn.setVisibility(View.GONE);
        }

        txtCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelClick != null) {
                    cancelClick.onClick(v);
                }
            }
        });
        txtConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmClick != null) {
                    confirmClick.onClick(v);
                }
            }
        });
    }

    /**
     * Reads the token through AccountUtils using the application context from AppUtils; the
     * annotation lets page scripts call it when an instance is registered as a WebView JavaScript
     * interface.
     */
    @JavascriptInterface
    public String getTokenId() {
        return AccountUtils.getTokenId(AppUtils.getContext());
    }

    /**
     * Builds the dialog and wires the share and close buttons. Only when a content view exists
     * does it configure the WebView, load url and show the dialog; otherwise the dialog is
     * returned unshown.
     */
    public static CustomDialog showScreenshotShareDialog(Context context, String url, String queryName){
        //5.0以上开始使用,将WebView的方式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the WebView draw its whole document rather than only the visible part, which
            // captureWebView relies on to render the full page; the setting is process-wide and
            // must be called before any WebView is created.
            WebView.enableSlowWholeDocumentDraw();
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setContentView(R.layout.pop_share_screenshot);
        builder.setThemeResId(R.style.Dialog);
        CustomDialog dialog = builder.build();

        final View contentView = dialog.getContentView();
        builder.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the share with queryName before anything is captured.
                MyApplication.getInstance().addUserLog("查询", queryName, "", "", "");
                if(contentView != null){
                    ImageView shareImg = contentView.findViewById(R.id.iv_share_pic);
                    WebView webView = contentView.findViewById(R.id.webview);
                    final TextView txtGenerate = contentView.findViewById(R.id.tv_generate_picture);
                    // The capture runs synchronously on the click thread, between showing and
                    // hiding the generating label.
                    txtGenerate.setVisibility(View.VISIBLE);
                    Bitmap bitmap = captureWebView(webView);
                    shareImg.setImageBitmap(bitmap);
                    txtGenerate.setVisibility(View.GONE);
                    //截图后直接进行分享
                    shareBitmapToWeChat(context, bitmap);//微信分享
                    // Dismissed right after the share is handed off, whether or not WeChat turned
                    // out to be installed.
                    dialog.dismiss();
                } else {
                    ToastUtils.show(R.string.share_fail_try_again_later);
                }
            }
        });
        builder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (contentView != null) {
            WebView webView = contentView.findViewById(R.id.webview);
            WebSettings webSettings = webView.getSettings();
            // Zooms the page out so its content width fits the WebView on first load.
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptEnabled(true);//方法允许WebView支持Javascript
            webSettings.setDomStorageEnabled(true);
            webView.loadUrl(url);
            // Page scripts reach WebJsBridge under the name android.
            webView.addJavascriptInterface(new WebJsBridge(), "android");
            dialog.show();
        }
        // Back presses and outside taps are ignored, so the close and share buttons are the only
        // ways out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 根据网页截图(注：图片显示完整)
     */
    public static Bitmap captureWebView(WebView webView) {
        // UNSPECIFIED specs in both directions let the WebView report its full content size rather
        // than the screen size, and laying it out at that size lets the bitmap below cover the
        // whole page.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        webView.measure(width, height);
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(true);
        //启用dom storage api，允许相同域名之间的网页共享数据
        webView.getSettings().setDomStorageEnabled(true);
        webView.buildDrawingCache();
        // ARGB_8888 takes four bytes per pixel, e.g. a 1080 x 6000 page needs 1080 * 6000 * 4 =
        // 25,920,000 bytes, about 25.9 MB.
        Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(),
                webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0, webView.getMeasuredHeight(), paint);
        // Renders the laid-out WebView onto the canvas that backs the returned bitmap.
        webView.draw(canvas);

        return bitmap;
    }

    /**
     * 分享Bitmap到微信
     * @param context 是上下文
     */
    public static void shareBitmapToWeChat(Context context, Bitmap bitmap){
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(R.string.not_install_wechat);
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = imageObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is made distinct per call by appending the current milliseconds to
        // img.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = wxMediaMessage;
        // Targets the timeline scene rather than a chat or favorites.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 自定义自己的布局，点击触发 事件
     */
    public static MaterialDialog showPhoneInputDialog(Context context,String title,
                                                      String inputContent,String confirmBtnTitle,InputConfirmListener listener) {
        MaterialDialog.Builder materialDialog = new MaterialDialog.Builder(context);
        materialDialog.customView(R.layout.pop_complete_phone,false);
        materialDialog.cancelable(false);
        materialDialog.canceledOnTouchOutside(false);
        MaterialDialog dialog = materialDialog.build();

        View outerView = dialog.getCustomView();
        if (null == outerView) {
            // Without a custom view, the dialog is returned built but never shown.
            return dialog;
        }
        TextView txtTitle = outerView.findViewById(R.id.tv_title);
        TextView txtPhoneFront = outerView.findViewById(R.id.tv_phone_front);
        EditText etPhoneMiddle = outerView.findViewById(R.id.et_content);
        TextView txtPhoneLast = outerView.findViewById(R.id.tv_phone_last);
        TextView txtCancelBtn = outerView.findViewById(R.id.tv_cancel);
        TextView txtConfirmBtn = outerView.findViewById(R.id.tv_confirm);

        txtTitle.setText(title);
        // Splits a masked number around its first and last star. For 138****5678 the front is 138,
        // the last part is 5678, and the max length is 6 - 3 + 1 = 4, the number of masked digits
        // when the stars are contiguous.
        if(inputContent.contains("*")){
            String prevStr = inputContent.substring(0,inputContent.indexOf("*"));
            String lastStr = inputContent.substring(inputContent.lastIndexOf("*") + 1);
            int inputMaxLen = (inputContent.lastIndexOf("*") - inputContent.indexOf("*") + 1);
            txtPhoneFront.setText(prevStr);
            txtPhoneLast.setText(lastStr);
            if(inputMaxLen > 0){
                etPhoneMiddle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputMaxLen)});
            }
        }
        // Requests the keyboard once the dialog window is showing, so the EditText has a window to
        // receive it.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {//对对话框DialogInterface实现其OnShowListener即可实现此功能
            @Override
            public void onShow(DialogInterface dialogInterface) {
                //自动弹出键盘
                InputMethodManager  inputManager = (InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etPhoneMiddle,0);
            }
        });
        if (!TextUtils.isEmpty(confirmBtnTitle)) {
            txtConfirmBtn.setText(confirmBtnTitle);
        }

        txtCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the typed middle part, not the joined number; the dialog stays open.
                listener.onConfirm(v,etPhoneMiddle.getText().toString());
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * Receives the clicked confirm view and the raw EditText text, which may be empty.
     */
    public interface InputConfirmListener{
        void onConfirm(View view,String input);
    }

    /**
     * Expects a data URI such as data:image/png;base64,<data>, and decodes only the piece after
     * the first comma; input without a comma throws ArrayIndexOutOfBoundsException, and bytes that
     * do not decode give a null bitmap, which clears the image.
     */
    public static void showBase64Image(String imgContent, ImageView imageView) {
        byte[] b = Base64.decode(imgContent.split(",")[1], Base64.DEFAULT);
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(b, 0, b.length));
    }

    /**
     * Inflates with no parent, so the root layout params from XML are not applied. The params set
     * here wrap content, add 40dp side margins and center the view, and take effect once it is
     * added to a RelativeLayout.
     */
    public static View createQrCodeView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.pop_qrcode_share,null);
        RelativeLayout.LayoutParams layoutPrams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutPrams.setMargins(SizeUtils.dpToPx(40f),0,SizeUtils.dpToPx(40f),0);
        layoutPrams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(layoutPrams);
        return view;
    }
}
