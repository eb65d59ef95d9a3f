package com.lantedor.sdk.ads.errors;

public class AdmobErrorMapper {
	// Maps an AdMob error code to the SDK's failure type
	public static int toErrorType(int admobError) {
		// Codes 2 and 3 map to 1 and 2; any other code maps to 3.
		switch (admobError) {
			case 2:
				return 1;

			case 3:
				return 2;

			default:
				return 3;
		}
	}
}
