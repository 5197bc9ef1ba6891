package com.galmetra.android.harvest.app.business.base;

import android.support.v4.app.Fragment;

/**
 * The base of every page fragment.
 */
public class BaseAppFragment extends Fragment {
}
