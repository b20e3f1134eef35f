/*
 * Copies the intent extra "flag", when present, into HomePageMainActivity.flag as a string.
 */
package com.lanrelor.monkey.rubikhomepage.activity;

import com.f2prateek.dart.Dart;

public class HomePageMainActivity$$ExtraInjector {
	public static void inject(Dart.Finder finder, HomePageMainActivity target, Object source) {
	    Object temp;
	    temp = finder.getExtra(source, "flag");
	    if (temp != null) target.flag = String.valueOf(temp);
	}
}
