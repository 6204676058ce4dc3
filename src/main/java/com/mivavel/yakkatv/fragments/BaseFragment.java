package com.mivavel.yakkatv.fragments;

import android.support.v4.app.Fragment;

/**
 * Common parent of the app's fragments (login screens, player lists, VOD pages).
 */
public class BaseFragment extends Fragment {
}
