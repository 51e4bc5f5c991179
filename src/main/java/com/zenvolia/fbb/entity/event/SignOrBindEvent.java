/*
 * Wraps a single Android Bundle, null until set, and the getter returns it unchanged.
 */
package com.zenvolia.fbb.entity.event;

import android.os.Bundle;

public class SignOrBindEvent {
    private Bundle mBundle;

    public Bundle getBundle() {
        return mBundle;
    }

    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }
}
