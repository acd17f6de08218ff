/*
 * Accepts an 11-character ID only when the sum of its first ten digits, modulo 10, equals the
 * eleventh digit; on failure it leaves an error message in the static field genius.
 */
package com.raltaza.belediyem.util;

import android.content.Context;

public class TcNoDogrulama {
	private static int mod, onbirincihane;
	static int sayi;
	static boolean deger;
	/**
	 * Set only on failure and never cleared on success, so it can still hold an older message.
	 */
	public static String genius;

	public void getErrorText() {

	}

	public static boolean TcSorgulama(String TcNo, Context ctx) {
		deger = false;
		onbirincihane = 0;
		sayi = 0;
		mod = 0;
		if (TcNo.length() <= 11 && TcNo.length() >= 11) {
			String[] numbers = new String[TcNo.length()];
			for (int i = 0; i < TcNo.length(); i++) {
				// Integer.parseInt throws NumberFormatException on a non-digit character.
				numbers[i] = String.valueOf(TcNo.charAt(i));
				if (i < 10) {
					sayi = sayi + Integer.parseInt(numbers[i]);
				}
				if (i == 10) {
					onbirincihane = Integer.parseInt(numbers[i]);
				}

			}
			// For "10000000146", the digits 1+1+4 give 6, and 6 % 10 = 6 matches the last digit,
			// so the result is true.
			mod = sayi % 10;
			if (mod == onbirincihane) {
				deger = true;
			} else {
				deger = false;
				genius = "Hatalı TC numarası";
			}
		} else {
			genius = "Lütfen TC numaranızı 11 haneli girin";
			deger = false;

		}
		return deger;
	}
}
