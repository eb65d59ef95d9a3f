package com.lantedor.sdk.ads.errors;

import com.facebook.ads.d;

public class FanErrorMapper {
	// Maps a Facebook Audience Network error to the SDK's failure type
	public static int toErrorType(d fanError) {
		// Codes 1000 and 1001 map to 1 and 2; any other code maps to 3.
		switch (fanError.a()) {
			case 1000:
				return 1;

			case 1001:
				return 2;

			default:
				return 3;
		}
	}
}
