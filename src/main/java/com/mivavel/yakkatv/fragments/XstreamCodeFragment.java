package com.mivavel.yakkatv.fragments;

/**
 * Xtream code portal login (server type 2): the same URL + MAC portal login as
 * XstreamCodeRetrofit2Fragment.
 */
public class XstreamCodeFragment extends XstreamCodeRetrofit2Fragment {
}
