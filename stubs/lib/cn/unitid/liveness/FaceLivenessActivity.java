// Stands in for the liveness SDK's FaceLivenessActivity (cn.unitid.liveness), the camera screen of a
// liveness run. Without an initialised (licensed) SDK the run ends at once with an error status.
package cn.unitid.liveness;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {
    protected boolean mIsCompletion = false;
    private TextView mTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTipsView = new TextView(this);
        mTipsView.setGravity(Gravity.CENTER);
        setContentView(mTipsView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsCompletion && !FaceSDKManager.getInstance().isInitialized()) {
            mIsCompletion = true;
            onLivenessCompletion(FaceStatusEnum.Error_LicenseNotValid, "活体检测授权(licence)无效，无法检测", new HashMap<String, String>());
        }
    }

    /** No camera preview runs in the stand-in, so there is nothing to stop. */
    public void stopPreview() {
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        mTipsView.setText(message);
    }
}
