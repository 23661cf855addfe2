/*
 * Contract the model uses, through the presenter, to hand the parsed logout reply to the screen.
 */
package com.caltevio.sign.mvp.fragment.personfragment;

import com.caltevio.sign.base.BaseView;
import com.caltevio.sign.net.reposen.LogoutResult;

public interface PersonView extends BaseView {

    void onLogout(LogoutResult logoutResult);
}
