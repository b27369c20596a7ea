/*
 * Serializable base for page subjects; getName supplies each tab's title.
 */
package com.quatato.duanzi.phone.viewpage;

import java.io.Serializable;

public abstract class  PublicObject implements Serializable {
	private static final long serialVersionUID = -3218721712986216521L;
	public abstract String getName();
}
