/*
 * Presenter for CertFragment that forwards every call to a single CertModel. It passes itself
 * along, so the model can reach the attached CertView with list and detail results. The two
 * requestReportDetail overloads differ only in where the three ids come from: a list row or a push
 * notification's extras.
 */
package com.caltevio.sign.mvp.fragment.certfragment;

import android.content.Context;

import com.caltevio.sign.base.BaseActivity;
import com.caltevio.sign.base.BasePresenter;
import com.caltevio.sign.net.beans.NotifyBean;
import com.caltevio.sign.net.reposen.GetSignReportDetailResult;
import com.caltevio.sign.net.reposen.GetSignReportListResult;

public class CertPresenter extends BasePresenter<CertView> {

    private CertModel mModel = new CertModel();

    public void requestReportList(Context context) {
        mModel.requestReportList(context, this);
    }

    public void requestReportDetail(GetSignReportListResult.ResponseObjBean responseObjBean, Context context) {
        mModel.requestReportDetail(responseObjBean.getBidProj_Guid(), responseObjBean.getUser_Guid(), responseObjBean.getSign_Record_Guid(), context, this);
    }

    public void requestReportDetail(NotifyBean.ExtrasBean extras, Context context) {
        mModel.requestReportDetail(extras.getBidProj_Guid(), extras.getUser_Guid(), extras.getSign_Record_Guid(), context, this);
    }

    /**
     * Takes a BaseActivity because the model shows its permission prompt dialog on it and builds
     * RxPermissions from it.
     */
    public void requestPermission(BaseActivity activity, GetSignReportDetailResult result) {
        mModel.requestPermission(activity, result);
    }

    public void logout(Context context) {
        mModel.logout(context);
    }
}
