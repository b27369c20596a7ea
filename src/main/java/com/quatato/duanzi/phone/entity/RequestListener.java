/*
 * Callback pair for a request's success or failure, each given an Android Message.
 */
package com.quatato.duanzi.phone.entity;

import android.os.Message;

public interface RequestListener {

	public void requestsuccess(Message msg);

	public void requesterror(Message msg);
}
