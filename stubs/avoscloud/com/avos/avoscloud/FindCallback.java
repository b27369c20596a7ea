package com.avos.avoscloud;

import java.util.List;

/**
 * Stand-in for the LeanCloud SDK (not served by any registry): the answer of a query.
 */
public abstract class FindCallback<T extends AVObject> {
	public abstract void done(List<T> list, AVException e);
}
