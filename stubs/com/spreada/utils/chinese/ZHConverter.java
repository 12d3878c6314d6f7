// Stand-in for the ZHConverter library: converts between simplified and traditional Chinese
// with ICU's Hant-Hans and Hans-Hant transliterators.
package com.spreada.utils.chinese;

import android.icu.text.Transliterator;

public class ZHConverter
{
	public static final int TRADITIONAL = 0;
	public static final int SIMPLIFIED = 1;

	private final Transliterator mTransliterator;

	private ZHConverter(String transliteratorId)
	{
		mTransliterator = Transliterator.getInstance(transliteratorId);
	}

	public static ZHConverter getInstance(int converterType)
	{
		// Builds a new converter each call; the library shares one per type.
		return new ZHConverter(converterType == SIMPLIFIED ? "Hant-Hans" : "Hans-Hant");
	}

	public String convert(String in)
	{
		return mTransliterator.transliterate(in);
	}
}
