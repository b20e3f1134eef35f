/*
 * Copies the url, key and title extras from source into the matching fields of the
 * UserLawActivity, using the Dart finder to read each extra.
 */
package com.lanbevo.lanrelor.rubikuser.activity;

import com.f2prateek.dart.Dart;

public class UserLawActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, com.lanbevo.lanrelor.rubikuser.activity.UserLawActivity target, Object source) {
    Object temp;
    temp = finder.getExtra(source, "url");
    // An absent extra leaves the target field's current value untouched.
    if (temp != null) {
      target.url = (java.lang.String) temp;
    }
    temp = finder.getExtra(source, "key");
    if (temp != null) {
      target.key = (java.lang.String) temp;
    }
    temp = finder.getExtra(source, "title");
    if (temp != null) {
      target.title = (java.lang.String) temp;
    }
  }
}
