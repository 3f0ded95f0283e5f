/*
 * Interface with no methods; DragableTab keeps an adapter field of this type.
 */
package com.jaltelio.QDReader.ui.view;

public abstract interface TabSelectionCallback
{
}
