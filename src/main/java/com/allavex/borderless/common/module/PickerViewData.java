/*
 * Lets the pickerview library show a plain string: getPickerViewText returns the stored text
 * unchanged, null included.
 */
package com.allavex.borderless.common.module;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器中的一项 (预约日期), 显示的文字即构造时传入的内容
 */
public class PickerViewData implements IPickerViewData {

    private String content;

    public PickerViewData(String content) {
        this.content = content;
    }

    @Override
    public String getPickerViewText() {
        return content;
    }
}
