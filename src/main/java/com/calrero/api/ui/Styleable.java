/*
 * A marker interface: it declares no methods or constants.
 */
package com.calrero.api.ui;

public interface Styleable {
}
