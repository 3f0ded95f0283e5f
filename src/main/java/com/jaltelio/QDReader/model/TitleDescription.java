/*
 * Plain holder for a title text and a description text.
 */
package com.jaltelio.QDReader.model;

public final class TitleDescription {

	public String titleText;
	public String descriptionText;
}
