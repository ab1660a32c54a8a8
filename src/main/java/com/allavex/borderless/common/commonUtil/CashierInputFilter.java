/*
 * Accepts an edit only when the whole text it would produce matches MONEY, so pastes and edits in
 * the middle of the text are checked too.
 */
package com.allavex.borderless.common.commonUtil;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 金额输入过滤：只能输入数字和一个小数点，小数最多两位
 */
public class CashierInputFilter implements InputFilter {

    private static final Pattern MONEY = Pattern.compile("^\\d*(\\.\\d{0,2})?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // For "12.34", typing 5 gives "12.345" and fails; the returned range is then empty, so
        // nothing is inserted.
        if (MONEY.matcher(result).matches()) {
            return null;
        }
        // 不接受这次输入；删除时保留被删的内容
        return dest.subSequence(dstart, dend);
    }
}
