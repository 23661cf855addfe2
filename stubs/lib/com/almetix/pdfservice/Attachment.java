// Stands in for the iAppPDF SDK's Attachment, a file attached to a PDF document.
package com.almetix.pdfservice;

public class Attachment {
}
