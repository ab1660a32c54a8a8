/*
 * Stand-in for the Android-PickerView item interface (com.bigkoo.pickerview.model.IPickerViewData),
 * which no registry serves: an item that gives its own text in a picker.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
