/*
 * Creates one PersonModel per presenter and forwards the fragment's two requests to it. It passes
 * itself into logOut so the model can reach the attached view when the reply arrives.
 */
package com.caltevio.sign.mvp.fragment.personfragment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.caltevio.sign.base.BasePresenter;

public class PersonPresenter extends BasePresenter<PersonView> {

    private PersonModel mModel;

    public PersonPresenter() {
        mModel = new PersonModel();
    }

    public void logOut(FragmentActivity activity){
        mModel.logOut(activity, this);
    }

    public void getCertSernum(Context context) {
        mModel.getCertSernum(context);
    }
}
