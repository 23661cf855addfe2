/*
 * Contract for delivering the parsed comparison response to the face screen.
 */
package com.caltevio.sign.mvp.activity.face;

import com.caltevio.sign.base.BaseView;
import com.caltevio.sign.net.beans.DetectionResponse;

public interface OneFaceView extends BaseView {
    void onSweepFaceSuccess(DetectionResponse detectionResponse);
}
