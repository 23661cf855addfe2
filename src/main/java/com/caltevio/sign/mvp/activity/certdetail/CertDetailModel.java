/*
 * Empty class with no fields or methods of its own.
 */
package com.caltevio.sign.mvp.activity.certdetail;

public class CertDetailModel {
}
