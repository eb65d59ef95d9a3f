package com.lantedor.sdk.ads.errors;

import com.facebook.ads.AdError;

public class FanErrorMapper {
	// Maps a Facebook Audience Network error to the SDK's failure type
	public static int toErrorType(AdError fanError) {
		// Network errors and no fill map to 1 and 2; any other code maps to 3.
		switch (fanError.getErrorCode()) {
			case AdError.NETWORK_ERROR_CODE:
				return 1;

			case AdError.NO_FILL_ERROR_CODE:
				return 2;

			default:
				return 3;
		}
	}
}
