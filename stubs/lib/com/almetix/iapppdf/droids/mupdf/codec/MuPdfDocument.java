// Stands in for the iAppPDF engine's MuPdfDocument (native MuPDF). The document is never opened
// here (the licence is refused), so it has no handle and no pages, and every engine call answers
// failure: nothing done, and -1, 0 (no handle), false, null or nothing found.
package com.almetix.iapppdf.droids.mupdf.codec;

import com.almetix.iapppdf.droids.mupdf.codec.cosobject.PdfObject;
import com.almetix.pdfservice.Attachment;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method here ignores its arguments, handles included, so the same fixed answer comes back
 * for any document, page or annotation, whereas the native engine answers from the handle it is
 * given.
 */
public class MuPdfDocument {

    public long getDocumentHandle() { return 0; }
    public int getPageCount() { return 0; }
    public MuPdfPage getPage(int index) { return null; }

    // edits: nothing is done
    public static void updatePage(long doc, int page) { }
    public static void insertVectorByPosForNew(long doc, int page, long pageHandle, float x, float y, float w, float h, String author, String content, String vector, String info, String time, boolean isVector, String id) { }
    public static void insertImageByPosWithPNG(long doc, int page, long pageHandle, float x, float y, float w, float h, int imgW, int imgH, String path, String name, String author, String info, byte[] samples, int n, String time) { }
    public static void insertImageToSignature(long doc, int page, long pageHandle, float x, float y, float w, float h, String path, String type, String name, String author, String info) { }
    public static void insertSoundByPosNew(long doc, int page, long pageHandle, float x, float y, String name, String author, byte[] samples, int rate, int channels, int bits, String info, String time) { }
    public static void insertSignature(long doc, int page, long pageHandle, float x, float y, float w, float h, String imagePath, String name, String author, String info, String path, String pfxPassword, byte[] pfx, int type, String sm2Sign, String keySN) { }
    public static void insertKGSignatureByPos(long doc, int page, long pageHandle, float x, float y, float w, float h, String path, String name, String author, String info, String baseInfo, String certContext, String certMsg, String batchID) { }
    public static void insertLineByPos(long doc, int page, long pageHandle, float x, float y, float x1, float y1, String author, String info, String time) { }
    public static void insertRectByPos(long doc, int page, long pageHandle, float x, float y, float x1, float y1, String author, String info, String time) { }
    public static void insertQuadpoints(long doc, int page, long pageHandle, String author, String info, String time, String id, float[] quads, float r, float g, float b) { }
    public static void insertBlankPage(long doc, int page) { }
    public static void setSignatureInvalid(long doc, long field, int flag) { }
    public static void setCheckFieldState(long doc, int page, long field) { }
    public static void setFieldEditContent(long doc, long field, String value, int page) { }
    public static void setFieldContent(long doc, long field, String value) { }
    public static void setPageId(long doc, long pageHandle, String id) { }
    public static void setKGSignatureState(long doc, long pageHandle, long annot, boolean valid) { }
    public static void updateAnnot(long annot, String content) { }
    public static void updateAnnotRect(long doc, long annot, int page, float x, float y) { }
    public static void updateImageRect(long doc, long annot, int page, float x, float y) { }
    public static void updateVector(long doc, long annot, int page, String vector, String content) { }
    public static void save(long doc) { }
    public static void saveAs(long doc, String path) { }
    public static void deleteImage(long doc, String type) { }
    public static void deleteSignature(long doc, long field) { }
    public static void deleteAnnotWithAuthor(long doc, String type, String author) { }
    public static void deleteOneImage(long annot) { }
    public static void encryptionDocument(long doc, String password) { }
    public static void addAttachment(long doc, byte[] data, String name) { }
    public static void deleteAttachment(long doc, int index) { }

    // inserts that answer the new annotation's id: none
    public static String insertVectorByPos(long doc, int page, long pageHandle, float x, float y, float w, float h, String author, String content, String keyword, String info, String time, boolean isVector, String id) { return null; }
    public static String insertImageByPos(long doc, int page, long pageHandle, float x, float y, float w, float h, String path, String name, String author, String info, String time, String id) { return null; }
    public static String insertPNGImageByPos(long doc, int page, long pageHandle, float x, float y, float w, float h, String path, String name, String author, String info, String time, String id) { return null; }
    public static String insertAnnotByPos(long doc, int page, long pageHandle, float x, float y, String content, String author, String showTime, String info, String time, String id) { return null; }

    // queries: nothing found
    public static int isDocumentModified(long doc) { return -1; }
    public static boolean getSignFlag(long doc) { return false; }
    public static boolean isLastSignature(long doc, long signature) { return false; }
    public static long getAnnoByRect(long pageHandle, float x, float y, float x1, float y1) { return -1; }
    public static long getFieldInRect(long doc, int page, float x, float y) { return -1; }
    public static long getAnnotInField(long pageHandle, long field) { return -1; }
    public static long hasField(long pageHandle, String name) { return -1; }
    public static long hasFieldInDocument(long doc, String name) { return -1; }
    public static long[] getAnnoInArea(long pageHandle, float top, float bottom, float left, float right) { return null; }
    public static long[] getAnnotationsByRect(long pageHandle, float x, float y, float x1, float y1) { return null; }
    public static long[] getSignatureInRect(long doc, int page, float x, float y) { return null; }
    public static long[] getSignatureFieldInPage(long doc, int page) { return null; }
    public static long[] getAnnotSignatures(long pageHandle, String field) { return null; }
    public static long[] getAllAnnotations(long pageHandle) { return null; }
    public static long[] getAllAnnotationsBySubType(long pageHandle, String type) { return null; }
    public static int getCheckFieldState(long field) { return -1; }
    public static int getFieldType(long field) { return -1; }
    public static int getFieldContentType(long field) { return -1; }
    public static int getAnnotSoundRate(long annot) { return -1; }
    public static int getAnnotSoundChannels(long annot) { return -1; }
    public static int getAnnotSoundBitspersample(long annot) { return -1; }
    public static int getAnnotObjNum(long annot) { return -1; }
    public static int[] getSignatureByteRange(long signature) { return null; }
    public static float[] getAnnotRect(long annot) { return null; }
    public static float[] getFieldRect(long field) { return null; }
    public static byte[] getAnnotVerctorDataByte(long annot) { return null; }
    public static byte[] getSignatureContent(long signature) { return null; }
    public static byte[] getAnnotSoundRaw(long annot) { return null; }
    public static byte[] getAnnotBaseInfo(long annot) { return null; }
    public static String[] getDataNameArr(long field) { return null; }
    public static String getSignatureSubfilter(long signature) { return null; }
    public static String getFieldContentFormat(long field) { return null; }
    public static String getFieldContent(long field) { return null; }
    public static String getAnnotId(long annot) { return null; }
    public static String getAnnotAuthor(long annot) { return null; }
    public static String getAnnotSubType(long annot) { return null; }
    public static String getAnnotType(long annot) { return null; }
    public static String getAnnotText(long annot) { return null; }
    public static String getAnnotModifyTime(long annot) { return null; }
    public static String getAnnotCreateTime(long annot) { return null; }
    public static String getAnnotVerctorData(long annot) { return null; }
    public static String getAnnotInfo(long annot) { return null; }
    public static String getAnnotContactInfo(long annot) { return null; }
    public static String getAnnotSoundData(long annot) { return null; }
    public static String getAnnotBatchID(long annot) { return null; }
    public static String getSealSource(long annot) { return null; }
    public static String getPageId(long pageHandle) { return null; }
    public static String getPageObjectNum(long pageHandle) { return null; }
    public static PdfObject getPageObjectContents(long pageHandle) { return null; }
    public static PdfObject getAnnotObjectContents(long annot) { return null; }
    public static ArrayList<PdfObject> getResObjectContents(long pageHandle) { return null; }
    public static List<Attachment> getAttachments(long doc) { return null; }
}
