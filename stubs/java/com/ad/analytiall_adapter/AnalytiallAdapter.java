package com.ad.analytiall_adapter;

import com.ad.wrapper.Wrapper;

/**
 * Stand-in for an analytics service's adapter: a plain module that loads no ad and sends nothing.
 */
public final class AnalytiallAdapter extends Wrapper {
}
