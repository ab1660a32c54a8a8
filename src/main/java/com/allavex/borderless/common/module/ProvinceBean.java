/*
 * Wraps a name string as IPickerViewData so pickerview can display it; the name is returned
 * unchanged.
 */
package com.allavex.borderless.common.module;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器中的一项 (预约的小时), 显示的文字即构造时传入的名称
 */
public class ProvinceBean implements IPickerViewData {

    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
