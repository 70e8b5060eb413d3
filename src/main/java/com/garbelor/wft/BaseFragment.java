/*
 * Base for fragments that keep a logged-in user's LoginInfoBean and show the toasts that block
 * account actions for guests and unverified users.
 */
package com.garbelor.wft;

import android.support.v4.app.Fragment;

import com.garbelor.wft.Other.model.LoginInfoBean;
import com.garbelor.wft.friends.utils.ToastUtils;
import com.garbelor.wft.utils.MResource;

public class BaseFragment extends Fragment {
    protected LoginInfoBean bean;

    /** Tells the user to log in first. */
    protected void checkBean() {
        // The message is found by resource name at run time, so an unknown name gives id 0 and
        // getString then throws.
        ToastUtils.showToast(getContext(), getString(MResource.getIdByName(getContext(), "string", "please_login")));
    }

    /** Tells the user to finish real-name verification first. */
    protected void checkSMRZBean() {
        ToastUtils.showToast(getContext(), getString(MResource.getIdByName(getContext(), "string", "please_smrz")));
    }
}
