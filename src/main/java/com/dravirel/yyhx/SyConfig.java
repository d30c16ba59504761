/*
 * Static configuration read by SdkUtils: channel is appended to order numbers and passed as the
 * extra value for the extra-payment screen.
 */
package com.dravirel.yyhx;

public class SyConfig {
	public static String channel = "yy_eyou_en";
	/**
	 * Maps product ids to store SKUs, one pair per row; getAppstoreId compares the first entry and
	 * returns the second, and the first matching row wins if ids repeat.
	 */
	public static String appstore_ids[][] =  {
			   {"0", "com.zalbezo.elftales.en.249"},
			   {"1", "com.zalbezo.elftales.en.299"},
			   {"2", "com.zalbezo.elftales.en.099"},
			   {"3", "com.zalbezo.elftales.en.499"},
			   {"4", "com.zalbezo.elftales.en.1499"},
			   {"5", "com.zalbezo.elftales.en.2999"},
			   {"6", "com.zalbezo.elftales.en.3999"},
			   {"7", "com.zalbezo.elftales.en.4999"},
			   {"8", "com.zalbezo.elftales.en.9999"},
			   {"9", "com.zalbezo.elftales.en.199"},
			   {"10", "com.zalbezo.elftales.en.399"},
			   {"11", "com.zalbezo.elftales.en.599"},
			   {"12", "com.zalbezo.elftales.en.699"},
			   {"13", "com.zalbezo.elftales.en.799"},
			   {"14", "com.zalbezo.elftales.en.899"},
			   {"15", "com.zalbezo.elftales.en.999"},
			   {"16", "com.zalbezo.elftales.en.1099"},
			   {"17", "com.zalbezo.elftales.en.1999"},
			   {"18", "com.zalbezo.elftales.en.5999"},
			   {"19", "com.zalbezo.elftales.en.6999"},
			   {"20", "com.zalbezo.elftales.en.7999"},
			   {"21", "com.zalbezo.elftales.en.8999"}
			};
}
