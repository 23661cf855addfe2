/*
 * Support-library fragment with no members of its own, so it has only Fragment's behaviour.
 */
package com.caltevio.sign.mvp.fragment;

import android.support.v4.app.Fragment;

public class ScanFragment extends Fragment {

}
