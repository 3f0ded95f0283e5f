/*
 * Holds a code, label and name for a CompleteFilterView selection.
 */
package com.jaltelio.QDReader.ui.v3.view;

public final class SelectionInfo {
    public String code;
    public String label;
    public String name;
    final CompleteFilterView owner;
    
    public SelectionInfo(CompleteFilterView filterView) {
        this.owner = filterView;
    }
}
