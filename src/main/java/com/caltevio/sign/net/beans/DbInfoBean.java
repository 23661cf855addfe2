/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.caltevio.sign.net.beans;

public class DbInfoBean {
}
