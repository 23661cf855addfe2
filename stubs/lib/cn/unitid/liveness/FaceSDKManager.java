// Stands in for the liveness SDK's FaceSDKManager (cn.unitid.liveness). The SDK runs only with a
// verified licence; none ships and none can be verified here, so initialize refuses it.
package cn.unitid.liveness;

import android.content.Context;
import android.util.Log;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig mFaceConfig = new FaceConfig();
    private boolean mInitialized;

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseID, String licenseFileName) {
        mInitialized = false;
        Log.e("FaceSDKManager", "licence " + licenseID + " (" + licenseFileName + ") can't be verified; liveness not initialised");
    }

    boolean isInitialized() {
        return mInitialized;
    }

    public FaceConfig getFaceConfig() {
        return mFaceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        mFaceConfig = config;
    }
}
