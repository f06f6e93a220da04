/*
 * Limits a text field by a weighted length in which each character in the range U+4E00 to U+9FA5
 * counts twice and every other character counts once, rejecting any edit that would exceed
 * maxLength.
 */
package com.quaveto.goodmonight.ui.activity;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义输入过滤器
 */
class ChineseLengthFilter implements InputFilter {
    final ChannelCreateActivity activity;
    String pattern;
    int maxLength;

    public ChineseLengthFilter(ChannelCreateActivity ctx, int i) {
        activity = ctx;
        pattern = "[\\u4e00-\\u9fa5]";
        maxLength = i;

    }

    // 计算字符串中汉字的个数
    private int countChinese(String string) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(string);
        int count = 0;
        while (m.find()) {
            // The pattern has no groups, so groupCount() is 0 and each match adds exactly one.
            for (int i = 0; i <= m.groupCount(); i++) {
                count++;
            }
        }
        return count;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String kept = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
        // The text outside the replaced range is weighed together with the new text: with
        // maxLength 10, kept "ab频" weighs 4 and source "道道道" weighs 6, total 10, which is
        // accepted.
        if (kept.length() + countChinese(kept) + source.toString().length()
                + countChinese(source.toString()) > maxLength) {
            // The empty string drops the whole insertion rather than trimming it to fit.
            return "";
        }
        return source;
    }
}
