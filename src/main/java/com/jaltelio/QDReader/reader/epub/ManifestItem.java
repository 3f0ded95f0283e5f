/*
 * Holds one OPF manifest item: its id, href and media type.
 */
package com.jaltelio.QDReader.reader.epub;

/**
 * Epub清单信息.
 *
 */
public final class ManifestItem {
	 public String id;//item id
     public String href;
     public String mediaType;
}
