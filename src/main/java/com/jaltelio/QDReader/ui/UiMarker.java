/*
 * Empty marker interface in the ui package with no members.
 */
package com.jaltelio.QDReader.ui;

public interface UiMarker {
}
