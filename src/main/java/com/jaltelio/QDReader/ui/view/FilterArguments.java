/*
 * Carries one preset filter from the launching intent (value, display name and a type code from 0
 * to 5) that FilterView's constructor copies into the matching filter field.
 */
package com.jaltelio.QDReader.ui.view;

final class FilterArguments {
    private FilterArguments(FilterView filterview) {
        filterView = filterview;
    }

    public String value;
    public String name;
    public int type;
    final FilterView filterView;
    FilterArguments(FilterView filterview, byte byte0) {
        this(filterview);
    }
}
