package com.ad.dummywrapper;

import com.ad.wrapper.Wrapper;

/**
 * A module with nothing to do beyond being made by Wrapper.create.
 */
public final class DummyWrapper extends Wrapper {
}
