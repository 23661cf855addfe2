package com.caltevio.sign.base;

/**
 * view的基类
 */
public interface BaseView {
}
