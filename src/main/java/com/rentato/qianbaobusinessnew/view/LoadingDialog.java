/*
 * Title-less dialog whose only content is a ProgressBar.
 */
package com.rentato.qianbaobusinessnew.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 网络请求加载框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, boolean cancelable) {
        super(context);
        // This has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(cancelable);
        // Outside taps never dismiss it; cancelable controls only the back key.
        setCanceledOnTouchOutside(false);
    }
}
