/*
 * EditText subclass with only the constructor used for XML inflation, so it behaves exactly like
 * EditText.
 */
package com.rentato.qianbaobusinessnew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextWithDel extends EditText {

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
