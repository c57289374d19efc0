/*
 * Static helper for masking characters.
 */
package com.rentato.qianbaobusinessnew.tool;

public class StringTool {

    /**
     * 将 start 到 end-1 位替换为 *
     */
    public static String coverString(String str, int start, int end) {
        StringBuilder builder = new StringBuilder(str);
        // Example: coverString("13800000001", 3, 7) gives "138****0001". An index past the end
        // makes setCharAt throw.
        for (int i = start; i < end; i++) {
            builder.setCharAt(i, '*');
        }
        return builder.toString();
    }
}
