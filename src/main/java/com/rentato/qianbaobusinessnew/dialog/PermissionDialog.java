/*
 * A two-button dialog that shows a tip text and reports which button was pressed. Both
 * constructors are private, so the dialog is created through Builder. build() creates and shows
 * it, and onCreate then loads the layout, fills in the text and wires the buttons. Each button
 * first closes the dialog, then calls onSubmit or onCancel if a listener was supplied.
 */
package com.rentato.qianbaobusinessnew.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.rentato.qianbaobusinessnew.R;

/**
 * @描述 自定义权限弹框
 */
public class PermissionDialog extends Dialog {
    private View dialogContentView;
    private int dialogType;
    private Activity activity;
    private String tips;
    private OnSelectListener onSelectListener;

    private PermissionDialog(Activity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private PermissionDialog(Activity context, String tips, OnSelectListener onSelectListener) {
        // Takes its look from the dialog_contact style. Only the height is changed below; the
        // width stays as the style sets it.
        super(context, R.style.dialog_contact);
        this.activity = context;
        this.tips = tips;
        this.onSelectListener = onSelectListener;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);

        ((TextView)findViewById(R.id.tv_content)).setText(tips);
        Button bt_ok = findViewById(R.id.bt_ok);
        Button bt_cancel = findViewById(R.id.bt_cancel);
        // The cancel label is set in code, replacing any text the layout gives that button.
        bt_cancel.setText("取消");
        /**
         * 确定
         */
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the listener runs. A listener that starts an
                // activity or opens another dialog therefore does so after this one is closing.
                PermissionDialog.this.cancel();
                if (null != onSelectListener) {
                    onSelectListener.onSubmit();
                }
            }
        });

        /**
         * 取消
         */
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionDialog.this.cancel();
                if (null != onSelectListener) {
                    onSelectListener.onCancel();
                }
            }
        });
        // The back key no longer closes it, so the user can only leave through the two buttons.
        // Builder.cancel() also closes it, but without calling either listener method.
        setCancelable(false);
    }


    /**
     * 自定义回调接口
     */
    public interface OnSelectListener {
        void onSubmit();

        void onCancel();
    }


    /**
     * 直接调用
     */
    public static class Builder {
        private Activity activity;
        private String tips;
        private PermissionDialog permissionDialog;
        private OnSelectListener onSelectListener;
        /**
         * No dialog exists until build() is called; the text and listener are only stored here.
         */
        public Builder(Activity context,String tips) {
            this.activity = context;
            this.tips = tips;
        }

        public Builder setOnSelectListener(OnSelectListener onSelectListener) {
            this.onSelectListener = onSelectListener;
            return this;
        }

        /**
         * 创建并显示权限对话框
         */
        public void build() {
            // Every call to build() creates and shows a new dialog and replaces the stored
            // reference. After that, cancel() can reach only the most recent one.
            permissionDialog = new PermissionDialog(activity,tips,onSelectListener);
            permissionDialog.show();
        }

        public void cancel() {
            // Does nothing if build() was never called or the dialog is already closed.
            if (null != permissionDialog && permissionDialog.isShowing()) {
                permissionDialog.cancel();
            }
        }
    }
}
