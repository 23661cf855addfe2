// Stands in for the iAppPDF SDK's AlmetixConstant: the folder the SDK keeps its files in.
package com.almetix.iapppdf.company.common;

import android.os.Environment;

public interface AlmetixConstant {

    String FILEDIR_PATH = Environment.getExternalStorageDirectory().getPath() + "/iAppPDF";
}
