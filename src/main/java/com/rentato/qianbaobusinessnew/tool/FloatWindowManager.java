/*
 * Only declares the callback that reports whether a confirmation was accepted.
 */
package com.rentato.qianbaobusinessnew.tool;

public class FloatWindowManager {

    /**
     * 确认框结果回调
     */
    public interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }
}
