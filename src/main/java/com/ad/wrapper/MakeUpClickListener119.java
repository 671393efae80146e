/*
 * Stateless click listener that forwards each clicked View to Banner._lambda$makeUp$119; because
 * lambdaFactory$ returns one shared instance, the same listener may sit on many views.
 */
package com.ad.wrapper;

import android.view.View;

final class MakeUpClickListener119 implements View.OnClickListener {
  private static final MakeUpClickListener119 instance = new MakeUpClickListener119();

  private MakeUpClickListener119() {
  }

  public static View.OnClickListener lambdaFactory$() {
    return instance;
  }

  @Override public void onClick(View v) {
    Banner._lambda$makeUp$119(v);
  }
}
