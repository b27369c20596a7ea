package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK (not served by any registry): the error type of its callbacks.
 * The in-memory store never fails, so none is made.
 */
public class AVException extends Exception {
	private static final long serialVersionUID = 1L;
}
