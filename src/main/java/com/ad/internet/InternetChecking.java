package com.ad.internet;

import com.ad.wrapper.Wrapper;

/**
 * The connectivity module; nothing in the app calls it beyond Wrapper.create.
 */
public final class InternetChecking extends Wrapper {
}
