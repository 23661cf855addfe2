/*
 * Draws a text selection over a page. Each PageText in the list adds its screen rectangle to one
 * path filled with a translucent colour, and handles (a circle plus a vertical bar) mark the start
 * of the first item and the end of the last. Callers set the list, which triggers a redraw, and
 * the first and last items. The getters for the document rectangle, screen rectangle, centre
 * points and text rebuild their value from those inputs on every call and cache it in a field.
 */
package com.almetix.iapppdf.ui.viewer.viewers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.almetix.iapppdf.common.settings.AppSettings;
import com.almetix.iapppdf.droids.mupdf.codec.PageText;

import java.util.LinkedList;

/**
 * 类描述: 文本选择 区域
 */
public class SelectRectView extends View {

    private Path path = new Path();
    private Paint fillPaint = new Paint();
    private Paint linePaint;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private int circleColor = Color.RED;
    private int lineColor = 0x90FFFF00;
    private float lineWidth;
    private float pointRadius;

    private LinkedList<PageText> selectTextList;
    private RectF docRect;
    private RectF screenRect;
    private float[] centerDocXy;
    private String selectText;
    private PageText firstPageText;
    private PageText lastPageText;
    private float[] centerScreenXy;

    public SelectRectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SelectRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectRectView(Context context) {
        this(context, null);
    }

    /**
     * Sizes scale with screen density; at density 2 the handle radius is 16 px and the handle
     * offset is 2 px. The bar stroke is fixed here at twice that offset, 4 px.
     */
    private void init() {
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        displayMetrics = getContext().getResources().getDisplayMetrics();
        pointRadius = displayMetrics.density * 8;
        lineWidth = displayMetrics.density * 1;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth * 2);

    }

    public void setSelectTextList(LinkedList<PageText> select_text_list) {
        selectTextList = select_text_list;
        invalidate();
    }

    public void reset() {
        path.reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSelection(canvas);
    }

    private void drawSelection(Canvas canvas) {
        // A null or empty list draws nothing, so the endpoints are only read once something is
        // selected.
        if (selectTextList == null) return;
        if (selectTextList.isEmpty()) return;
        fillPaint.setColor(lineColor);
        linePaint.setColor(circleColor);
        PageText[] texts = selectTextList.toArray(new PageText[selectTextList.size()]);
        // The path is rebuilt from scratch on every draw, so reset() only matters for code that
        // reads the path between draws.
        path.reset();
        for (PageText pageTextEle : texts) {
            RectF screen_rect = pageTextEle.getScreen_rect();
            // Each rectangle is an open three-edge contour; the FILL style closes it implicitly
            // when painting.
            path.moveTo(screen_rect.left, screen_rect.top);
            path.lineTo(screen_rect.right, screen_rect.top);
            path.lineTo(screen_rect.right, screen_rect.bottom);
            path.lineTo(screen_rect.left, screen_rect.bottom);
            fillPaint.setStrokeWidth(screen_rect.height());
        }
        // Both endpoints must be set before a non-empty list is drawn, because drawEndpoints reads
        // their rectangles without a null check. The handles are drawn first, so the fill paints
        // over any overlap.
        drawEndpoints(canvas, firstPageText, lastPageText);
        canvas.drawPath(path, fillPaint);
    }


    /**
     * 起点 终点
     */
    private void drawEndpoints(Canvas canvas, PageText first, PageText last) {
        // The start handle sits above the top-left corner. At density 2 with left 100 and top 50,
        // the circle is centred at (98, 34) with radius 16.
        RectF first_rect = first.getScreen_rect();
        //起点
        canvas.drawCircle(first_rect.left - lineWidth, first_rect.top - pointRadius, pointRadius, linePaint);
        canvas.drawLine(first_rect.left - lineWidth, first_rect.top, first_rect.left - lineWidth, first_rect.bottom, linePaint);
        //终点
        RectF last_rect = last.getScreen_rect();
        // The end handle mirrors the start handle below the bottom-right corner of the last item.
        canvas.drawCircle(last_rect.right + lineWidth, last_rect.bottom + pointRadius, pointRadius, linePaint);
        canvas.drawLine(last_rect.right + lineWidth, last_rect.top, last_rect.right + lineWidth, last_rect.bottom, linePaint);
    }

    public Region computeRegion(Path path) {
        Region region = new Region();
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // Bounds are truncated to ints for the clip region, so a left bound of 10.7 becomes 10.
        region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
        return region;
    }

    public void setFirstPageText(PageText firstPageText) {
        this.firstPageText = firstPageText;
    }

    public void setLastPageText(PageText lastPageText) {
        this.lastPageText = lastPageText;
    }

    public LinkedList<PageText> getSelect_text_list() {
        return selectTextList;
    }

    /**
     * Returns null unless both endpoints are set. Left and right are swapped when needed so that
     * left never exceeds right; for example, a first left of 300 and a last right of 120 give 120
     * to 300. Top always comes from the first item and bottom from the last.
     */
    public RectF getDoc_Rect() {
        RectF select_rect = null;
        if (firstPageText != null && lastPageText != null) {
            select_rect = new RectF();
            if (firstPageText.getLeft() < lastPageText.getRight()) {
                select_rect.left = firstPageText.getLeft();
                select_rect.right = lastPageText.getRight();
            } else {
                select_rect.right = firstPageText.getLeft();
                select_rect.left = lastPageText.getRight();
            }
            select_rect.top = firstPageText.getTop();
            select_rect.bottom = lastPageText.getBottom();
        }
        setDoc_Rect(select_rect);
        return docRect;
    }

    public void setDoc_Rect(RectF doc_Rect) {
        this.docRect = doc_Rect;
    }


    public RectF getScreent_rect() {
        RectF select_screen_rect = null;
        if (firstPageText != null && lastPageText != null) {
            select_screen_rect = new RectF();
            if (firstPageText.getScreen_rect().left < lastPageText.getScreen_rect().right) {
                select_screen_rect.left = firstPageText.getScreen_rect().left;
                select_screen_rect.right = lastPageText.getScreen_rect().right;
            } else {
                select_screen_rect.right = firstPageText.getScreen_rect().left;
                select_screen_rect.left = lastPageText.getScreen_rect().right;
            }
            select_screen_rect.top = firstPageText.getScreen_rect().top;
            select_screen_rect.bottom = lastPageText.getScreen_rect().bottom;
        }
        setScreent_rect(select_screen_rect);
        return screenRect;
    }

    public void setScreent_rect(RectF screent_rect) {
        screenRect = screent_rect;
    }

    /**
     * Needs both endpoints set, since a null rectangle is dereferenced here. A rectangle with no
     * width or no height yields (0, 0); for example, 100,50,300,90 yields (200, 70).
     */
    public float[] getSelectCenter_doc_xy() {
        float[] xy = new float[2];
        RectF select_rect = getDoc_Rect();
        if (!select_rect.isEmpty()) {
            xy[0] = select_rect.left + (select_rect.width() / 2);
            xy[1] = select_rect.top + (select_rect.height() / 2);
        }
        setCenter_doc_xy(xy);
        return centerDocXy;
    }

    public void setCenter_doc_xy(float[] center_doc_xy) {
        centerDocXy = center_doc_xy;
    }

    /**
     * Same calculation as the document centre, using the screen rectangles, with the same rule
     * that both endpoints must be set.
     */
    public float[] getSelectCenter_screent_xy() {
        float[] xy = new float[2];
        RectF select_screent_rect = getScreent_rect();
        if (!select_screent_rect.isEmpty()) {
            xy[0] = select_screent_rect.left + (select_screent_rect.width() / 2);
            xy[1] = select_screent_rect.top + (select_screent_rect.height() / 2);
        }
        setCenter_screent_xy(xy);
        return centerScreenXy;
    }

    public void setCenter_screent_xy(float[] center_screent_xy) {
        centerScreenXy = center_screent_xy;
    }

    public String getSelectText() {
        setSelectText(buildSelectText());
        return selectText;
    }

    public void setSelectText(String selectText) {
        this.selectText = selectText;
    }

    /**
     * Joins each item's code value in list order with no separator; an empty list gives an empty
     * string. The list must not be null.
     */
    private String buildSelectText() {
        if (!selectTextList.isEmpty()) {
            StringBuilder select_text = new StringBuilder();
            PageText[] select_text_arr = selectTextList.toArray(new PageText[selectTextList.size()]);
            for (int i = 0; i < select_text_arr.length; i++) {
                PageText pageText = select_text_arr[i];
                select_text.append(pageText.getCodeValue());
            }
            return select_text.toString();
        }
        return "";
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Changes only the handle offset, not linePaint's stroke width, which init fixed. No setter
     * here redraws the view; changes appear on the next draw.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    /**
     * Also stores the colour in the current app settings.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        AppSettings.current().setSelectTextColor(lineColor);
    }

    public float getPointRadius() {
        return pointRadius;
    }

    public void setPointRadius(float pointRadius) {
        this.pointRadius = pointRadius;
    }
}
