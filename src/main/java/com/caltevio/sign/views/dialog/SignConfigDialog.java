/*
 * Looks up each pen setting by a key the caller passes, with one getter per setting, all in one
 * preferences file.
 */
package com.caltevio.sign.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.almetix.iapppdf.ui.viewer.PDFHandWriteView;
import com.caltevio.sign.utils.SharedPrefrencesUtil;

/**
 * 手写笔设置。笔的粗细、颜色、类型保存在偏好文件 "sign_config" 中，按调用者给出的 key 读取；
 * 未保存过时分别为构造时给出的默认粗细、黑色、类型 0。
 */
public class SignConfigDialog extends Dialog {

    private static final String FILE = "sign_config";
    /**
     * Kept as an int but handed to the preferences lookup as a float; for example, 5 becomes 5.0f.
     */
    private final int mDefaultSize;

    /**
     * @param defaultSize 未保存过粗细时的笔粗细
     */
    public SignConfigDialog(Context context, PDFHandWriteView handWriteView, String sizeKey, String colorKey, String typeKey, int defaultSize) {
        super(context);
        mDefaultSize = defaultSize;
    }

    public float getPenMaxSizeFromXML(String key) {
        // The default is boxed as a Float here and as an Integer in the two getters below; each
        // result is cast back to that same type.
        return (Float) SharedPrefrencesUtil.getData(getContext(), FILE, key, (float) mDefaultSize);
    }

    public int getPenColorFromXML(String key) {
        return (Integer) SharedPrefrencesUtil.getData(getContext(), FILE, key, Color.BLACK);
    }

    public int getPenTypeFromXML(String key) {
        return (Integer) SharedPrefrencesUtil.getData(getContext(), FILE, key, 0);
    }
}
