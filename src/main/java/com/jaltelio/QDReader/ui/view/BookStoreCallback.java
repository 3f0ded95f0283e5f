/*
 * Empty interface that declares no methods, so implementing it adds no obligations.
 */
package com.jaltelio.QDReader.ui.view;

public interface BookStoreCallback {
}
