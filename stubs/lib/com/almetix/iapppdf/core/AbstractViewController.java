// Stands in for the iAppPDF viewer's AbstractViewController, the view that draws the document's
// pages. No document is opened here, so none exists.
package com.almetix.iapppdf.core;

public abstract class AbstractViewController {
}
