/*
 * Shows the outcome of claiming a gift activation code in a title-less dialog, with buttons to
 * copy the code or give up. Views are looked up once in onCreate, which Dialog runs on first show,
 * so showResult needs the dialog to have been shown before it is called. The copy button's
 * listener and the static helpers reach the dialog's private views through this class.
 */
package com.jaltelio.QDReader.GameTwo;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.Game.model.GiftCodeResult;
import com.jaltelio.QDReader_C1000616.R;

public final class GiftCodeDialog extends Dialog {
    public Context context;
    private TextView titleText;
    private TextView activationCodeText;
    private TextView activationCodeValue;
    private TextView infoText;
    private TextView copyText;
    private TextView giveUpText;

    public GiftCodeDialog(Context paramContext) {
        super(paramContext, R.style.dialog);
        this.context = paramContext;
    }

    static TextView getCopyText(GiftCodeDialog paramGiftCodeDialog) {
        return paramGiftCodeDialog.copyText;
    }

    /**
     * Puts the displayed activation code text on the clipboard, so it copies whatever showResult
     * last set, then confirms with a toast.
     */
    static void copyActivationCode(GiftCodeDialog paramGiftCodeDialog) {
        ((ClipboardManager) paramGiftCodeDialog.context.getSystemService("clipboard")).setText(paramGiftCodeDialog.activationCodeValue.getText().toString());
        Toast.makeText(paramGiftCodeDialog.context, "激活码已复制到剪贴板", 5000).show();
    }

    @Override
    protected final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView or the
        // platform throws.
        requestWindowFeature(1);
        setContentView(R.layout.gift_bag_populayout);
        this.titleText = ((TextView) findViewById(R.id.titleText));
        this.activationCodeText = ((TextView) findViewById(R.id.activationCodeText));
        this.activationCodeValue = ((TextView) findViewById(R.id.activationCodeValue));
        this.infoText = ((TextView) findViewById(R.id.infoText));
        this.copyText = ((TextView) findViewById(R.id.copyText));
        this.giveUpText = ((TextView) findViewById(R.id.giveUpText));
        this.copyText.setOnClickListener(new ConfirmDialogClickListener(this));
        this.giveUpText.setOnClickListener(new DialogCancelListener(this));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent paramMotionEvent) {
        return super.onTouchEvent(paramMotionEvent);
    }

    /**
     * Result 0 shows the full success layout with the code; result 2 hides the code rows and the
     * give-up button, shows the server message and relabels the copy button as a confirm button;
     * any other result leaves the views as they were.
     */
    public final void showResult(GiftCodeResult paramGiftCodeResult) {
        if (paramGiftCodeResult.getResult().equals("0")) {
            this.titleText.setText("领取成功");
            this.activationCodeText.setVisibility(0);
            this.activationCodeValue.setVisibility(0);
            this.activationCodeValue.setText(paramGiftCodeResult.getActivationCode());
            this.infoText.setVisibility(0);
            this.infoText.setText("你可以在礼包列表里查看已领取的激活码");
            this.copyText.setVisibility(0);
            this.giveUpText.setVisibility(0);
        }
        if (paramGiftCodeResult.getResult().equals("2")) {
            this.titleText.setText("领取失败");
            this.activationCodeText.setVisibility(8);
            this.activationCodeValue.setVisibility(8);
            this.infoText.setVisibility(0);
            this.infoText.setText(paramGiftCodeResult.getMsg());
            this.giveUpText.setVisibility(8);
            this.copyText.setText("确定");
        }
    }
}
