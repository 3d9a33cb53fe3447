/*
 * Builds a modal consent dialog whose text links to the user agreement and privacy policy pages.
 * The constructor builds the dialog at once, and showDialog only displays it. Agreeing calls the
 * listener and then dismisses the dialog. Rejecting clears the stored consent flag and ends the
 * process, so the dialog returns on the next launch.
 */
package com.melrano.ttbox_nine_game;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class ReadPolicyDialog {

    private AlertDialog readPolicyDialog;
    private ReadPolicyListener readPolicyListener;


    public ReadPolicyDialog(Activity context) {
        createDialog(context);
    }

    /**
     * The listener is set after createDialog, which works because the click handlers read the
     * field only when tapped.
     */
    public ReadPolicyDialog(Activity context, ReadPolicyListener readPolicyListener) {
        createDialog(context);
        this.readPolicyListener = readPolicyListener;
    }


    /**
     * 创建提示弹框
     */
    private void createDialog(final Activity context) {
        readPolicyDialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_read_policy, null);
        readPolicyDialog.setView(view);
        // Neither outside touches nor the back key can close it, so the user must press one of the
        // two buttons.
        readPolicyDialog.setCanceledOnTouchOutside(false);
        readPolicyDialog.setCancelable(false);
        TextView tvPrivacy = view.findViewById(R.id.tv_privacy);
        TextView tvArgee = view.findViewById(R.id.tv_argee);
        TextView tvReject = view.findViewById(R.id.tv_reject);
        tvArgee.setOnClickListener(v -> {
            if (readPolicyDialog != null) {
                if (readPolicyListener != null) {
                    readPolicyListener.onArgeeClick();
                }
                readPolicyDialog.dismiss();
            }
        });

        tvReject.setOnClickListener( v -> {
            // Removing "isReadPolicy" makes SplashActivity ask again after the process restarts.
            PreferenceUtils.removePreference(context, "isReadPolicy");
            System.exit(0);
        });

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String content = context.getString(R.string.tv_read_policy);
        spannableStringBuilder.append(content);

        // The span covers the six characters of the bracketed title, so a match at index 10 gives
        // offsets 10 to 16. The resource text must contain this exact title for the offsets to be
        // valid.
        int startUserAgreement = content.indexOf("《用户协议》");
        int endUserAgreement = startUserAgreement + 6;

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startYHXYActivity(context);
            }
        }, startUserAgreement, endUserAgreement, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacy.setText(spannableStringBuilder);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0D82EB")), startUserAgreement, endUserAgreement, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int startP = content.indexOf("《隐私政策》");
        int endP = startP + 6;

        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startYSZCActivity(context);
            }
        }, startP, endP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacy.setText(spannableStringBuilder);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0D82EB")), startP, endP, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpan handlers; without it the
        // links do not react.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting the text once more, after the last span is added, makes the view show the
        // builder with all four spans.
        tvPrivacy.setText(spannableStringBuilder);
    }

    public void showDialog() {
        if (readPolicyDialog != null) {
            readPolicyDialog.show();
        }
    }

    public interface ReadPolicyListener {
        void onArgeeClick();
    }
}
