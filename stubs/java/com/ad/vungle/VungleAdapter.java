package com.ad.vungle;

import com.ad.wrapper.Wrapper;

/**
 * Stand-in for an ad network's adapter: a plain module that loads no ad and sends nothing.
 */
public final class VungleAdapter extends Wrapper {
}
