package com.lantedor.sdk.ads.errors;

import com.google.android.gms.ads.AdRequest;

public class AdmobErrorMapper {
	// Maps an AdMob error code to the SDK's failure type
	public static int toErrorType(int admobError) {
		// Network errors and no fill map to 1 and 2; any other code maps to 3.
		switch (admobError) {
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				return 1;

			case AdRequest.ERROR_CODE_NO_FILL:
				return 2;

			default:
				return 3;
		}
	}
}
