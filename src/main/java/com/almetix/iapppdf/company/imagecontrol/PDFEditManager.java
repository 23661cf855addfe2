/*
 * Wraps the native MuPdfDocument calls of the open viewer document so callers can insert, query,
 * move and delete annotations, form fields, signatures, attachments and pages by page index. Each
 * page operation resolves a page handle through getPageHandle, which first looks in the activity's
 * per-document caches keyed by the static documentHandle and a 1-based page number, then falls
 * back to the page object. Many mutating calls re-render the touched page through an EventPool
 * reset event and, when the activity has a synchronization listener, report the change with
 * coordinates converted for the page rotation. A second group hashes page contents and annotations
 * into a document digest to verify seal annotations, and gathers seal records into an XML block
 * that is RC4-encrypted and base64-encoded. The document and handle are captured at construction,
 * so updateState must run whenever the viewer's document model changes.
 */
package com.almetix.iapppdf.company.imagecontrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;

import com.almetix.iapppdf.common.settings.AppSettings;
import com.almetix.iapppdf.company.common.AlmetixConstant;
import com.almetix.iapppdf.core.AbstractViewController;
import com.almetix.iapppdf.core.DecodeServiceBase;
import com.almetix.iapppdf.core.EventPool;
import com.almetix.iapppdf.droids.mupdf.codec.MuPdfDocument;
import com.almetix.iapppdf.droids.mupdf.codec.MuPdfPage;
import com.almetix.iapppdf.droids.mupdf.codec.PageText;
import com.almetix.iapppdf.droids.mupdf.codec.cosobject.PdfArray;
import com.almetix.iapppdf.droids.mupdf.codec.cosobject.PdfBoolean;
import com.almetix.iapppdf.droids.mupdf.codec.cosobject.PdfDictionary;
import com.almetix.iapppdf.droids.mupdf.codec.cosobject.PdfIndirectReference;
import com.almetix.iapppdf.droids.mupdf.codec.cosobject.PdfName;
import com.almetix.iapppdf.droids.mupdf.codec.cosobject.PdfNumber;
import com.almetix.iapppdf.droids.mupdf.codec.cosobject.PdfObject;
import com.almetix.iapppdf.droids.mupdf.codec.cosobject.PdfStream;
import com.almetix.iapppdf.droids.mupdf.codec.cosobject.PdfString;
import com.almetix.iapppdf.ui.viewer.IAppPDFActivity;
import com.almetix.iapppdf.ui.viewer.ViewerActivityController;
import com.almetix.pdfservice.Attachment;
import com.almetix.pdfservice.SignaturePosition;
import com.almetix.signature.commen.BitmapUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.crypto.engines.RC4Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

/**
 * Constants such as FILEDIR_PATH, used by buildSealInfoXml, come in through the AlmetixConstant
 * interface rather than from fields of this class.
 */
public class PDFEditManager implements AlmetixConstant {
	private MuPdfDocument muPdfDocument;
	/**
	 * Static, so it is shared by every instance and by code that reads it directly; each
	 * constructor call or updateState overwrites it with the handle of the latest document.
	 */
	public static long documentHandle;
	private IAppPDFActivity viewerActivity;
	private DecodeServiceBase decodeService;
	private ViewerActivityController viewerController;
	/**
	 * Filled only by setActWAndH from the zoomed bounds of the current page; getTop and getBottom
	 * return 0 until that method has run with a non-null page.
	 */
	private float pageTop, pageBottom;
	final java.util.concurrent.locks.ReentrantReadWriteLock lock = new java.util.concurrent.locks.ReentrantReadWriteLock();

	/**
	 * The casts assume the controller's document model is backed by a DecodeServiceBase whose
	 * document is a MuPdfDocument; any other implementation fails here with a ClassCastException.
	 */
	public PDFEditManager(Intent mIntent, IAppPDFActivity viewerActivity, ViewerActivityController controller) {
		this.viewerActivity = viewerActivity;
		viewerController = controller;
		decodeService = (DecodeServiceBase) viewerController.getDocumentModel().decodeService;
		muPdfDocument = (MuPdfDocument) decodeService.document;
		documentHandle = muPdfDocument.getDocumentHandle();
	}

	/**
	 * Repeats the constructor's lookups so that a document reopened or replaced in the same viewer
	 * gets a fresh native handle, which also replaces the shared static documentHandle.
	 */
	public void updateState() {
		decodeService = (DecodeServiceBase) viewerController.getDocumentModel().decodeService;
		muPdfDocument = (MuPdfDocument) decodeService.document;
		documentHandle = muPdfDocument.getDocumentHandle();
	}

	/**
	 * Records the current page's unzoomed size into the activity's static actWidth and actHeight,
	 * and its zoomed top and bottom into this object.
	 */
	public void setActWAndH() {
		com.almetix.iapppdf.core.Page tmpPage = viewerController.getDocumentModel().getCurrentPageObject();
		int currPageIndex = viewerController.getDocumentModel().getCurrentDocPageIndex();
		float zoom_ = viewerController.getZoomModel().getZoom();
		// The activity size is filled only while either dimension is still 0, so the first page
		// measured wins until something resets those statics.
		if (IAppPDFActivity.actWidth == 0 || IAppPDFActivity.actHeight == 0) {

			RectF tmpRect = getPageBounds(currPageIndex);
			IAppPDFActivity.actWidth = tmpRect.width();
			IAppPDFActivity.actHeight = tmpRect.height();
		}
		if (tmpPage != null) {
			RectF bounds = tmpPage.getBounds(zoom_);
			pageTop = bounds.top;
			pageBottom = bounds.bottom;
		}
	}

	/**
	 * Builds a reset event for one page, processes it and releases it back to the pool, which
	 * redraws that page after a native edit.
	 */
	public void refreshPage(int pageIndex) {
		EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).processPage(pageIndex).release();
	}

	/**
	 * Returns 0 when neither the cache nor the page object yields a handle; every insert method
	 * treats 0 as failure and returns -1.
	 */
	public long getPageHandle(int pageIndex) {
		long pageHandle = 0;
		// The activity caches are keyed first by document handle and then by a 1-based page
		// number, hence pageIndex + 1 here and in getPageRotate and getPageBounds.
		if (IAppPDFActivity.docHandles.containsKey(documentHandle)) {
			if (IAppPDFActivity.docHandles.get(documentHandle).containsKey((pageIndex + 1))) {
				Log.d("Kevin", "getPageHandle pageHandle exists");
				pageHandle = IAppPDFActivity.docHandles.get(documentHandle).get((pageIndex + 1));
				return pageHandle;
			}
		}
		if (muPdfDocument != null) {
			MuPdfPage muPdfPage = (MuPdfPage) muPdfDocument.getPage(pageIndex);
			// Locks the page object so the native handle is read while no other thread holding the
			// same page monitor is using it.
			synchronized (muPdfPage) {
				if (muPdfPage != null) {
					pageHandle = muPdfPage.getPageHandle();
				}
			}
		}
		return pageHandle;
	}

	/**
	 * Returns -1 when no rotation is known; the rotation switches in the insert methods then match
	 * no case and the listener is not called.
	 */
	public int getPageRotate(int pageIndex) {
		int ratote = -1;
		if (IAppPDFActivity.docRatotes.containsKey(documentHandle)) {
			if (IAppPDFActivity.docRatotes.get(documentHandle).containsKey((pageIndex + 1))) {
				Log.d("Kevin", "getPageRotate pageRatote exists");
				ratote = IAppPDFActivity.docRatotes.get(documentHandle).get((pageIndex + 1));
				return ratote;
			}
		}
		if (muPdfDocument != null) {
			MuPdfPage muPdfPage = (MuPdfPage) muPdfDocument.getPage(pageIndex);
			synchronized (muPdfPage) {
				if (muPdfPage != null) {
					ratote = muPdfPage.getRatote();
				}
			}
		}
		return ratote;
	}

	/**
	 * Returns null when no bounds are found, which makes the width() calls in the listener
	 * branches throw and the caller's catch return -1.
	 */
	public RectF getPageBounds(int pageIndex) {
		RectF rectf = null;
		if (IAppPDFActivity.docBounds.containsKey(documentHandle)) {
			if (IAppPDFActivity.docBounds.get(documentHandle).containsKey((pageIndex + 1))) {
				Log.d("Kevin", "getPageBounds pageBounds exists");
				rectf = IAppPDFActivity.docBounds.get(documentHandle).get((pageIndex + 1));
				return rectf;
			}
		}
		if (muPdfDocument != null) {
			MuPdfPage muPdfPage = (MuPdfPage) muPdfDocument.getPage(pageIndex);
			synchronized (muPdfPage) {
				if (muPdfPage != null) {
					rectf = muPdfPage.getBounds();
				}
			}
		}
		return rectf;
	}

	public void updatePage(int index) {
		MuPdfDocument.updatePage(documentHandle, index);
	}

	public float getTop() {
		return pageTop;
	}

	public float getBottom() {
		return pageBottom;
	}

	/**
	 * Synchronized so the modified flag is not read while another synchronized method of this
	 * object is changing the document.
	 */
	public synchronized int isDocumentModified() {
		return MuPdfDocument.isDocumentModified(documentHandle);
	}

	/**
	 * Maps type 1 to a Stamp record and 3 to a Sign record; any other type leaves an empty type in
	 * the JSON info. Returns -1 only when the page handle is 0 or the native call throws.
	 */
	public int insertVectorByPosForNew(String content, int pageNumber, float x1, float y1, float w, float h, String author, String vertor, String createTime,
			int type, String annotId) {
		String annotType = "";
		if (type == 1) {
			annotType = "Stamp";
		} else if (type == 3) {
			annotType = "Sign";
		}
		String ainfo = annotInfo2Json(annotType, author, "", null);
		try {
			if (muPdfDocument != null) {
				long pageHandle = getPageHandle(pageNumber);
				if (pageHandle != 0) {
					MuPdfDocument.insertVectorByPosForNew(documentHandle, pageNumber, pageHandle, x1, y1, w, h, author, content, vertor, ainfo, createTime,
							IAppPDFActivity.isSaveVector, annotId);
				} else {
					return -1;
				}
			}
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * 插入矢量笔记。content 笔迹数据，pageNumber 页码，x1, y1, w, h 位置与大小，author 作者，keyword 笔迹标识
	 */
	public int insertVectorByPos(String content, int pageNumber, float x1, float y1, float w, float h, String author, String keyword) {
		// Every vector inserted through this method is tagged as a Stamp in the JSON info
		// regardless of what keyword says.
		String annotType = "Stamp";
		String ainfo = annotInfo2Json(annotType, author, "", null);
		try {
			if (muPdfDocument != null) {
				long pageHandle = getPageHandle(pageNumber);
				if (pageHandle != 0) {
					Log.d("Kevin", "documentHandle : " + documentHandle + " , " + pageNumber);
					// Spins until the activity's progressBarStatus returns to 0, so the native
					// insert does not start while that status is set.
					while (IAppPDFActivity.progressBarStatus != 0)
						continue;
					Log.d("Kevin", "IAppPDFActivity.progressBarStatus : " + IAppPDFActivity.progressBarStatus);
					Log.d("Kevin", "insertVectorByPos author = " + author + ", line = " + content + ", annotInfo = " + ainfo);
					// The native call returns the new annotation's id, which is handed to the
					// synchronization listener below.
					String id = MuPdfDocument.insertVectorByPos(documentHandle, pageNumber, pageHandle, x1, y1, w, h, author, content, keyword, ainfo, null,
							IAppPDFActivity.isSaveVector, null);
					if (viewerActivity.synchronizationOptionListener != null) {
						RectF tmpRectF = getPageBounds(pageNumber);
						int width = (int) tmpRectF.width();
						int height = (int) tmpRectF.height();
						int tmpRotate = getPageRotate(pageNumber);
						// Converts the position for the listener by page rotation. For 0 the y
						// axis is flipped, for 90 x/y and w/h swap, for 180 x is mirrored by
						// width, and for 270 both are mirrored and swapped.
						switch (tmpRotate) {
						case 0:
							// Example with page height 842, y1 = 200 and h = 30: the listener
							// receives y = 842 - 30 - 200 = 612, the distance of the box from the
							// opposite edge.
							viewerActivity.synchronizationOptionListener.onInsertVectorAnnot(pageNumber, id, x1, height - h - y1, w, h, author, content, ainfo, IAppPDFActivity.isSaveVector);
							break;
						case 90:
							viewerActivity.synchronizationOptionListener.onInsertVectorAnnot(pageNumber, id, y1, x1, h, w, author, content, ainfo, IAppPDFActivity.isSaveVector);
							break;
						case 180:
							viewerActivity.synchronizationOptionListener.onInsertVectorAnnot(pageNumber, id, width - x1 - w, y1, w, h, author, content, ainfo, IAppPDFActivity.isSaveVector);
							break;
						case 270:
							// Example with width 595, height 842, x1 = 100, y1 = 200, w = 50, h =
							// 30: the listener gets x = 595 - 200 - 30 = 365, y = 842 - 100 - 50 =
							// 692, size 30 by 50.
							viewerActivity.synchronizationOptionListener.onInsertVectorAnnot(pageNumber, id, width - y1 - h, height - x1 - w, h, w, author, content, ainfo, IAppPDFActivity.isSaveVector);
							break;
						}
					}
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Same type mapping as insertVectorByPosForNew but through the native insertVectorByPos; there
	 * is no listener call and no page refresh, so a batch of calls can be followed by one
	 * refreshDocument.
	 */
	public int insertVectorByPosBat(String content, int pageNumber, float x1, float y1, float w, float h, String author, String vertor, String createTime,
			int type, String annotId) {
		String annotType = "";
		if (type == 1) {
			annotType = "Stamp";
		} else if (type == 3) {
			annotType = "Sign";
		}
		String ainfo = annotInfo2Json(annotType, author, "", null);
		try {
			if (muPdfDocument != null) {
				long pageHandle = getPageHandle(pageNumber);
				if (pageHandle != 0) {
					MuPdfDocument.insertVectorByPos(documentHandle, pageNumber, pageHandle, x1, y1, w, h, author, content, vertor, ainfo, createTime,
							IAppPDFActivity.isSaveVector, annotId);
				} else {
					return -1;
				}
			}
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Returns nothing; the page is redrawn even when no page handle was found and nothing was
	 * inserted.
	 */
	public void insertImageBySocket(Context context, String filePath, int pageNumber, float x, float y, float w, float h, String author) {
		File file = new File(filePath);
		String ainfo = annotInfo2Json("Stamp", author, file.getName(), null);
		if (muPdfDocument != null) {
			long pageHandle = getPageHandle(pageNumber);
			if (pageHandle != 0) {
				MuPdfDocument.insertImageByPos(documentHandle, pageNumber, pageHandle, x, y, w, h, filePath, file.getName(), author, ainfo, null, null);
			}
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).processPage(pageNumber).release();
		}
	}

	/**
	 * Passes the raw pixel samples and their count n straight to the native call along with the
	 * image size; no listener call or refresh follows.
	 */
	public int insertImageByPosWithPNG(String filePath, int pageNumber, float x, float y, float w, float h, int imgwidth, int imgheight, String author,
			byte[] samples, int n) {
		try {

			File file = new File(filePath);
			String ainfo = annotInfo2Json("Stamp", author, file.getName(), null);
			if (muPdfDocument != null) {
				long pageHandle = getPageHandle(pageNumber);
				if (pageHandle != 0) {
					MuPdfDocument.insertImageByPosWithPNG(documentHandle, pageNumber, pageHandle, x, y, w, h, imgwidth, imgheight, filePath, file.getName(),
							author, ainfo, samples, n, null);
				} else {
					return -1;
				}

			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
		return 0;

	}

	/**
	 * 图片接口：在指定页的指定位置插入图片
	 */
	public int insertImageByPos(String filePath, int pageNumber, float x, float y, float w, float h, String userName) {
		try {
			File file = new File(filePath);
			String ainfo = annotInfo2Json("Stamp", userName, file.getName(), null);
			if (muPdfDocument != null) {
				long pageHandle = getPageHandle(pageNumber);
				if (pageHandle != 0) {
					// The returned id is what the listener receives, paired with the
					// rotation-converted rectangle built the same way as in insertVectorByPos.
					String id = MuPdfDocument.insertImageByPos(documentHandle, pageNumber, pageHandle, x, y, w, h, filePath, file.getName(), userName, ainfo, null,
							null);
					if (viewerActivity.synchronizationOptionListener != null) {
						RectF tmpRectF = getPageBounds(pageNumber);
						int width = (int) tmpRectF.width();
						int height = (int) tmpRectF.height();
						int tmpRotate = getPageRotate(pageNumber);
						switch (tmpRotate) {
						case 0:
							// Rotation 0 example: page height 842, y = 100, h = 60 gives a
							// listener y of 842 - 60 - 100 = 682.
							viewerActivity.synchronizationOptionListener.onInsertHandwriteAnnot(pageNumber, id, x, height - h - y, w, h, filePath, file.getName(), userName,
									ainfo);
							break;
						case 90:
							viewerActivity.synchronizationOptionListener.onInsertHandwriteAnnot(pageNumber, id, y, x, h, w, filePath, file.getName(), userName, ainfo);
							break;
						case 180:
							viewerActivity.synchronizationOptionListener.onInsertHandwriteAnnot(pageNumber, id, width - x - w, y, w, h, filePath, file.getName(), userName,
									ainfo);
							break;
						case 270:
							viewerActivity.synchronizationOptionListener.onInsertHandwriteAnnot(pageNumber, id, width - y - h, height - x - w, h, w, filePath, file.getName(),
									userName, ainfo);
							break;
						}
					}
				} else {
					return -1;
				}

			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
		// The refresh runs only after a successful insert; if the refresh itself throws, -1 is
		// returned although the annotation is already in the document.
		try {
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).processPage(pageNumber).release();
		} catch (Exception e) {
			return -1;
		}
		return 0;

	}

	/**
	 * Same flow as insertImageByPos but through the native PNG insert, including the rotation
	 * mapping for the listener and the page refresh.
	 */
	public int insertPNGImageByPos(String filePath, int pageNumber, float x, float y, float w, float h, String userName) {
		try {
			File file = new File(filePath);
			String ainfo = annotInfo2Json("Stamp", userName, file.getName(), null);
			if (muPdfDocument != null) {
				long pageHandle = getPageHandle(pageNumber);
				if (pageHandle != 0) {
					String id = MuPdfDocument.insertPNGImageByPos(documentHandle, pageNumber, pageHandle, x, y, w, h, filePath, file.getName(), userName, ainfo,
							null, null);
					if (viewerActivity.synchronizationOptionListener != null) {
						RectF tmpRectF = getPageBounds(pageNumber);
						int width = (int) tmpRectF.width();
						int height = (int) tmpRectF.height();
						int tmpRotate = getPageRotate(pageNumber);
						switch (tmpRotate) {
						case 0:
							viewerActivity.synchronizationOptionListener.onInsertHandwriteAnnot(pageNumber, id, x, height - h - y, w, h, filePath, file.getName(), userName,
									ainfo);
							break;
						case 90:
							viewerActivity.synchronizationOptionListener.onInsertHandwriteAnnot(pageNumber, id, y, x, h, w, filePath, file.getName(), userName, ainfo);
							break;
						case 180:
							viewerActivity.synchronizationOptionListener.onInsertHandwriteAnnot(pageNumber, id, width - x - w, y, w, h, filePath, file.getName(), userName,
									ainfo);
							break;
						case 270:
							viewerActivity.synchronizationOptionListener.onInsertHandwriteAnnot(pageNumber, id, width - y - h, height - x - w, h, w, filePath, file.getName(),
									userName, ainfo);
							break;
						}
					}
				} else {
					return -1;
				}

			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
		try {
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).processPage(pageNumber).release();
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * 插入图片，并以 Convert2Signature 类型和关键字标记，供转为签字使用
	 */
	public int insertImageToSignature(String filePath, int pageNumber, float x, float y, float w, float h, String userName) {
		try {

			File file = new File(filePath);
			// The JSON type and the native type argument are both Convert2Signature, which
			// getAnnotHandle and insertImageByPosWithType treat separately from ordinary stamps.
			String ainfo = annotInfo2Json("Convert2Signature", userName, file.getName(), null);
			if (muPdfDocument != null) {
				long pageHandle = getPageHandle(pageNumber);
				if (pageHandle != 0) {
					MuPdfDocument.insertImageToSignature(documentHandle, pageNumber, pageHandle, x, y, w, h, filePath, "Convert2Signature", file.getName(), userName,
							ainfo);
				} else {
					return -1;
				}

			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
		try {
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).processPage(pageNumber).release();
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Batch form of insertImageByPosWithPNG that also passes createTime and checks the page index
	 * first.
	 */
	public int insertImageByPosBatWithPNG(String filePath, int pageNumber, float x, float y, float w, float h, int imgwidth, int imgheight, String author,
			String createTime, byte[] samples, int n) {
		try {
			// Only the upper bound is checked: with 10 pages, index 9 passes and 10 returns -1;
			// negative indexes go on to getPageHandle.
			if (pageNumber <= muPdfDocument.getPageCount() - 1) {
				File file = new File(filePath);
				String ainfo = annotInfo2Json("Stamp", author, file.getName(), null);
				if (muPdfDocument != null) {
					long pageHandle = getPageHandle(pageNumber);
					if (pageHandle != 0) {
						MuPdfDocument.insertImageByPosWithPNG(documentHandle, pageNumber, pageHandle, x, y, w, h, imgwidth, imgheight, filePath, file.getName(),
								author, ainfo, samples, n, createTime);
					} else {
						return -1;
					}
				} else {
					return -1;
				}
			} else {
				return -1;
			}

		} catch (Exception e) {
			return -1;
		}

		return 0;
	}

	/**
	 * Batch insert used without a refresh; createTime and annotId are handed to the native call so
	 * an existing id can be kept.
	 */
	public int insertImageByPosBat(String filePath, int pageNumber, float x, float y, float w, float h, String userName, String createTime, String annotId) {
		try {
			if (pageNumber <= muPdfDocument.getPageCount() - 1) {
				File file = new File(filePath);
				String ainfo = annotInfo2Json("Stamp", userName, file.getName(), null);
				if (muPdfDocument != null) {
					long pageHandle = getPageHandle(pageNumber);
					if (pageHandle != 0) {
						MuPdfDocument.insertImageByPos(documentHandle, pageNumber, pageHandle, x, y, w, h, filePath, file.getName(), userName, ainfo, createTime, annotId);
					} else {
						return -1;
					}

				} else {
					return -1;
				}
			} else {
				return -1;
			}

		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Overload that chooses the JSON type from type: 1 gives Stamp, 3 gives Sign, anything else an
	 * empty type.
	 */
	public int insertImageByPosBat(String filePath, int pageNumber, float x, float y, float w, float h, String userName, String createTime, int type,
			String annotId) {
		String annotType = "";
		if (type == 1) {
			annotType = "Stamp";
		} else if (type == 3) {
			annotType = "Sign";
		}
		try {
			if (pageNumber <= muPdfDocument.getPageCount() - 1) {
				File file = new File(filePath);
				String ainfo = annotInfo2Json(annotType, userName, file.getName(), null);
				if (muPdfDocument != null) {
					long pageHandle = getPageHandle(pageNumber);
					if (pageHandle != 0) {
						MuPdfDocument.insertImageByPos(documentHandle, pageNumber, pageHandle, x, y, w, h, filePath, file.getName(), userName, ainfo, createTime, annotId);
					} else {
						return -1;
					}

				} else {
					return -1;
				}
			} else {
				return -1;
			}

		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Records a Sound annotation from raw samples with the given rate, channel count and bits per
	 * sample, then redraws the page.
	 */
	public int insertSoundByPosNew(String filePath, int pageNumber, float x, float y, String userName, byte[] samples, int rate, int channels,
			int bitspersample) {
		try {
			File file = new File(filePath);
			String ainfo = annotInfo2Json("Sound", userName, file.getName(), null);
			if (muPdfDocument != null) {
				long pageHandle = getPageHandle(pageNumber);
				if (pageHandle != 0) {
					MuPdfDocument.insertSoundByPosNew(documentHandle, pageNumber, pageHandle, x, y, file.getName(), userName, samples, rate, channels,
							bitspersample, ainfo, null);
				} else {
					return -1;
				}

			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
		try {
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).processPage(pageNumber).release();
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	public int insertSoundByPosNewBat(String filePath, int pageNumber, float x, float y, String userName, byte[] samples, int rate, int channels,
			int bitspersample, String createTime) {
		try {
			// Unlike insertSoundByPosNew, the whole filePath string, not a file name, is stored as
			// the filename in the JSON info and passed to the native call.
			String ainfo = annotInfo2Json("Sound", userName, filePath, null);
			if (muPdfDocument != null) {
				long pageHandle = getPageHandle(pageNumber);
				if (pageHandle != 0) {
					MuPdfDocument.insertSoundByPosNew(documentHandle, pageNumber, pageHandle, x, y, filePath, userName, samples, rate, channels, bitspersample,
							ainfo, createTime);
				} else {
					return -1;
				}

			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
		try {
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).processPage(pageNumber).release();
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * 添加批注
	 */
	public int insertAnnotByPos(String username, String content, int pageNumber, float x, float y, String showTime) {
		// Text annotations always carry type Text in their JSON info; showTime goes to the native
		// call in the slot that insertAnnotByPosBat fills with postilID.
		String ainfo = annotInfo2Json("Text", username, "", null);
		try {
			if (muPdfDocument != null) {
				long pageHandle = getPageHandle(pageNumber);
				if (pageHandle != 0) {
					Log.d("iAppPDF.so", "insertAnnotByPos");
					// Same busy wait on progressBarStatus as insertVectorByPos before touching the
					// native document.
					while (IAppPDFActivity.progressBarStatus != 0)
						continue;
					String annotId = MuPdfDocument.insertAnnotByPos(documentHandle, pageNumber, pageHandle, x, y, content, username, showTime, ainfo, null, null);
					Log.d("iAppPDF.so", "insertAnnotByPos1");
					if (viewerActivity.synchronizationOptionListener != null) {
						RectF tmpRectF = getPageBounds(pageNumber);
						int width = (int) tmpRectF.width();
						int height = (int) tmpRectF.height();
						int tmpRotate = getPageRotate(pageNumber);
						// Text annotations get fixed offsets of 10 in x and 9 in y besides the
						// rotation mapping; for rotation 0 with height 842, x = 100, y = 200 the
						// listener gets (90, 633).
						switch (tmpRotate) {
						case 0:
							viewerActivity.synchronizationOptionListener.onInsertTextAnnot(pageNumber, annotId, x - 10, height - 9 - y, content, username, ainfo);
							break;
						case 90:
							viewerActivity.synchronizationOptionListener.onInsertTextAnnot(pageNumber, annotId, y - 9, x - 10, content, username, ainfo);
							break;
						case 180:
							viewerActivity.synchronizationOptionListener.onInsertTextAnnot(pageNumber, annotId, width - x - 10, y - 9, content, username, ainfo);
							break;
						case 270:
							viewerActivity.synchronizationOptionListener.onInsertTextAnnot(pageNumber, annotId, width - y - 10, height - 9 - x, content, username, ainfo);
							break;
						}
					}
					EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).processPage(pageNumber).release();
					Log.d("iAppPDF.so", "insertAnnotByPos2");
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Looks for an annotation within 15 units of the point and returns its handle, or -1 when the
	 * page handle is 0, nothing matches, or a call throws.
	 */
	public long getAnnotHandle(int nPage, float x, float y) {
		try {
			long annotHandle;
			long pageHandle = getPageHandle(nPage);
			if (pageHandle != 0) {
				long tempSound = 0;
				long tempSign = 0;
				long tempPostil = 0;
				long tempStamp = 0;
				long tempAddSeal = 0;
				long tempConvert2Signature = 0;
				long tempHighlight = 0;
				// The native call takes the y range before the x range: a point (100, 200)
				// searches y 185..215 and x 85..115.
				long[] annotHandles = MuPdfDocument.getAnnoInArea(pageHandle, y - 15, y + 15, x - 15, x + 15);
				for (int i = 0; i < annotHandles.length; i++) {
					annotHandle = annotHandles[i];
					String annotSubType = MuPdfDocument.getAnnotSubType(annotHandle);
					Log.v("", "getAnnotHandle::v = " + annotSubType);
					// A Text annotation wins at once; other subtypes are only remembered, with a
					// later handle of the same subtype replacing an earlier one.
					if (annotSubType.equals("Text")) {
						return annotHandle;
					}
					if (annotSubType.equals("Sound")) {
						tempSound = annotHandle;
					} else if (annotSubType.equals("Sign")) {
						tempSign = annotHandle;
					} else if (annotSubType.equals("Postil")) {
						tempPostil = annotHandle;
					} else if (annotSubType.equals("Stamp")) {
						tempStamp = annotHandle;
					} else if (annotSubType.equals("GoldGrid:AddSeal")) {
						tempAddSeal = annotHandle;
					} else if (annotSubType.equals("Convert2Signature")) {
						tempConvert2Signature = annotHandle;
					} else if (annotSubType.equals("Highlight")) {
						tempHighlight = annotHandle;
					}
				}

				// Priority among the remembered handles is Sound, Sign, Postil, Stamp, the AddSeal
				// seal subtype, Convert2Signature, then Highlight; hits [Stamp a, Sound b, Stamp
				// c] return b.
				if (tempSound != 0) {
					return tempSound;
				} else if (tempSign != 0) {
					return tempSign;
				} else if (tempPostil != 0) {
					return tempPostil;
				} else if (tempStamp != 0) {
					return tempStamp;
				} else if (tempAddSeal != 0) {
					return tempAddSeal;
				} else if (tempConvert2Signature != 0) {
					return tempConvert2Signature;
				} else if (tempHighlight != 0) {
					return tempHighlight;
				}
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
		// Reached when the area held no annotation of a listed subtype; such subtypes are never
		// returned.
		return -1;
	}

	/**
	 * Returns -1 for a missing page handle or any exception, otherwise whatever the native
	 * rectangle lookup returns.
	 */
	public long getAnnotHandleByRect(int nPage, float x, float y, float x1, float y1) {
		try {
			long pageHandle = getPageHandle(nPage);
			if (pageHandle != 0) {
				return MuPdfDocument.getAnnoByRect(pageHandle, x, y, x1, y1);
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Unlike the single-handle lookups, failure here is reported as null rather than -1.
	 */
	public long[] getAnnotHandleListByRect(int nPage, float x, float y, float x1, float y1) {
		try {
			long pageHandle = getPageHandle(nPage);
			if (pageHandle != 0) {
				return MuPdfDocument.getAnnotationsByRect(pageHandle, x, y, x1, y1);
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized byte[] getAnnotVerctorDataByte(long annot_handle) {
		try {
			return MuPdfDocument.getAnnotVerctorDataByte(annot_handle);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The page handle is only checked for 0; the native lookup itself works from the document
	 * handle and page index.
	 */
	public long getFieldInRect(int nPage, float x, float y) {
		try {
			long pageHandle = getPageHandle(nPage);
			if (pageHandle != 0) {
				return MuPdfDocument.getFieldInRect(documentHandle, nPage, x, y);
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Failure yields a fresh two-element array of -1 values, so callers can test element 0 without
	 * a null check.
	 */
	public long[] getSignatureInRect(int nPage, float x, float y) {
		long[] result = new long[2];
		try {
			long pageHandle = getPageHandle(nPage);
			if (pageHandle != 0) {
				return MuPdfDocument.getSignatureInRect(documentHandle, nPage, x, y);
			} else {
				result[0] = -1;
				result[1] = -1;
				return result;
			}
		} catch (Exception e) {
			result[0] = -1;
			result[1] = -1;
			return result;
		}
	}

	/**
	 * 通过Field句柄获取其中的Annot
	 */
	public synchronized long getAnnotInField(long FieldHandle, int pageNumber) {
		try {
			long pageHandle = getPageHandle(pageNumber);
			return MuPdfDocument.getAnnotInField(pageHandle, FieldHandle);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 判断签字是否是最后一次
	 */
	public synchronized boolean isLastSignature(long signatureHandle) {
		try {
			return MuPdfDocument.isLastSignature(documentHandle, signatureHandle);
		} catch (Exception e) {
			return false;
		}
	}

	public synchronized long[] getSignatureFieldInPage(int nPage) {
		try {
			return MuPdfDocument.getSignatureFieldInPage(documentHandle, nPage);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 返回签字内容
	 */
	public synchronized byte[] getSignatureContent(long signatureHandle) {
		try {
			return MuPdfDocument.getSignatureContent(signatureHandle);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 返回签字对应的字节区域
	 */
	public synchronized int[] getSignatureByteRange(long signatureHandle) {
		try {
			return MuPdfDocument.getSignatureByteRange(signatureHandle);
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized String getSignatureSubfilter(long signatureHandle) {
		try {
			return MuPdfDocument.getSignatureSubfilter(signatureHandle);
		} catch (Exception e) {
			return null;
		}

	}

	public synchronized void setSignatureInvalid(long FieldHandle, int flag) {

		MuPdfDocument.setSignatureInvalid(documentHandle, FieldHandle, flag);
	}

	public synchronized void setCheckFieldState(int pageNo, long FieldHandle) {
		MuPdfDocument.setCheckFieldState(documentHandle, pageNo, FieldHandle);
	}

	/**
	 * Converts the native int state to a boolean; only the value 1 counts as checked.
	 */
	public synchronized boolean getCheckFieldState(long FieldHandle) {
		return (MuPdfDocument.getCheckFieldState(FieldHandle) == 1);
	}

	public synchronized String[] getDataNameArr(long fieldHandle) {
		return (String[]) MuPdfDocument.getDataNameArr(fieldHandle);
	}

	/**
	 * 获取Field类型
	 */
	public synchronized int getFieldType(long fieldHandle) {
		return MuPdfDocument.getFieldType(fieldHandle);
	}

	public synchronized int getFieldContentType(long fieldHandle) {
		return MuPdfDocument.getFieldContentType(fieldHandle);
	}

	public synchronized String getFieldContentFormat(long fieldHandle) {
		return MuPdfDocument.getFieldContentFormat(fieldHandle);
	}

	public synchronized String getFieldContent(long fieldHandle) {
		return MuPdfDocument.getFieldContent(fieldHandle);
	}

	public synchronized String getAnnotId(long annotHandle) {
		try {
			return MuPdfDocument.getAnnotId(annotHandle);
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized String getAnnotAuthor(long annotHandle) {
		try {
			return MuPdfDocument.getAnnotAuthor(annotHandle);
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized String getAnnotSubType(long annotHandle) {
		try {
			return MuPdfDocument.getAnnotSubType(annotHandle);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the native getAnnotType value, which is separate from the subtype returned by
	 * getAnnotSubType.
	 */
	public synchronized String getAnnotUnType(long annotHandle) {
		try {
			return MuPdfDocument.getAnnotType(annotHandle);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The annotation's content is read through the native getAnnotText.
	 */
	public synchronized String getAnnotContent(long annotHandle) {
		try {
			return MuPdfDocument.getAnnotText(annotHandle);
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized String getAnnotModifyTime(long annotHandle) {
		try {
			return MuPdfDocument.getAnnotModifyTime(annotHandle);
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized String getAnnotCreateTime(long annotHandle) {
		try {
			return MuPdfDocument.getAnnotCreateTime(annotHandle);
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized float[] getAnnotRect(long annotHandle) {
		try {
			return MuPdfDocument.getAnnotRect(annotHandle);
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized String getAnnotVerctorData(long annotHandle) {
		try {
			return MuPdfDocument.getAnnotVerctorData(annotHandle);
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized String getAnnotInfo(long annotHandle) {
		try {
			return MuPdfDocument.getAnnotInfo(annotHandle);
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized String getAnnotContactInfo(long annotHandle) {
		try {
			return MuPdfDocument.getAnnotContactInfo(annotHandle);
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized String getAnnotSoundData(long annotHandle) {
		try {
			return MuPdfDocument.getAnnotSoundData(annotHandle);
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized byte[] getAnnotSoundDataRaw(long annotHandle) {
		try {
			return MuPdfDocument.getAnnotSoundRaw(annotHandle);
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized int getAnnotSoundRate(long annotHandle) {
		try {
			return MuPdfDocument.getAnnotSoundRate(annotHandle);
		} catch (Exception e) {
			return -1;
		}
	}

	public synchronized int getAnnotSoundChannels(long annotHandle) {
		try {
			return MuPdfDocument.getAnnotSoundChannels(annotHandle);
		} catch (Exception e) {
			return -1;
		}
	}

	public synchronized int getAnnotSoundBitspersample(long annotHandle) {
		try {
			return MuPdfDocument.getAnnotSoundBitspersample(annotHandle);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 图片接口：在指定位置插入图片，并在批注信息中记录 KeySN
	 */
	public int insertImageByPos(String filePath, int pageNumber, float x, float y, float w, float h, String userName, String KeySN) {
		// Overload that only adds KeySN to the JSON info; there is no listener notification, but
		// the page is redrawn as in the main overload.
		try {
			File file = new File(filePath);
			String ainfo = annotInfo2Json("Stamp", userName, file.getName(), KeySN);
			if (muPdfDocument != null) {
				long pageHandle = getPageHandle(pageNumber);
				if (pageHandle != 0) {
					MuPdfDocument.insertImageByPos(documentHandle, pageNumber, pageHandle, x, y, w, h, filePath, file.getName(), userName, ainfo, null, null);
				} else {
					return -1;
				}

			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
		try {
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).processPage(pageNumber).release();
		} catch (Exception e) {
			return -1;
		}
		return 0;

	}

	/**
	 * Places one image, scaled by its pixel size, at each listed signature position; pages whose
	 * handle is 0 are skipped without error.
	 */
	public synchronized int insertImageByPos(String filePath, float scale, List<SignaturePosition> signPos) {
		try {
			File file = new File(filePath);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decoding with inJustDecodeBounds reads only the image header, so outWidth and
			// outHeight are set without allocating a bitmap.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			options.inJustDecodeBounds = false;
			float w = options.outWidth;
			float h = options.outHeight;
			// Example: a 200 by 100 image with scale 0.5 becomes 100 by 50 at every position.
			w = w * scale;
			h = h * scale;
			String ainfo = annotInfo2Json("Sign", IAppPDFActivity.userName, file.getName(), null);
			for (int i = 0; i < signPos.size(); i++) {
				SignaturePosition sp = signPos.get(i);
				// The page number arrives as a string; a non-numeric value throws, the catch
				// returns -1, and images inserted for earlier positions stay in the document.
				int pageNumber = Integer.parseInt(sp.getSignature_page_num());
				long pageHandle = getPageHandle(pageNumber);
				if (pageHandle != 0) {
					float x = sp.getSignature_x();
					float y = sp.getSignature_y();
					MuPdfDocument.insertImageByPos(documentHandle, pageNumber, pageHandle, x, y, w, h, filePath, file.getName(), IAppPDFActivity.userName, ainfo,
							null, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 0;

	}

	/**
	 * 在签字域的中心位置添加签字图片
	 */
	public synchronized int insertImageInField(String filePath, String filedName, float scale) {
		try {

			File file = new File(filePath);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);
			options.inJustDecodeBounds = false;

			// The image's pixel size times scale gives the inserted size, as in the position-list
			// overload.
			float w = options.outWidth;
			float h = options.outHeight;
			w = w * scale;
			h = h * scale;
			String ainfo = annotInfo2Json("Sign", IAppPDFActivity.userName, file.getName(), null);

			int pageCount = muPdfDocument.getPageCount();
			for (int i = 0; i < pageCount; i++) {
				long pageHandle = getPageHandle(i);
				if (pageHandle != 0) {
					long[] annotHandles = MuPdfDocument.getAnnotSignatures(pageHandle, filedName);
					for (int j = 0; j < annotHandles.length; j++) {
						float x = 0, y = 0;
						float[] annotRect = MuPdfDocument.getAnnotRect(annotHandles[j]);

						Log.d("Kevin", "annotRect:" + annotRect.toString());
						// The image is centred on the field rectangle; x and y stay 0 when half
						// the image is larger than the centre coordinate, so it never starts below
						// 0.
						float centerX = (annotRect[0] + annotRect[2]) / 2;
						float centerY = (annotRect[1] + annotRect[3]) / 2;
						// Example: field [100, 200, 300, 260] and an 80 by 40 image give centre
						// (200, 230) and an insert at (160, 210).
						if (w / 2 <= centerX) {
							x = centerX - w / 2;
						}
						if (h / 2 <= centerY) {
							y = centerY - h / 2;
						}
						MuPdfDocument.insertImageByPos(documentHandle, i, pageHandle, x, y, w, h, filePath, file.getName(), IAppPDFActivity.userName, ainfo, null,
								null);
					}
				}
			}
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Searches every page for textContent and inserts the image centred on each match, shifted
	 * right by xTop, then redraws the whole document once.
	 */
	public synchronized int insertImageInText(String filePath, String textContent, float w, float h , float xTop) {
		try {
			File file = new File(filePath);
			String ainfo = annotInfo2Json("Sign", IAppPDFActivity.userName, file.getName(), null);

			int pageCount = muPdfDocument.getPageCount();
			for (int i = 0; i < pageCount; i++) {
				MuPdfPage muPdfPage = (MuPdfPage) muPdfDocument.getPage(i);
				// The page monitor is held across the text search and all inserts on that page.
				synchronized (muPdfPage) {
					long pageHandle = muPdfPage.getPageHandle();
					List<RectF> textRectF = muPdfPage.searchText1(textContent);
					Log.d("Kevin", "textRectF:" + textRectF.size());
					for (int j = 0; j < textRectF.size(); j++) {
						float x = 0, y = 0;
						float centerX = (textRectF.get(j).left + textRectF.get(j).right) / 2;
						float centerY = (textRectF.get(j).top + textRectF.get(j).bottom) / 2;
						if (w / 2 <= centerX) {
							x = centerX - w / 2;
						}
						if (h / 2 <= centerY) {
							y = centerY - h / 2;
						}
						// Only x receives the xTop offset; with centre x 200, w 80 and xTop 30 the
						// image starts at 190.
						MuPdfDocument.insertImageByPos(documentHandle, i, pageHandle, x + xTop, y, w, h, filePath, file.getName(), IAppPDFActivity.userName,
								ainfo, null, null);
					}
				}
			}
		} catch (Exception e) {
			return -1;
		}

		try {
			// One full-document reset instead of one per page, since matches may fall on any page.
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).process().release();
		} catch (Exception e) {
			return -1;
		}

		return 0;
	}

	/**
	 * The id is read before the native update and only when a listener exists, because the
	 * listener is notified by id rather than by handle.
	 */
	public synchronized int updateAnnotContent(long annotHandle, String content) {
		try {
			String annotId = null;
			if (viewerActivity.synchronizationOptionListener != null) {
				annotId = getAnnotId(annotHandle);
			}
			MuPdfDocument.updateAnnot(annotHandle, content);
			if (viewerActivity.synchronizationOptionListener != null) {
				viewerActivity.synchronizationOptionListener.onUpdateTextAnnotContent(annotId, content);
			}
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Moves a text annotation and redraws the whole document rather than only pageNumber.
	 */
	public synchronized int updateAnnotRect(long annotHandle, int pageNumber, float x, float y) {
		try {
			String annotId = null;
			if (viewerActivity.synchronizationOptionListener != null) {
				annotId = getAnnotId(annotHandle);
			}
			MuPdfDocument.updateAnnotRect(documentHandle, annotHandle, pageNumber, x, y);
			if (viewerActivity.synchronizationOptionListener != null) {
				viewerActivity.synchronizationOptionListener.onUpdataTextAnnotRect(annotId, pageNumber, x, y);
			}
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).process().release();
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Reads the id unconditionally, moves the image annotation, notifies the listener if set, then
	 * redraws only the given page.
	 */
	public synchronized int updateSignatureRect(long annotHandle, int pageNumber, float x, float y) {
		try {
			String annotId = getAnnotId(annotHandle);
			MuPdfDocument.updateImageRect(documentHandle, annotHandle, pageNumber, x, y);
			if (viewerActivity.synchronizationOptionListener != null) {
				viewerActivity.synchronizationOptionListener.onUpdateHandwriteAnnot(annotId, pageNumber, x, y);
			}
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).processPage(pageNumber).release();
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	public int insertAnnotByPosBat(String username, String content, int pageNumber, float x, float y, String createTime, String postilID, String annotId) {
		String ainfo = annotInfo2Json("Text", username, "", null);
		try {
			if (pageNumber <= muPdfDocument.getPageCount() - 1) {
				// Re-encodes the content through the platform default charset and back from UTF-8;
				// on Android, whose default is UTF-8, the text comes back unchanged.
				content = new String(content.getBytes(), "UTF-8");
				if (muPdfDocument != null) {
					long pageHandle = getPageHandle(pageNumber);
					if (pageHandle != 0) {
						// postilID is passed in the position where insertAnnotByPos passes
						// showTime, and createTime and annotId let a stored annotation keep its
						// original time and id.
						MuPdfDocument.insertAnnotByPos(documentHandle, pageNumber, pageHandle, x, y, content, username, postilID, ainfo, createTime, annotId);
					} else {
						return -1;
					}
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Redraws every page; the batch insert methods rely on this since they do not refresh by
	 * themselves.
	 */
	public void refreshDocument() {

		EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).process().release();
	}

	public void gotoPage(int pageIndex) {
		EventPool.newEventScrollTo((AbstractViewController) viewerController.getDocumentController(), pageIndex).process().release();
	}

	/**
	 * pageNumber is 1-based here, so page 1 is index 0 for both the handle lookup and the insert.
	 */
	public int insertVectorInPage(String fieldName, String line, int pageNumber) {
		try {
			long pageHandle = getPageHandle(pageNumber - 1);
			if (pageHandle != 0) {
				long[] annotHandles = MuPdfDocument.getAnnotSignatures(pageHandle, fieldName);
				Log.d("Kevin", "annotHandles:" + annotHandles.length);
				for (int j = 0; j < annotHandles.length; j++) {
					float[] annotRect = MuPdfDocument.getAnnotRect(annotHandles[j]);
					Log.d("Kevin", "annotRect:" + annotRect.toString());
					String ainfo = annotInfo2Json("Sign", IAppPDFActivity.userName, "", null);
					// The vector fills each matching field's rectangle: [50, 60, 250, 120] becomes
					// origin (50, 60) with size 200 by 60.
					MuPdfDocument.insertVectorByPos(documentHandle, pageNumber - 1, pageHandle, annotRect[0], annotRect[1], annotRect[2] - annotRect[0],
							annotRect[3] - annotRect[1], IAppPDFActivity.userName, line, "", ainfo, null, IAppPDFActivity.isSaveVector, null);
				}
			}
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Same as insertVectorInPage but for every page holding a field of that name; pages whose
	 * handle is 0 are skipped.
	 */
	public int insertVector(String fieldName, String line) {
		try {
			int pageCount = muPdfDocument.getPageCount();
			for (int i = 0; i < pageCount; i++) {
				long pageHandle = getPageHandle(i);
				if (pageHandle != 0) {
					long[] annotHandles = MuPdfDocument.getAnnotSignatures(pageHandle, fieldName);
					Log.d("Kevin", "annotHandles:" + annotHandles.length);
					for (int j = 0; j < annotHandles.length; j++) {
						float[] annotRect = MuPdfDocument.getAnnotRect(annotHandles[j]);
						Log.d("Kevin", "annotRect:" + annotRect.toString());
						String ainfo = annotInfo2Json("Sign", IAppPDFActivity.userName, "", null);
						MuPdfDocument.insertVectorByPos(documentHandle, i, pageHandle, annotRect[0], annotRect[1], annotRect[2] - annotRect[0],
								annotRect[3] - annotRect[1], IAppPDFActivity.userName, line, "", ainfo, null, IAppPDFActivity.isSaveVector, null);
					}
				}
			}
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * 插入对应type的图片；type 为 Convert2Signature 时不插入
	 */
	public void insertImageByPosWithType(int page_num, File image_file, float scrollX, float scrollY, float w, float h, String type) {
		String ainfo = annotInfo2Json(type, IAppPDFActivity.userName, image_file.getName(), null);
		// Convert2Signature images are never inserted here; for other types the page is redrawn
		// only after a real insert.
		if (!type.equals("Convert2Signature") && muPdfDocument != null) {
			long pageHandle = getPageHandle(page_num);
			if (pageHandle != 0) {
				MuPdfDocument.insertImageByPos(documentHandle, page_num, pageHandle, scrollX, scrollY, w, h, image_file.getAbsolutePath(), image_file.getName(),
						IAppPDFActivity.userName, ainfo, null, null);
				refreshPage(page_num);
			}
		}

	}

	/**
	 * 在所有页的同名签字域中插入图片，并记录 keySN
	 */
	public int insertImageInField(String filePath, String filedName, String keySN) {
		try {

			File file = new File(filePath);
			// The keySN is stored only in the JSON info of each inserted image.
			String ainfo = annotInfo2Json("Sign", IAppPDFActivity.userName, file.getName(), keySN);

			int pageCount = muPdfDocument.getPageCount();
			for (int i = 0; i < pageCount; i++) {
				long pageHandle = getPageHandle(i);
				long[] annotHandles = MuPdfDocument.getAnnotSignatures(pageHandle, filedName);
				Log.d("Kevin", "annotHandles:" + annotHandles.length);
				for (int j = 0; j < annotHandles.length; j++) {
					float[] annotRect = MuPdfDocument.getAnnotRect(annotHandles[j]);
					Log.d("Kevin", "annotRect:" + annotRect.toString());
					// The image is stretched to fill each field rectangle rather than centred as
					// in the scale overload.
					MuPdfDocument.insertImageByPos(documentHandle, i, pageHandle, annotRect[0], annotRect[1], annotRect[2] - annotRect[0],
							annotRect[3] - annotRect[1], filePath, file.getName(), IAppPDFActivity.userName, ainfo, null, null);
				}
			}
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * 在指定页（从1开始）的签字域中插入签字
	 */
	public int insertImageByFieldInPage(String imageFilePath, String filedName, boolean isForSignature, int currPage) {
		try {

			File file = new File(imageFilePath);
			String ainfo = "";
			if (!isForSignature) {
				ainfo = annotInfo2Json("Sign", IAppPDFActivity.userName, file.getName(), null);
			} else {
				ainfo = annotInfo2Json("Convert2Signature", IAppPDFActivity.userName, file.getName(), null);
			}
			// currPage is 1-based; only that page's fields with the given name are filled.
			long pageHandle = getPageHandle(currPage - 1);
			long[] annotHandles = MuPdfDocument.getAnnotSignatures(pageHandle, filedName);
			Log.d("Kevin", "annotHandles:" + annotHandles.length);
			for (int j = 0; j < annotHandles.length; j++) {
				float[] annotRect = MuPdfDocument.getAnnotRect(annotHandles[j]);
				Log.d("Kevin", "annotRect:" + annotRect.toString());
				// Ordinary images get the Sign type; with isForSignature the image goes through
				// insertImageToSignature marked Convert2Signature.
				if (!isForSignature) {
					MuPdfDocument.insertImageByPos(documentHandle, currPage - 1, pageHandle, annotRect[0], annotRect[1], annotRect[2] - annotRect[0],
							annotRect[3] - annotRect[1], imageFilePath, file.getName(), IAppPDFActivity.userName, ainfo, null, null);
				} else {
					MuPdfDocument.insertImageToSignature(documentHandle, currPage - 1, pageHandle, annotRect[0], annotRect[1], annotRect[2] - annotRect[0],
							annotRect[3] - annotRect[1], imageFilePath, "Convert2Signature", file.getName(), IAppPDFActivity.userName, ainfo);
				}
			}
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * 在所有页的同名签字域中插入图片
	 */
	public int insertImageInField(String filePath, String filedName, boolean isForSignature) {
		try {
			File file = new File(filePath);
			String ainfo = "";
			// The JSON type follows isForSignature in the same way as the insert call chosen
			// below.
			if (!isForSignature) {
				ainfo = annotInfo2Json("Sign", IAppPDFActivity.userName, file.getName(), null);
			} else {
				ainfo = annotInfo2Json("Convert2Signature", IAppPDFActivity.userName, file.getName(), null);
			}

			int pageCount = muPdfDocument.getPageCount();
			for (int i = 0; i < pageCount; i++) {
				long pageHandle = getPageHandle(i);
				long[] annotHandles = MuPdfDocument.getAnnotSignatures(pageHandle, filedName);
				Log.d("Kevin", "annotHandles:" + annotHandles.length);
				for (int j = 0; j < annotHandles.length; j++) {
					float[] annotRect = MuPdfDocument.getAnnotRect(annotHandles[j]);
					Log.d("Kevin", "annotRect:" + annotRect.toString());
					if (!isForSignature) {
						MuPdfDocument.insertImageByPos(documentHandle, i, pageHandle, annotRect[0], annotRect[1], annotRect[2] - annotRect[0],
								annotRect[3] - annotRect[1], filePath, file.getName(), IAppPDFActivity.userName, ainfo, null, null);
					} else {
						MuPdfDocument.insertImageToSignature(documentHandle, i, pageHandle, annotRect[0], annotRect[1], annotRect[2] - annotRect[0],
								annotRect[3] - annotRect[1], filePath, "Convert2Signature", file.getName(), IAppPDFActivity.userName, ainfo);
					}
				}
			}
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	public boolean getSignFlag() {
		return MuPdfDocument.getSignFlag(documentHandle);
	}

	/**
	 * Inserts one signature widget at the given rectangle using the certificate data and an extra
	 * "SignatureKeySN:<keySN>;" string encoded with the trailing-pad table.
	 */
	public int insertSignatureSM2(String imagePath, int pageNumber, float x, float y, float w, float h, String filePath, String pfxPassword, byte[] pfxData,
			int signaturetype, String sm2Sign, String keySN) {
		try {
			File file = new File(imagePath);
			String ainfo = annotInfo2Json("Widget", IAppPDFActivity.userName, file.getName(), keySN);
			KGBase64 base64 = new KGBase64();
			// The table differs from those used for seal base info and seal icons, so the three
			// encodings are not interchangeable.
			base64.setBase64Table(base64TableTrailingPad);
			if (muPdfDocument != null) {
				long pageHandle = getPageHandle(pageNumber);
				// Unlike most insert methods, a 0 page handle still returns 0 because there is no
				// failure branch here.
				if (pageHandle != 0) {
					MuPdfDocument.insertSignature(documentHandle, pageNumber, pageHandle, x, y, w, h, imagePath, file.getName(), IAppPDFActivity.userName, ainfo,
							filePath, pfxPassword, pfxData, signaturetype, sm2Sign, base64.encode("SignatureKeySN:" + keySN + ";", "UTF-8"));
				}
			}
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Signs every widget named fieldName on every page, each filling its field rectangle, with one
	 * shared JSON info and key-SN string.
	 */
	public int insertSignatureSM2(String imagePath, String fieldName, String filePath, String pfxPassword, byte[] pfxData, int signaturetype, String sm2Sign,
			String keySN) {
		try {
			File file = new File(imagePath);
			String ainfo = annotInfo2Json("Widget", IAppPDFActivity.userName, file.getName(), keySN);
			int pageCount = muPdfDocument.getPageCount();
			KGBase64 base64 = new KGBase64();
			base64.setBase64Table(base64TableTrailingPad);
			Log.d("Kevin", "pageCount:" + pageCount);
			for (int i = 0; i < pageCount; i++) {
				long pageHandle = getPageHandle(i);
				long[] annotHandles = MuPdfDocument.getAnnotSignatures(pageHandle, fieldName);
				for (int j = 0; j < annotHandles.length; j++) {
					float[] annotRect = MuPdfDocument.getAnnotRect(annotHandles[j]);
					Log.d("Kevin", "annotRect:" + annotRect.toString());
					MuPdfDocument.insertSignature(documentHandle, i, pageHandle, annotRect[0], annotRect[1], annotRect[2] - annotRect[0], annotRect[3]
							- annotRect[1], imagePath, file.getName(), IAppPDFActivity.userName, ainfo, filePath, pfxPassword, pfxData, signaturetype, sm2Sign,
							base64.encode("SignatureKeySN:" + keySN + ";", "UTF-8"));
				}
			}
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Plain form of the field signature: an empty sm2Sign is passed through to insertSignatureSM2.
	 */
	public int insertSignature(String imagePath, String fieldName, String filePath, String pfxPassword, byte[] pfxData, int signaturetype, String keySN) {
		return insertSignatureSM2(imagePath, fieldName, filePath, pfxPassword, pfxData, signaturetype, "", keySN);
	}

	/**
	 * 逐页查询传入的Widget Name，返回最后一次查询的句柄（为0时立即返回）
	 */
	public long hasField(String fieldName) {
		int pageCount = muPdfDocument.getPageCount();
		// Starts at 1, so an empty document returns 1; otherwise it returns 0 from the first page
		// whose lookup gives 0, or the last page's value.
		long hasFieldHandle = 1;
		for (int i = 0; i < pageCount; i++) {
			long pageHandle = getPageHandle(i);
			hasFieldHandle = MuPdfDocument.hasField(pageHandle, fieldName);
			Log.d("Kevin", "hasField:" + hasFieldHandle);
			if (0 == hasFieldHandle) {
				return hasFieldHandle;
			}
		}
		return hasFieldHandle;
	}

	public long hasFieldInDocument(String fieldName) {
		long hasField;
		hasField = MuPdfDocument.hasFieldInDocument(documentHandle, fieldName);
		Log.d("Kevin", "hasField:" + hasField);
		// Both branches return the same value; the native result is passed through unchanged.
		if (0 == hasField) {
			return hasField;
		}
		return hasField;
	}

	/**
	 * Treats 1 and -1 as no field and every other value, 0 included, as present.
	 */
	public boolean existFieldInDocument(long hasField) {
		if (hasField == 1) {
			return false;
		} else if (hasField == -1) {
			return false;
		}
		return true;
	}

	public synchronized float[] getFieldRect(long fieldHandle) {
		try {
			return MuPdfDocument.getFieldRect(fieldHandle);
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized int saveDocument() {
		try {
			MuPdfDocument.save(documentHandle);
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	public synchronized int updateVector(String content, String vector, int pageNumber, long annotHandle) {
		try {
			MuPdfDocument.updateVector(documentHandle, annotHandle, pageNumber, vector, content);
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	public synchronized int saveAsDocument(String name) {
		try {
			MuPdfDocument.saveAs(documentHandle, name);
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Deletes every annotation of the given subtype through the native deleteImage and then
	 * redraws the whole document.
	 */
	public synchronized int deleteAnnotWithSubType(String type) {
		try {
			MuPdfDocument.deleteImage(documentHandle, type);
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).process().release();

		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	public synchronized int deleteSignature(long fieldhandle) {
		try {
			MuPdfDocument.deleteSignature(documentHandle, fieldhandle);
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).process().release();

		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	public int deleteAnnotWithAuthor(String type, String author) {
		try {
			// Deleting Stamp annotations by an author also deletes that author's Postil
			// annotations first.
			if (type.equals("Stamp")) {
				MuPdfDocument.deleteAnnotWithAuthor(documentHandle, "Postil", author);
			}
			MuPdfDocument.deleteAnnotWithAuthor(documentHandle, type, author);
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).process().release();
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Same steps as deleteAnnotWithAuthor, including the extra Postil deletion for Stamp.
	 */
	public int deleteAnnotWithAuthorNew(String type, String author) {
		try {
			if (type.equals("Stamp")) {
				MuPdfDocument.deleteAnnotWithAuthor(documentHandle, "Postil", author);
			}
			MuPdfDocument.deleteAnnotWithAuthor(documentHandle, type, author);
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).process().release();
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	public synchronized int deleteOneSignature(long annotHandle) {
		try {
			Log.d("Kevin", "muPdfDocument:" + muPdfDocument);
			if (muPdfDocument != null) {
				String annotId = null;
				// The id is read before the native delete call so it can still be passed to
				// onDeleteAnnot afterwards; no page refresh follows.
				if (viewerActivity.synchronizationOptionListener != null) {
					annotId = getAnnotId(annotHandle);
				}
				Log.d("Kevin", "annotHandle:" + annotHandle);
				MuPdfDocument.deleteOneImage(annotHandle);
				if (viewerActivity.synchronizationOptionListener != null) {
					viewerActivity.synchronizationOptionListener.onDeleteAnnot(annotId);
				}
			}
			Log.d("Kevin", "deleteOneImage:" + annotHandle);
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Removes Postil, Stamp and Text annotations in that order without redrawing; a throw on one
	 * type skips the later ones and returns -1.
	 */
	public synchronized int deleteAllSignature() {
		try {
			MuPdfDocument.deleteImage(documentHandle, "Postil");
			MuPdfDocument.deleteImage(documentHandle, "Stamp");
			MuPdfDocument.deleteImage(documentHandle, "Text");
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	/**
	 * Reads the whole file in 4096-byte chunks into memory; returns null if it cannot be opened or
	 * read, after closing what was opened.
	 */
	protected static byte[] getByte(String path) {
		byte[] byteArray = null;
		FileInputStream in = null;
		ByteArrayOutputStream out = null;
		try {
			in = new FileInputStream(path);
			out = new ByteArrayOutputStream(4096);
			byte[] b = new byte[4096];
			int num;
			while ((num = in.read(b)) != -1) {
				out.write(b, 0, num);
			}
			in.close();
			out.close();
			byteArray = out.toByteArray();
			Log.i("byteArray", byteArray + "");
		} catch (Exception e) {
			e.printStackTrace();

			if (in != null) {
				try {
					in.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return byteArray;
	}

	public void setFieldEditContent(long fieldHandle, String value, int pageNumber) {
		try {
			// Re-encodes through the default charset and UTF-8, a round trip that leaves text
			// unchanged on Android's UTF-8 default.
			value = new String(value.getBytes(), "UTF-8");
			MuPdfDocument.setFieldEditContent(documentHandle, fieldHandle, value, pageNumber);
			// Only the field's page is redrawn; setFieldContent below sets the value without any
			// redraw.
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).processPage(pageNumber).release();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void setFieldContent(long fieldHandle, String value) {
		try {
			value = new String(value.getBytes(), "UTF-8");
			MuPdfDocument.setFieldContent(documentHandle, fieldHandle, value);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Base64.DEFAULT inserts line breaks into long output, so the result may contain newlines.
	 */
	public String encodeBase64File(String path) throws Exception {
		File file = new File(path);
		FileInputStream inputFile = new FileInputStream(file);
		byte[] buffer = new byte[(int) file.length()];
		inputFile.read(buffer);
		inputFile.close();
		return Base64.encodeToString(buffer, Base64.DEFAULT);
	}

	public void addBlankPage(int pageNumber) {
		MuPdfDocument.insertBlankPage(documentHandle, pageNumber);
	}

	// 将base64编码字符串解码并写入文件
	public void decoderBase64File(String base64Code, String savePath) throws Exception {
		byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
		FileOutputStream out = new FileOutputStream(savePath);
		BufferedOutputStream bos = new BufferedOutputStream(out);
		bos.write(buffer);
		bos.flush();
		bos.close();
		out.flush();
		out.close();
	}

	/**
	 * 将批注信息（类型、作者、文件名、keySN）生成JSON字符串
	 */
	public String annotInfo2Json(String type, String author, String filename, String keySN) {
		String jsonresult = "";
		JSONObject json = new JSONObject();
		try {
			json.put("type", type);
			json.put("author", author);
			json.put("filename", filename);
			// keySN is added only when non-null; otherwise the object has just type, author and
			// filename. A JSONException leaves the empty result.
			if (keySN != null) {
				json.put("keySN", keySN);
			}
			jsonresult = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonresult;
	}

	/**
	 * Returns four slots in the order type, author, filename, keySN; a missing key leaves null,
	 * and invalid JSON leaves all four null.
	 */
	public String[] parseAnnotInfo2String(String jsonresult) {
		String[] result = new String[4];
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonresult);
			if (jsonObject.has("type")) {
				result[0] = jsonObject.getString("type");
			}
			if (jsonObject.has("author")) {
				result[1] = jsonObject.getString("author");
			}
			if (jsonObject.has("filename")) {
				result[2] = jsonObject.getString("filename");
			}
			if (jsonObject.has("keySN")) {
				result[3] = jsonObject.getString("keySN");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * @param pwd
	 *            文档的密码
	 */
	public void encryptionDocument(String pwd) {
		MuPdfDocument.encryptionDocument(documentHandle, pwd);
	}

	public void addAttachment(byte[] fileBuff, String filename) {
		MuPdfDocument.addAttachment(documentHandle, fileBuff, filename);
	}

	public void deleteAttachment(int index) {
		MuPdfDocument.deleteAttachment(documentHandle, index);
	}

	public List<Attachment> getAttachments() {
		return MuPdfDocument.getAttachments(documentHandle);
	}

	/**
	 * Line annotation from (x, y) to (x1, y1), tagged Line in its JSON info, followed by a redraw
	 * of the page.
	 */
	public int insertLineByPos(int pageNumber, float x, float y, float x1, float y1, String author) {
		try {
			String ainfo = annotInfo2Json("Line", author, "", null);
			if (muPdfDocument != null) {
				long pageHandle = getPageHandle(pageNumber);
				if (pageHandle != 0) {
					MuPdfDocument.insertLineByPos(documentHandle, pageNumber, pageHandle, x, y, x1, y1, author, ainfo, null);
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}

		try {
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).processPage(pageNumber).release();
		} catch (Exception e) {
			return -1;
		}

		return 0;
	}

	/**
	 * Appends two float arrays (appends second onto first)
	 * 
	 * @param target
	 *            a float array to append onto
	 * @param src
	 *            a float array to append onto target
	 * @return a new float array, [target + src]
	 */
	private float[] appendFloats(float[] target, float[] src) {

		// A null target returns src itself, not a copy, so the first call in insertQuadpoints
		// starts from that page rectangle's own array.
		if (target == null) {
			return src;
		}

		float[] combined = new float[target.length + src.length];
		for (int i = 0; i < target.length; i++) {
			combined[i] = target[i];
		}
		for (int i = target.length; i < target.length + src.length; i++) {
			combined[i] = src[i - target.length];
		}
		return combined;
	}

	/**
	 * Converts each text rectangle into eight quad-point floats adjusted for the page rotation,
	 * joins them into one array and inserts a single Highlight annotation in the selection colour.
	 */
	public int insertQuadpoints(int pageNumber, String author, List<PageText> recs) {
		try {

			String ainfo = annotInfo2Json("Highlight", author, "", null);
			if (muPdfDocument != null) {
				long pageHandle = getPageHandle(pageNumber);
				if (pageHandle != 0) {
					float[] arr = null;
					int rotation = getPageRotate(pageNumber);
					float w = getPageBounds(pageNumber).width();
					float h = getPageBounds(pageNumber).height();
					for (int i = 0; i < recs.size(); i++) {
						float left = recs.get(i).getLeft();
						float right = recs.get(i).getRight();
						float top = recs.get(i).getTop();
						float bottom = recs.get(i).getBottom();
						float[] item_arr = new float[8];
						// Rotation 0 flips y by the page height: with h = 842, top 100 and bottom
						// 120 become 742 and 722, and points go upper-left, upper-right,
						// lower-left, lower-right.
						if (rotation == 0) {
							top = h - recs.get(i).getTop();
							bottom = h - recs.get(i).getBottom();
							left = recs.get(i).getLeft();
							top = h - recs.get(i).getTop();
							right = recs.get(i).getRight();
							bottom = h - recs.get(i).getBottom();
							item_arr[0] = left;
							item_arr[1] = top;
							item_arr[2] = right;
							item_arr[3] = top;
							item_arr[4] = left;
							item_arr[5] = bottom;
							item_arr[6] = right;
							item_arr[7] = bottom;
						} else if (rotation == 90) {
							top = recs.get(i).getTop();
							left = recs.get(i).getLeft();
							bottom = recs.get(i).getBottom();
							right = recs.get(i).getRight();
							item_arr[0] = top;
							item_arr[1] = left;
							item_arr[2] = top;
							item_arr[3] = right;
							item_arr[4] = bottom;
							item_arr[5] = left;
							item_arr[6] = bottom;
							item_arr[7] = right;
						} else if (rotation == 180) {
							left = w - recs.get(i).getLeft();
							top = recs.get(i).getTop();
							right = w - recs.get(i).getRight();
							bottom = recs.get(i).getBottom();
							item_arr[0] = left;
							item_arr[1] = top;
							item_arr[2] = right;
							item_arr[3] = top;
							item_arr[4] = left;
							item_arr[5] = bottom;
							item_arr[6] = right;
							item_arr[7] = bottom;
						} else if (rotation == 270) {
							left = h - recs.get(i).getTop();
							top = w - recs.get(i).getLeft();
							right = h - recs.get(i).getBottom();
							bottom = w - recs.get(i).getRight();
							item_arr[0] = left;
							item_arr[1] = top;
							item_arr[2] = left;
							item_arr[3] = bottom;
							item_arr[4] = right;
							item_arr[5] = top;
							item_arr[6] = right;
							item_arr[7] = bottom;
						}
						// Each rectangle adds eight floats, so three rectangles give 24; an empty
						// list leaves arr null and null is passed on.
						arr = appendFloats(arr, item_arr);
					}
					// The colour comes from the app settings and each channel is scaled to 0..1,
					// e.g. red 255 gives 1.0.
					int color = AppSettings.current().getSelectTextColor();
					float r = Color.red(color) / 255f;
					float g = Color.green(color) / 255f;
					float b = Color.blue(color) / 255f;
					MuPdfDocument.insertQuadpoints(documentHandle, pageNumber, pageHandle, author, ainfo, null, null, arr, r, g, b);
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}

		try {
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).processPage(pageNumber).release();
		} catch (Exception e) {
			return -1;
		}

		return 0;
	}

	/**
	 * Square annotation spanning (x, y) to (x1, y1), tagged Square, then the page is redrawn.
	 */
	public int insertRectByPos(int pageNumber, float x, float y, float x1, float y1, String author) {
		try {
			String ainfo = annotInfo2Json("Square", author, "", null);
			if (muPdfDocument != null) {
				long pageHandle = getPageHandle(pageNumber);
				if (pageHandle != 0) {
					MuPdfDocument.insertRectByPos(documentHandle, pageNumber, pageHandle, x, y, x1, y1, author, ainfo, null);
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}

		try {
			EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null, true).processPage(pageNumber).release();
		} catch (Exception e) {
			return -1;
		}

		return 0;
	}

	/**
	 * Alphabet for KGBase64 used when reading and writing seal base info and returned by
	 * getKGBase64.
	 */
	private static final String base64TableLeadingPad = "=ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public String getKGBase64() {
		return base64TableLeadingPad;
	}

	/**
	 * Alphabet used only for the key-SN string passed with signature widgets.
	 */
	private static final String base64TableTrailingPad = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";

	/**
	 * Alphabet used for seal icons in addSealInfo and for the encrypted seal info block.
	 */
	private static final String base64TableSafe = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789@*-";
	private static final String placeholderText = "";
	private static final String placeholderLabel = "";

	/**
	 * Initial separator flag per version index 0..2, read through Math.abs(version) in
	 * hashPdfObject.
	 */
	private static final boolean[] versionSpaceFlags = {
			false,
			true,
			false,
	};
	private static final int[] typeIndexMap = {};
	/**
	 * Indexed by version and then a mapped object type; spaceBeforeTable decides whether a
	 * separator precedes an array element, spaceAfterTable whether the next element may take one.
	 */
	private static final boolean[][] spaceBeforeTable = {
			{ true, true, true, true, true, true, true, true, true, true },
			{ true, true, true, false, false, true, true, true, true, true },
			{ true, true, true, false, false, true, false, false, false, true },
	};
	private static final boolean[][] spaceAfterTable = {
			{ true, true, true, true, true, true, true, true, true, true },
			{ true, true, true, false, true, true, true, true, true, true },
			{ true, true, true, false, true, true, false, false, false, true },
	};

	// Serializes a PDF object into the digest; the type codes are the PdfObject.type() values
	private void hashPdfObject(PdfObject obj, int version, boolean ishash, KGMessageDigest digest) throws IOException {
		// Negative versions share the tables of their absolute value; hashPageContent always
		// passes 2.
		int ver = Math.abs(version);
		boolean backSpace = versionSpaceFlags[ver];
		switch (obj.type()) {
		// Booleans are serialized as the words true or false.
		case 1: { // boolean
			PdfBoolean objBool = (PdfBoolean) obj;
			String sfmt;
			if (objBool.booleanValue()) {
				sfmt = "true";
			} else {
				sfmt = "false";
			}
			digest.update(sfmt.getBytes(""));
			break;
		}
		case 2: { // number
			PdfNumber objNum = (PdfNumber) obj;
			String onstr = objNum.toString();
			// Trailing zeros after the decimal point are cut but one digit after the point stays:
			// "1.250" gives "1.25", "2.000" gives "2.0"; values without a point use intValue.
			int index = onstr.indexOf('.');
			if (index != -1) {
				index++;
				for (int i = onstr.length() - 1; i > index; i--) {
					if (onstr.charAt(i) != '0') {
						index = i;
						break;
					}
				}
				onstr = onstr.substring(0, index + 1);
			} else {
				onstr = String.valueOf(objNum.intValue());
			}
			digest.update(onstr.getBytes(""));
			break;
		}
		case 3: { // string
			PdfString objStr = (PdfString) obj;
			byte[] bytefmt = objStr.getBytes();
			// An empty string is written as "<>", the empty hex form, whatever way it was
			// originally written.
			if (bytefmt.length <= 0) { // 空串
				bytefmt = "<>".getBytes("");
				digest.update(bytefmt);
				break;
			}
			// Hex-written strings are serialized as uppercase hex between angle brackets, e.g.
			// bytes 0x0a 0xff give "<0AFF>".
			if (objStr.isHexWriting()) {
				digest.update(('<' + new String(Hex.encode(bytefmt)).toUpperCase() + '>').getBytes("ISO-8859-1"));
				break;
			}
			String st = objStr.toString();
			digest.update(new byte[] {});

			// Literal strings go through character by character; only the default branch, which a
			// backslash also reaches by falling through, writes the character itself as an
			// ISO-8859-1 byte.
			for (int k = 0; k < st.length(); k++) {
				char cc = st.charAt(k);
				switch (cc) {
				case ')':
					digest.update(new byte[] {});
					break;
				case '\n':
					digest.update(new byte[] {});
					break;
				case '\r':
					digest.update(new byte[] {});
					break;
				case '\t':
					digest.update(new byte[] {});
					break;
				case '\b':
					digest.update(new byte[] {});
					break;
				case '\f':
					digest.update(new byte[] {});
					break;
				case '(':
					digest.update(new byte[] {});
					break;
				case '\\':
					digest.update(new byte[] {});
					// falls through: the backslash itself is written as well
				default:
					digest.update(new String(new char[] { cc }).getBytes("ISO-8859-1"));
				}
			}
			digest.update(new byte[] {});
			break;
		}
		case 4: { // name
			PdfName objName = (PdfName) obj;
			String name;
			boolean isStringUTF = objName.isStringUTF();
			// Names not flagged as UTF get a leading slash added; UTF names are taken as they
			// already stand.
			if (isStringUTF == false) {
				Log.d("", "org string = " + objName.toString());
				name = '/' + objName.toString();
			} else {
				name = objName.toString();
			}
			Log.d("", "name = " + name);
			int name_index;
			// Each '#' escape is resolved in turn: "/A#42C" writes "/A", then the byte 0x42 from
			// the two hex digits, then the remaining "C".
			while ((name_index = name.indexOf('#')) != -1) {
				digest.update(name.substring(0, name_index).getBytes("ISO-8859-1"));
				String hex = name.substring(name_index + 1, name_index + 3);
				if (hex.equalsIgnoreCase("")) {
					digest.update(new byte[] {});
				} else if (hex.equals("20")) {
					digest.update(new byte[] {});
				} else
					digest.update(Hex.decode(hex));
				name = name.substring(name_index + 3);
			}
			digest.update(name.getBytes("ISO-8859-1"));
			break;
		}
		case 5: { // array
			digest.update("[".getBytes(""));
			PdfArray objArray = (PdfArray) obj;
			ArrayList<PdfObject> objs = objArray.getArrayList();
			for (PdfObject obj1 : objs) {
				// Array elements are recursed into with the same version and ishash, and the
				// separator state carries from one element to the next.
				boolean bool = spaceBeforeTable[ver][typeIndexMap[obj1.type()]];
				if (bool) {
					if (backSpace)
						digest.update(" ".getBytes(""));
				}
				backSpace = spaceAfterTable[ver][typeIndexMap[obj1.type()]];
				hashPdfObject(obj1, version, ishash, digest);
			}
			digest.update("]".getBytes(""));
			break;
		}
		case 6: { // dictionary
			digest.update("<<".getBytes(""));
			PdfDictionary objDict = (PdfDictionary) obj;
			for (Map.Entry<PdfName, PdfObject> entry : objDict.getKeyValSet()) {
				PdfName n = entry.getKey();
				hashPdfObject(n, version, ishash, digest);
				PdfObject value = entry.getValue();
				// Each key is hashed as a name before its value, in the order the dictionary's
				// entry set yields.
				if (spaceBeforeTable[ver][typeIndexMap[value.type()]]) {
					digest.update(new byte[] {});
				}
				hashPdfObject(value, version, ishash, digest);
				// For version 0 a CRLF follows each pair after the first, since backSpace starts
				// from versionSpaceFlags[0], which is false; three pairs get two CRLFs.
				if (backSpace && ver == 0) {
					digest.update("\r\n".getBytes(""));
				}
				backSpace = true;
			}
			digest.update(">>".getBytes(""));
			break;
		}
		case 7: // stream
			PdfStream objStm = (PdfStream) obj;
			// The stream's dictionary entries are copied into a plain dictionary so they hash as a
			// dictionary, followed by the raw stream bytes between the stream keywords.
			PdfDictionary objStmDict = new PdfDictionary();
			objStmDict.merge(objStm);
			hashPdfObject(objStmDict, version, ishash, digest);
			digest.update("stream\r\n".getBytes(""));
			digest.update(objStm.getBytes());
			digest.update("\r\nendstream".getBytes(""));
			break;
		case 8: // null
			digest.update("null".getBytes(""));
			break;
		case 10: // indirect reference
			// References are written only when ishash is true; hashPageContent passes false, so
			// references add nothing to page hashes.
			if (ishash) {
				PdfIndirectReference objRef = (PdfIndirectReference) obj;
				digest.update(objRef.toString().getBytes(""));
			}
			break;
		default:
			break;
		}
		return;
	}

	/**
	 * Feeds a page's content stream bytes, its annotation objects and its resource objects into
	 * the digest and returns the base64 of the result, or null on any exception.
	 */
	private String hashPageContent(long pageHandle, KGMessageDigest digest) {
		PdfObject contents = null;
		try {
			Log.d("", "hashPageByIndex start");
			contents = MuPdfDocument.getPageObjectContents(pageHandle);
			if (contents != null) {
				// A single content stream is hashed whole; an array contributes each item's bytes
				// in order.
				if (contents.isStream()) {
					digest.update(contents.getBytes());
				} else if (contents.isArray()) {
					PdfArray array = (PdfArray) contents;
					for (int k = 0; k < array.size(); k++) {
						PdfObject item = array.getPdfObject(k);
						digest.update(item.getBytes());
					}
				}
			}
			long[] annotHandles = MuPdfDocument.getAllAnnotations(pageHandle);
			// Annotations are hashed from last to first, and seal annotations of the AddSeal
			// subtype are skipped, so adding or removing a seal does not change the page hash.
			for (int j = annotHandles.length - 1; j >= 0; j--) {
				String annotSubType = MuPdfDocument.getAnnotSubType(annotHandles[j]);
				Log.d("", "annot index = " + j + ", annotSubType = " + annotSubType);
				if (annotSubType.equals("GoldGrid:AddSeal")) // 签章批注跳过
					continue;
				PdfObject obj = MuPdfDocument.getAnnotObjectContents(annotHandles[j]);
				hashPdfObject(obj, 2, false, digest);
			}
			// Array resources hash each element; dictionary resources hash only their values, in
			// key iteration order, without the keys.
			ArrayList<PdfObject> resources = MuPdfDocument.getResObjectContents(pageHandle);
			for (int i = 0; i < resources.size(); i++) {
				PdfObject resource = resources.get(i);
				if (resource.isArray()) {
					PdfArray ar = (PdfArray) resource;
					for (int k = 0; k < ar.size(); k++) {
						PdfObject objItem = ar.getPdfObject(k);
						hashPdfObject(objItem, 2, false, digest);
					}
				} else if (resource.isDictionary()) {
					PdfDictionary dict = (PdfDictionary) resource;
					Set<PdfName> dictPdfNames = dict.getKeys();
					Iterator<PdfName> dictIterator = dictPdfNames.iterator();
					PdfObject value;
					while (dictIterator.hasNext()) {
						PdfName name = dictIterator.next();
						value = dict.get(name);
						hashPdfObject(value, 2, false, digest);
					}
				}
			}
		} catch (Exception e) {
			Log.d("", "has exception");
			e.printStackTrace();
			return null;
		}
		Log.d("", "hashPageByIndex end");
		KGBase64 base64 = new KGBase64();
		base64.setBase64Table("");
		return base64.encode(digest.digest());
	}

	/**
	 * Builds one line per page of the form pageId + "$" + pageHash + CRLF, then digests all lines
	 * together; returns null on exception.
	 */
	private byte[] hashAllPages() {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			KGMessageDigest digest = new KGMessageDigest();
			for (int i = 0; i < muPdfDocument.getPageCount(); i++) {
				long pageHandle = getPageHandle(i);
				byte[] data = getPageId(pageHandle).getBytes();
				Log.d("", "pageId = " + new String(data));
				outStream.write(data);

				String hash = hashPageContent(pageHandle, digest);
				Log.d("", "hash1 = " + hash);
				// A page whose hash failed contributes "$null" because string concatenation turns
				// the null hash into the text null.
				outStream.write(('$' + hash + "\r\n").getBytes(""));
			}
			// The same digest object is used for the page hashes and for this final digest.
			digest.update(outStream.toByteArray());
			return digest.digest();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String base64(byte[] data) {
		KGBase64 base64 = new KGBase64();
		base64.setBase64Table("");
		return base64.encode(data);
	}

	public byte[] debase64(String base64) {
		KGBase64 decode = new KGBase64();
		decode.setBase64Table("");
		return decode.decode(base64);
	}

	/**
	 * Base64 form of the whole-document digest; verifyKGSignature looks for this text inside a
	 * seal's base info.
	 */
	public String getHash() throws IOException {
		byte[] hash = hashAllPages();
		return base64(hash);
	}

	/**
	 * Returns the page's stored id, or derives one from the page object number through a message
	 * digest and base64 and stores it back, so later calls return the same value.
	 */
	private String getPageId(long pageHandle) {
		String PageId = MuPdfDocument.getPageId(pageHandle);
		try {
			if (TextUtils.isEmpty(PageId)) {
				String pageNum = MuPdfDocument.getPageObjectNum(pageHandle);
				MessageDigest md5 = MessageDigest.getInstance(placeholderText);
				md5.update(pageNum.getBytes());
				PageId = base64(md5.digest());
				// Writing the derived id into the document keeps page ids stable across calls,
				// which both hashAllPages and buildPageIdentifiers depend on.
				MuPdfDocument.setPageId(documentHandle, pageHandle, PageId);
			}
		} catch (Exception e) {
			return null;
		}
		return PageId;

	}

	/**
	 * Checks one seal by recomputing the document hash, marks the result on the seal and its
	 * batch, reports it to the listener and redraws the page when it fails.
	 */
	public void verifyKGSignature(int pageNumber, long annotHandle) {
		try {
			boolean result = false;
			String md5 = getHash();
			Log.d("", "hash = " + md5);
			KGBase64 base64 = new KGBase64();
			base64.setBase64Table(base64TableLeadingPad);
			long pageHandle = getPageHandle(pageNumber);
			byte[] info = MuPdfDocument.getAnnotBaseInfo(annotHandle);
			// The stored base info is base64 with the leading-pad table over UTF-16LE text, the
			// same encoding encodeKeyValues produces.
			String baseinfo = new String(base64.decode(info), "UTF-16LE");
			Log.d("", "baseinfo = " + baseinfo);
			if (baseinfo != null) {
				// The seal is valid when its decoded base info contains the current document hash
				// anywhere in its text.
				if (baseinfo.contains(md5)) {
					result = true;
				}
			}
			MuPdfDocument.setKGSignatureState(documentHandle, pageHandle, annotHandle, result);
			String batchID = MuPdfDocument.getAnnotBatchID(annotHandle);
			// When the seal has a batch id, every AddSeal annotation on any page with the same id
			// gets the same state, the checked seal included.
			if (!TextUtils.isEmpty(batchID)) {
				long[] annotHandles = null;
				for (int i = 0; i < muPdfDocument.getPageCount(); i++) {
					long handle = getPageHandle(i);
					annotHandles = MuPdfDocument.getAllAnnotationsBySubType(handle, "GoldGrid:AddSeal");
					for (int j = 0; j < annotHandles.length; j++) {
						String id = MuPdfDocument.getAnnotBatchID(annotHandles[j]);
						Log.d("", "verifyKGSignature id = " + id);
						if (!TextUtils.isEmpty(id)) {
							if (id.equals(batchID)) {
								MuPdfDocument.setKGSignatureState(documentHandle, handle, annotHandles[j], result);
							}
						}
					}
				}
			}
			if (viewerActivity.verifyKGSignatureCompleteListener != null) {
				// Parsed key-value pairs are passed only for a valid seal; a failed check passes
				// null.
				viewerActivity.verifyKGSignatureCompleteListener.onResult(result,
						result == true ? parseKeyValues(baseinfo) : null);
			}
			// Only a failed seal triggers a page redraw.
			if (result == false) {
				EventPool.newEventReset((AbstractViewController) viewerController.getDocumentController(), null,
						true).processPage(pageNumber).release();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception during the check is reported as invalid with no key values.
			if (viewerActivity.verifyKGSignatureCompleteListener != null) {
				viewerActivity.verifyKGSignatureCompleteListener.onResult(false, null);
			}
		}
	}

	/**
	 * Returns the KeySerial entry from the base info of an AddSeal annotation, or null for other
	 * subtypes, a missing entry, or a decoding failure.
	 */
	public String getKeySN(long annotHandle) {
		String annotSubType = MuPdfDocument.getAnnotSubType(annotHandle);
		if ("GoldGrid:AddSeal".equals(annotSubType)) {

			try {
				KGBase64 base64 = new KGBase64();
				base64.setBase64Table(base64TableLeadingPad);
				byte[] info = MuPdfDocument.getAnnotBaseInfo(annotHandle);
				String baseinfo = new String(base64.decode(info), "UTF-16LE");
				Map<String, String> keyValues = parseKeyValues(baseinfo);
				if (keyValues.containsKey("KeySerial")) {
					return keyValues.get("KeySerial");
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Splits on CRLF and each line at its first '='; "KeySerial=AB=C" maps KeySerial to "AB=C",
	 * lines without '=' are dropped, and a repeated key keeps its last value.
	 */
	private Map<String, String> parseKeyValues(String baseinfo) {
		Map<String, String> map = new HashMap<String, String>();
		String[] strings = baseinfo.split("\r\n");
		for (String str : strings) {
			int indx = str.indexOf("=");
			if (indx != -1) {
				map.put(str.substring(0, indx), str.substring(indx + 1));
			}
		}
		return map;
	}

	/**
	 * Writes each entry as key=value followed by CRLF, in the map's key order, then encodes the
	 * UTF-16LE bytes with the leading-pad table; returns null on IOException.
	 */
	private String encodeKeyValues(Map<String, String> map) {
		KGBase64 base64 = new KGBase64();
		base64.setBase64Table(base64TableLeadingPad);
		try {
			StringBuilder builder = new StringBuilder();
			Set<String> set = map.keySet();
			for (String key : set) {
				builder.append(key + "=" + map.get(key));
				builder.append("\r\n");
			}
			String baseinfo = base64.encode(builder.toString().getBytes("UTF-16LE"));
			Log.d("", "baseInfo1: " + baseinfo);
			return baseinfo;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}

	public String getSealInfo() {
		return buildEncryptedSealInfo();
	}

	/**
	 * Serializes the pending seal records to XML, RC4-encrypts the bytes with a fixed key through
	 * BouncyCastle, and encodes the result with the safe table.
	 */
	private String buildEncryptedSealInfo() {
		byte[] keybytes = ("YOUR_SEAL_INFO_KEY").getBytes();
		byte[] sealByte = buildSealInfoXml().getBytes();
		RC4Engine engine = new RC4Engine();
		KeyParameter params = new KeyParameter(keybytes);
		engine.init(true, params);
		byte[] encrypted = new byte[sealByte.length];
		engine.processBytes(sealByte, 0, sealByte.length, encrypted, 0);
		engine.reset();
		KGBase64 base64 = new KGBase64();
		base64.setBase64Table(base64TableSafe);
		String encryptedSealInfo = base64.encode(encrypted);
		// The pending seal list is cleared after the XML has been built, so each call reports only
		// the seals added since the previous call.
		viewerActivity.getSealInfos().clear();
		return encryptedSealInfo;
	}

	/**
	 * Writes a Signature element with one Item per pending seal record, keeps a copy in info.xml
	 * under FILEDIR_PATH, and returns the XML text or null on exception.
	 */
	private String buildSealInfoXml() {

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		XmlSerializer xmlSerializer = Xml.newSerializer();
		try {
			xmlSerializer.setOutput(outStream, "UTF-8");
			xmlSerializer.startDocument(null, true);
			xmlSerializer.startTag(null, "Signature");
			Log.d("", "startTag:Signature");
			Log.d("", "sealInfos size " + viewerActivity.getSealInfos().size());
			for (int i = 0; i < viewerActivity.getSealInfos().size(); i++) {
				xmlSerializer.startTag(null, "Item");
				KGSealInfo info = viewerActivity.getSealInfos().get(i);
				xmlSerializer.startTag(null, "page");
				xmlSerializer.text(String.valueOf(info.getPageno()));
				xmlSerializer.endTag(null, "page");
				xmlSerializer.startTag(null, "left");
				xmlSerializer.text(String.valueOf(info.getLeft()));
				xmlSerializer.endTag(null, "left");
				xmlSerializer.startTag(null, "top");
				xmlSerializer.text(String.valueOf(info.getTop()));
				xmlSerializer.endTag(null, "top");
				xmlSerializer.startTag(null, "right");
				xmlSerializer.text(String.valueOf(info.getRight()));
				xmlSerializer.endTag(null, "right");
				xmlSerializer.startTag(null, "bottom");
				xmlSerializer.text(String.valueOf(info.getBottom()));
				xmlSerializer.endTag(null, "bottom");
				xmlSerializer.startTag(null, "BatchID");
				// Page, coordinates and BatchID are always written; a null batch id becomes an
				// empty element.
				xmlSerializer.text(info.getBatchID() != null ? info.getBatchID() : "");
				xmlSerializer.endTag(null, "BatchID");
				// Height and width are written only when non-zero, which addSealInfo sets only on
				// the first record of a batch.
				if (info != null && info.getHeight() != 0) {
					xmlSerializer.startTag(null, "height");
					xmlSerializer.text(String.valueOf(info.getHeight()));
					xmlSerializer.endTag(null, "height");
				}
				if (info != null && info.getWidth() != 0) {
					xmlSerializer.startTag(null, "width");
					xmlSerializer.text(String.valueOf(info.getWidth()));
					xmlSerializer.endTag(null, "width");
				}
				// proVersion and SealSource are emitted only alongside PageID, so they appear on
				// first-of-batch records only.
				if (info != null && info.getPageID() != null) {
					xmlSerializer.startTag(null, "PageID");
					xmlSerializer.text(info.getPageID());
					xmlSerializer.endTag(null, "PageID");
					xmlSerializer.startTag(null, "proVersion");
					xmlSerializer.text("10");
					xmlSerializer.endTag(null, "proVersion");
					xmlSerializer.startTag(null, "SealSource");
					xmlSerializer.text("2");
					xmlSerializer.endTag(null, "SealSource");
				}
				if (info != null && info.getBaseInfo() != null) {
					xmlSerializer.startTag(null, "BaseInfo");
					xmlSerializer.text(info.getBaseInfo());
					xmlSerializer.endTag(null, "BaseInfo");
				}
				if (info != null && info.getIcon() != null) {
					xmlSerializer.startTag(null, "icon2018");
					xmlSerializer.text(info.getIcon());
					xmlSerializer.endTag(null, "icon2018");
				}
				if (info != null && info.getCertContext() != null) {
					xmlSerializer.startTag(null, "certContext");
					Log.d("", "certContext");
					xmlSerializer.text(info.getCertContext());
					xmlSerializer.endTag(null, "certContext");
				}
				if (info != null && info.getCertMsg() != null) {
					xmlSerializer.startTag(null, "certSignMsg");
					Log.d("", "certSignMsg");
					xmlSerializer.text(info.getCertMsg());
					xmlSerializer.endTag(null, "certSignMsg");
				}
				xmlSerializer.endTag(null, "Item");
			}
			Log.d("", "endTag:Signature");
			xmlSerializer.endTag(null, "Signature");
			xmlSerializer.endDocument();
			xmlSerializer.flush();
			writeStringToFile(outStream.toString(), FILEDIR_PATH + "/info.xml");
			return outStream.toString();
		} catch (Exception e) {
			Log.e("", "error occurred while creating xml file : " + e.toString());
			return null;
		}
	}

	/**
	 * Replaces any existing file and writes the data in 8192-byte chunks; failures are only
	 * printed.
	 */
	private void writeStringToFile(String data, String path) {
		try {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			ByteArrayInputStream in = new ByteArrayInputStream(data.getBytes());
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[8192];
			int len = 0;
			while ((len = in.read(temp, 0, 8192)) != -1) {
				fos.write(temp, 0, len);
			}
			fos.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins every page's id with a '^' after each, e.g. three pages give "id1^id2^id3^"; returns
	 * null when there is no document.
	 */
	private String buildPageIdentifiers() {
		if (muPdfDocument != null) {
			StringBuilder identifiers = new StringBuilder();
			int pageCount = muPdfDocument.getPageCount();
			for (int i = 0; i < pageCount; i++) {
				MuPdfPage muPdfPage = (MuPdfPage) muPdfDocument.getPage(i);
				synchronized (muPdfPage) {
					long pageHandle = muPdfPage.getPageHandle();
					identifiers.append(getPageId(pageHandle));
					identifiers.append("^");
				}
			}
			return identifiers.toString();
		}
		return null;

	}

	/**
	 * Records one seal for buildSealInfoXml: left/top come from x and y, right/bottom add w and h,
	 * and the page number is stored 1-based.
	 */
	private void addSealInfo(int pageNumber, float x, float y, float w, float h, String filePath, String certContext, String certMsg, String baseInfo,
			String batchID) {
		try {
			KGSealInfo info = new KGSealInfo();
			info.setLeft(x);
			info.setTop(y);
			info.setRight(x + w);
			info.setBottom(y + h);
			info.setPageno(pageNumber + 1);
			info.setBatchID(batchID);

			boolean isNeedNewItem = true;
			// A record is a follow-up when a non-empty batch id already appears in the pending
			// list; an empty or null batch id always gives a full record.
			for (int i = 0; i < viewerActivity.getSealInfos().size(); i++) {
				if (!TextUtils.isEmpty(batchID)) {
					if (batchID.equals(viewerActivity.getSealInfos().get(i).getBatchID())) {
						isNeedNewItem = false;
						break;
					}
				}
			}

			// an item of an already recorded batch is added with its position only
			if (isNeedNewItem) {
				// Full records store width and height truncated to int, the encoded base info and
				// the identifiers of all pages.
				info.setWidth((int) w);
				info.setHeight((int) h);

				info.setBaseInfo(baseInfo);

				info.setPageID(buildPageIdentifiers());
				KGBase64 base64 = new KGBase64();
				if (certContext != null) {
					// The certificate text gets an END CERTIFICATE trailer and is stored as base64
					// of its UTF-16LE bytes, as is the signed message.
					certContext = certContext + "\n" + "-----END CERTIFICATE-----" + "\n";
					byte[] streambyte = certContext.getBytes("UTF-16LE");
					Log.d("", "base64 certContext:" + base64.encode(streambyte));
					info.setCertContext(base64.encode(streambyte));
				}
				if (certMsg != null) {
					byte[] streambyte = certMsg.getBytes("UTF-16LE");
					Log.d("", "base64 certMsg:" + base64.encode(streambyte));
					info.setCertMsg(base64.encode(streambyte));
				}

				Bitmap bmp = BitmapUtil.loadBitmapFromSDCard(filePath);
				byte[] imgbyte = BitmapUtil.bitampToByteArray(bmp);

				// The table is set only after the certificate encodings, so only the icon uses the
				// safe table.
				base64.setBase64Table(base64TableSafe);
				info.setIcon(base64.encode(imgbyte));
			}
			// Every call appends a record, whether full or position-only.
			viewerActivity.setSealInfo(info);
			Log.d("", "create info success:" + viewerActivity.getSealInfos().size());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

	}

	/**
	 * 创建标准签章
	 */
	public int insertKGSignatureByPos(String filePath, int pageNumber, float x, float y, float w, float h,
			String userName, Map<String, String> map, String certContext, String certMsg, String batchID) {
		try {
			File file = new File(filePath);
			// The key-value map becomes the seal's encoded base info, later read back by getKeySN
			// and verifyKGSignature.
			String baseInfo = encodeKeyValues(map);
			String ainfo = annotInfo2Json("GoldGrid:AddSeal", userName, file.getName(), null);
			if (muPdfDocument != null) {
				long pageHandle = getPageHandle(pageNumber);
				if (pageHandle != 0) {
					MuPdfDocument.insertKGSignatureByPos(documentHandle, pageNumber, pageHandle, x, y, w, h, filePath, file.getName(), userName, ainfo, baseInfo,
							certContext, certMsg, batchID);
					RectF rectf = getPageBounds(pageNumber);
					// The stored y is measured from the other page edge: with page height 842, y =
					// 100 and h = 60 the record gets top 682.
					addSealInfo(pageNumber, x, rectf.height() - y - h, w, h, filePath, certContext, certMsg, baseInfo, batchID);

				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}

		return 0;
	}

	/**
	 * A seal counts as last when no other AddSeal annotation in the document has a higher object
	 * number; current 45 with others 30 and 52 gives false.
	 */
	public boolean isLastKGSignature(long annotHandle) {
		int curNum = MuPdfDocument.getAnnotObjNum(annotHandle);
		Log.d("", "currrent obj num = " + curNum);
		long[] annotHandles = null;
		for (int i = 0; i < muPdfDocument.getPageCount(); i++) {
			int objNum;
			long pageHandle = getPageHandle(i);
			annotHandles = MuPdfDocument.getAllAnnotationsBySubType(pageHandle, "GoldGrid:AddSeal");
			for (int j = 0; j < annotHandles.length; j++) {
				if (annotHandle != annotHandles[j]) {
					objNum = MuPdfDocument.getAnnotObjNum(annotHandles[j]);
					Log.d("", "obj num = " + objNum);
					if (curNum < objNum) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * 删除 KeySerial 与 keySN 相同且有签章来源的签章批注
	 */
	public boolean deleteKGSignature(String keySN) {
		// Deletes every AddSeal annotation whose KeySerial equals keySN and whose seal source is
		// non-empty; returns true whenever keySN is non-null, even if nothing matched.
		if (keySN == null) {
			return false;
		}
		long[] annotHandles = null;
		for (int i = 0; i < muPdfDocument.getPageCount(); i++) {
			long pageHandle = getPageHandle(i);
			annotHandles = MuPdfDocument.getAllAnnotationsBySubType(pageHandle, "GoldGrid:AddSeal");
			for (int j = 0; j < annotHandles.length; j++) {
				String sn = getKeySN(annotHandles[j]);
				String source = MuPdfDocument.getSealSource(annotHandles[j]);
				if (!TextUtils.isEmpty(source)) {
					if (keySN.equals(sn)) {
						deleteOneSignature(annotHandles[j]);
					}
				}

			}
		}
		return true;
	}

	/**
	 * Deletes the matching seals of this annotation's batch, or only this annotation when it has
	 * no batch id, under the same KeySerial and seal-source rules.
	 */
	public boolean deleteKGSignature(long annotHandle, String keySN) {
		if (keySN == null) {
			return false;
		}
		String batchID = MuPdfDocument.getAnnotBatchID(annotHandle);
		Log.d("", "batchId = " + batchID);
		int Result = -1;
		if (!TextUtils.isEmpty(batchID)) {
			long[] annotHandles = null;
			for (int i = 0; i < muPdfDocument.getPageCount(); i++) {
				long pageHandle = getPageHandle(i);
				annotHandles = MuPdfDocument.getAllAnnotationsBySubType(pageHandle, "GoldGrid:AddSeal");
				for (int j = 0; j < annotHandles.length; j++) {
					String id = MuPdfDocument.getAnnotBatchID(annotHandles[j]);
					Log.d("", "" + id);
					if (!TextUtils.isEmpty(id)) {
						if (id.equals(batchID)) {
							String sn = getKeySN(annotHandles[j]);
							String source = MuPdfDocument.getSealSource(annotHandles[j]);
							if (!TextUtils.isEmpty(source)) {
								if (keySN.equals(sn)) {
									// Result holds only the last deletion's return value, so an
									// earlier failure followed by a success still reports true.
									Result = deleteOneSignature(annotHandles[j]);
								}

							}
						}
					}

				}
			}
		} else {
			String sn = getKeySN(annotHandle);
			String source = MuPdfDocument.getSealSource(annotHandle);
			if (!TextUtils.isEmpty(source)) {
				if (keySN.equals(sn)) {
					Result = deleteOneSignature(annotHandle);
				}

			}
		}
		// False also when no seal matched, because Result then keeps its initial -1.
		if (Result == 0) {
			return true;
		} else {
			return false;
		}
	}
}
