/*
 * Error dialog whose content and key handling are set up by the nested Builder. create() inflates
 * the layout and fills the message and hint with sized and colored spans. It also reads the
 * about-us JSON from the application cache to load a contact QR code, and wires a private
 * DialogOnBackListener into the dialog. The dialog itself only catches the back press and the OK
 * and center keys, forwarding them through that listener to the caller's CommonDialogListener
 * along with the dialog. When no CommonDialogListener is given, a default one is used instead.
 */
package cn.braletor.ott.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braletor.ott.bean.AboutUsDataBean;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.base.R;
import cn.braletor.ott.lib.utils.Lg;

import com.alibaba.fastjson.JSON;

import net.wequick.small.Small;

public class CommonErrorDialog extends Dialog {


    private static final String TAG = CommonErrorDialog.class.getSimpleName();

    /**
     * Set by Builder.create(). While it is null, back does nothing and the OK and center keys are
     * consumed without effect.
     */
    private DialogOnBackListener dialogOnBackListener;

    public CommonErrorDialog(Context context) {
        super(context);
    }

    public CommonErrorDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Passed to the Builder. onTry and onBack are reached from the key handling below, but onExit
     * is not called by the dialog's own key handling.
     */
    public interface CommonDialogListener {
        void onTry(CommonErrorDialog dialog);

        void onBack(CommonErrorDialog dialog);

        void onExit(CommonErrorDialog dialog);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the back key closes the dialog only if the
        // listener dismisses it.
        if(dialogOnBackListener!=null){
            dialogOnBackListener.onBack();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean backable = false;
        // Only the key-down of DPAD_CENTER or ENTER is consumed and turned into onTry. Every other
        // key, including back, goes to Dialog's own handling, and that handling is how
        // onBackPressed is reached.
        if(event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:

                    if(dialogOnBackListener!=null){
                        dialogOnBackListener.onTry();
                    }
                    backable =  true;
                    break;
            }
        }

        if(backable){
            return true;
        }else{
            return super.onKeyDown(keyCode,event);
        }

    }

    public void setDialogOnBackListener(DialogOnBackListener dialogOnBackListener) {
        this.dialogOnBackListener = dialogOnBackListener;
    }

    public static class Builder {

        /**
         * Views and spans are filled during create(). errorMsg, hintText, qqGroupLabel and
         * qqNumber hold the defaults it starts from.
         */
        private Context context;
        private String errorTv, errorTv1;
        private String errorCode;
        private TextView errorTextView, hintTextView, contactTextView;
        private ImageView errorBg;
        private SpannableString spannableString;
        private Bitmap blurBitmap;
        private CommonDialogListener commonDialogListener;
        private String hintText = "按确定键重试或返回键退出";
        private String qqGroupLabel = "客服qq群：";
        private String qqNumber = "123456789";
        private String errorMsg = "数据异常";
        private ImageView qqQrcode;
        private AboutUsDataBean aboutUsDataBean;

        /**
         * Texts that are not passed default to empty strings, which make create() keep the default
         * errorMsg and code suffix.
         */
        public Builder(Context context, CommonDialogListener commonDialogListener) {            this.context = context;
            this.errorTv = "";
            this.errorTv1 = "";
            this.errorCode = "";
            this.commonDialogListener = commonDialogListener;

        }

        public Builder(Context context, String errorTv, CommonDialogListener commonDialogListener) {
            this.context = context;
            this.errorTv = errorTv;
            this.errorTv1 = "";
            this.errorCode = "";
            this.commonDialogListener = commonDialogListener;
        }

        public Builder(Context context, String errorTv, String errorTv1, CommonDialogListener commonDialogListener) {
            this.context = context;
            this.errorTv = errorTv;
            this.errorTv1 = errorTv1;
            this.errorCode = "";
            this.commonDialogListener = commonDialogListener;
        }

        public Builder(Context context, String errorTv, String errorTv1, String errorCode, CommonDialogListener commonDialogListener) {
            this.context = context;
            this.errorTv = errorTv;
            this.errorTv1 = errorTv1;
            this.errorCode = errorCode;
            this.commonDialogListener = commonDialogListener;
        }


        public CommonErrorDialog create() {

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.common_error_dialog, null);
            final CommonErrorDialog dialog = new CommonErrorDialog(context, R.style.CommonErrorDialogStyle);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.exitDialogStyle);
            dialog.setContentView(view);
            errorBg = (ImageView) view.findViewById(R.id.errorBg);

            errorTextView = (TextView) view.findViewById(R.id.errorTv);
            hintTextView = (TextView) view.findViewById(R.id.errorTv1);
            qqQrcode = (ImageView) view.findViewById(R.id.qqQrcodeImg);
            contactTextView = (TextView)view.findViewById(R.id.errorTv2);
             // A non-empty errorTv replaces the default message, and then the code is appended in
             // full-width parentheses. Without a code the suffix is （0002）, so the defaults give
             // 数据异常（0002）, which is ten characters.
             if(!TextUtils.isEmpty(errorTv)){
                 errorMsg = errorTv;
             }
              if(!TextUtils.isEmpty(errorCode)){
                  errorMsg += "（" +errorCode + "）";
              }else {
                  errorMsg += "（0002）";
              }

            spannableString = new SpannableString(errorMsg);
            // Sizes are converted by DisplayUtils.getPxOnHDpi. The last six characters, the length
            // of the default （0002） suffix, get the smaller size; for 数据异常（0002） the split falls
            // at index 4.
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.getPxOnHDpi(52)), 0, errorMsg.length() - 6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.getPxOnHDpi(42)), errorMsg.length() - 6, errorMsg.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            errorTextView.setText(spannableString);

            // Color spans use fixed character indexes into hintText. Indexes 1 to 3 and 7 to 9,
            // the two key names, are white and the rest uses common_error_text_color, so changing
            // hintText needs new indexes.
            spannableString = new SpannableString(hintText);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_error_text_color)), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), 1, 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_error_text_color)), 3, 7,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), 7, 9,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_error_text_color)), 9, hintText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintTextView.setText(spannableString);

           // The about-us config is read from the cache as a JSON string. If it is missing or
           // empty, the qqQrcode view stays as inflated and qqNumber keeps its default.
           String aboutUsJson =  BaseApplication.getCache().getAsString("config_about_us");
           if(!TextUtils.isEmpty(aboutUsJson)){
               aboutUsDataBean = JSON.parseObject(aboutUsJson,AboutUsDataBean.class);
               if(aboutUsDataBean!=null){
                   String qqCodeFid = aboutUsDataBean.getQqCodeFid();
                   String companyQQ = aboutUsDataBean.getCompanyQQ();

                   Lg.d(TAG,"意见反馈二维码" + qqCodeFid);
                   Lg.d(TAG,"意见反馈电话" + companyQQ);
                   // A non-null qqCodeFid is handed to ImageFetcher together with the qqQrcode
                   // view and R.drawable.qq_code. A null or empty companyQQ keeps the default
                   // number.
                   if(qqCodeFid!=null){
                       ImageFetcher.getInstance().loadImage(qqCodeFid,qqQrcode,R.drawable.qq_code);
                   }
                   if(companyQQ != null && !companyQQ.equals("")){
                       qqNumber = companyQQ;
                   }
               }


           }

            // The span splits at the label's length: the label gets common_error_text_color and
            // the number gets white.
            String activeLabelStr = qqGroupLabel+qqNumber;
            spannableString = new SpannableString(activeLabelStr);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources()
                            .getColor(R.color.common_error_text_color)), 0,qqGroupLabel.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)),
                    qqGroupLabel.length(), activeLabelStr.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            contactTextView.setText("遇到问题？扫码找客服MM");

            // Fallback listener. Try and back only dismiss the dialog, while exit also dismisses
            // it and then calls AppExit on the app manager with Small's context.
            if (commonDialogListener == null) {
                commonDialogListener = new CommonDialogListener() {
                    @Override
                    public void onTry(CommonErrorDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onBack(CommonErrorDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onExit(CommonErrorDialog dialog) {
                        dialog.dismiss();
                        BaseApplication.getAppManager().AppExit(Small.getContext());
                    }
                };
            }

            // Adapts the no-argument key callbacks to the CommonDialogListener and passes this
            // dialog. The Builder field is read when a key arrives, after the null fallback above
            // has been applied.
            dialog.setDialogOnBackListener(new DialogOnBackListener() {
                @Override
                public void onBack() {
                    commonDialogListener.onBack(dialog);
                }

                @Override
                public void onTry() {
                    commonDialogListener.onTry(dialog);
                }
            });

            return dialog;
        }
    }

    /**
     * Bridge between the dialog's key handling and the Builder's CommonDialogListener. Being
     * private, it can only be implemented by code inside this class.
     */
    private interface DialogOnBackListener {
        void onBack();

        void onTry();

    }
}
