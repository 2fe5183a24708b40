/*
 * Stand-in for afinal's AjaxCallBack (no registry serves it): what FinalHttp calls back on the main
 * thread.
 */
package com.qdxwModel.afinal.http.core;

public abstract class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
