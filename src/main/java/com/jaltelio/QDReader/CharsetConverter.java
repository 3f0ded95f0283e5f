/*
 * Builds a character-for-character substitution table from the text asset GBKEncode.txt and
 * applies it to strings. The constructor reads the asset and splits it at the first '|' into a
 * source half and a target half. It pairs the characters at equal positions into forwardMap and
 * reverseMap, and convert uses forwardMap only.
 */
package com.jaltelio.QDReader;

import android.content.Context;

import com.jaltelio.QDReader.util.DbFileCopier;

import java.util.HashMap;

public final class CharsetConverter {
	private String toChars = "";
	private String fromChars = "";
	public HashMap forwardMap = new HashMap();
	public HashMap reverseMap = new HashMap();
	private Context context;

	public CharsetConverter(Context context) {
		this.context = context;
		init();
	}

	private void init() {
		String streamText = new String(
				DbFileCopier.readAsset(context, "GBKEncode.txt"));
		// Text after the first '|' is the target half. Without any '|', indexOf gives -1 and the
		// next line's substring(0, -1) throws.
		toChars = streamText.substring(streamText.indexOf("|") + 1);
		fromChars = streamText.substring(0, streamText.indexOf("|"));

		// The loop runs over the target half's length, so the source half must be at least that
		// long. When a character repeats, the later pair wins.
		int len = toChars.length();
		int i = 0;
		while (i < len) {
			forwardMap.put(Character.valueOf(fromChars.charAt(i)),
					Character.valueOf(toChars.charAt(i)));
			reverseMap.put(Character.valueOf(toChars.charAt(i)),
					Character.valueOf(fromChars.charAt(i)));
			i++;
		}
	}

	public final String convert(String s_from) {
		int len = s_from.length();
		char tos[] = s_from.toCharArray();
		int i = 0;
		while (i < len) {
			Character s = Character.valueOf(tos[i]);
			if (forwardMap.containsKey(s)) {
				tos[i] = ((Character) forwardMap.get(s)).charValue();
			}
			i++;
		}
		return String.valueOf(tos);
	}
}
