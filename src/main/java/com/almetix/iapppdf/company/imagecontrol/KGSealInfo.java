/*
 * Mutable record of one placed seal with no checks: each setter stores its argument as given. The
 * numbers start at 0 and the texts at null until they are set.
 */
package com.almetix.iapppdf.company.imagecontrol;

/**
 * One seal placed in the document, as the seal info XML records it: page (from 1), position,
 * batch, size, page ids, base info, icon and certificate texts.
 */
public class KGSealInfo {

    private int pageno, width, height;
    /**
     * The four edges are kept as separate floats, and nothing ties them to each other or to width
     * and height.
     */
    private float left, top, right, bottom;
    /**
     * The text fields keep capitalised names, and the accessors pair each with a camel-case name,
     * so setBatchID writes BatchID.
     */
    private String BatchID, PageID, BaseInfo, Icon, CertContext, CertMsg;

    public int getPageno() { return pageno; }
    public void setPageno(int pageno) { this.pageno = pageno; }
    public float getLeft() { return left; }
    public void setLeft(float left) { this.left = left; }
    public float getTop() { return top; }
    public void setTop(float top) { this.top = top; }
    public float getRight() { return right; }
    public void setRight(float right) { this.right = right; }
    public float getBottom() { return bottom; }
    public void setBottom(float bottom) { this.bottom = bottom; }
    public String getBatchID() { return BatchID; }
    public void setBatchID(String batchID) { BatchID = batchID; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getPageID() { return PageID; }
    public void setPageID(String pageID) { PageID = pageID; }
    public String getBaseInfo() { return BaseInfo; }
    public void setBaseInfo(String baseInfo) { BaseInfo = baseInfo; }
    public String getIcon() { return Icon; }
    public void setIcon(String icon) { Icon = icon; }
    public String getCertContext() { return CertContext; }
    public void setCertContext(String certContext) { CertContext = certContext; }
    public String getCertMsg() { return CertMsg; }
    public void setCertMsg(String certMsg) { CertMsg = certMsg; }
}
