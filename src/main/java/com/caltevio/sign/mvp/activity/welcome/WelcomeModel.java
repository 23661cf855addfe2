/*
 * Model type that WelcomePresenter creates; it declares no fields or methods.
 */
package com.caltevio.sign.mvp.activity.welcome;

public class WelcomeModel {

}
