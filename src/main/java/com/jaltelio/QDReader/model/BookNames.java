/*
 * Holds a book's name alongside an alias string, as two public, unvalidated fields.
 */
package com.jaltelio.QDReader.model;

public final class BookNames
{
	public String alias;
	public String name;
}
