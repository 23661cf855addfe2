// Stands in for the iAppPDF SDK's IAppPDFActivity, the PDF viewer activity (native MuPDF renderer
// underneath). Its licence key can't be verified here, so initPDFView refuses it: a toast says so,
// no document is opened, and the document operations answer failure.
package com.almetix.iapppdf.ui.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.RectF;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.almetix.iapppdf.company.common.AlmetixConstant;
import com.almetix.iapppdf.company.imagecontrol.KGSealInfo;
import com.almetix.iapppdf.company.imagecontrol.PDFEditManager;
import com.almetix.signatureserver.SignatureInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The document methods here ignore their arguments and answer fixed values, and the lifecycle
 * callbacks only create FILEDIR_PATH and call the empty hooks, whereas the SDK's activity opens
 * and renders a document.
 */
public class IAppPDFActivity extends Activity implements AlmetixConstant {

    public static String userName;
    public static int progressBarStatus;
    public static boolean isSaveVector;
    public static float actWidth, actHeight;
    // page caches per document handle, keyed by page number (from 1)
    public static Map<Long, Map<Integer, Long>> docHandles = new HashMap<>();
    public static Map<Long, Map<Integer, Integer>> docRatotes = new HashMap<>();
    public static Map<Long, Map<Integer, RectF>> docBounds = new HashMap<>();

    public String copyRight;
    public String keySN;
    public Context context;
    public boolean isLocked;
    public PDFEditManager pdfEditManager;
    public OnSynchronizationOptionListener synchronizationOptionListener;
    public OnVerifyKGSignatureCompleteListener verifyKGSignatureCompleteListener;
    private final List<KGSealInfo> sealInfos = new ArrayList<>();
    private final ViewerActivityController controller = new ViewerActivityController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        new File(FILEDIR_PATH).mkdirs();
        onCreateImpl(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        onStartImpl();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseImpl(isFinishing());
    }

    @Override
    protected void onDestroy() {
        onDestroyImpl(isFinishing());
        super.onDestroy();
    }

    protected void onCreateImpl(Bundle savedInstanceState) {
    }

    protected void onStartImpl() {
    }

    protected void onPauseImpl(boolean finishing) {
    }

    protected void onDestroyImpl(boolean finishing) {
    }

    /** Checks copyRight before opening the document: no key can be verified here, so it refuses. */
    public void initPDFView(FrameLayout frame) {
        Toast.makeText(this, "授权码无效", Toast.LENGTH_LONG).show();
    }

    public ViewerActivityController getController() {
        return controller;
    }

    public List<KGSealInfo> getSealInfos() {
        return sealInfos;
    }

    public void setSealInfo(KGSealInfo info) {
        sealInfos.add(info);
    }

    public void lockScreen() {
        isLocked = true;
    }

    public void unLockScreen() {
        isLocked = false;
    }

    public void setScreenPort() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void clearCacheInfo() {
        docHandles.clear();
        docRatotes.clear();
        docBounds.clear();
        sealInfos.clear();
    }

    // No document is open: nothing to draw, hash, sign, delete, save or close.
    public void refreshDocument() {
    }

    public String getDocumentHash() {
        return null;
    }

    public int doSaveKGSignatureByPosInDocument(String certData, String signData, String hash, String imagePath, RectF[] rects,
                                                int startPage, int endPage, SignatureInfo info) {
        return -1;
    }

    public boolean deleteKGSignature(String keySN) {
        return false;
    }

    public int saveDocument() {
        return -1;
    }

    public void closeDocument() {
    }

    public interface OnSynchronizationOptionListener {
        void onInsertVectorAnnot(int page, String id, float x, float y, float w, float h, String author, String content, String info, boolean isVector);

        void onInsertHandwriteAnnot(int page, String id, float x, float y, float w, float h, String path, String name, String author, String info);

        void onInsertTextAnnot(int page, String id, float x, float y, String content, String author, String info);

        void onUpdateTextAnnotContent(String id, String content);

        void onUpdataTextAnnotRect(String id, int page, float x, float y);

        void onUpdateHandwriteAnnot(String id, int page, float x, float y);

        void onDeleteAnnot(String id);
    }

    public interface OnVerifyKGSignatureCompleteListener {
        void onResult(boolean valid, Map<String, String> info);
    }
}
