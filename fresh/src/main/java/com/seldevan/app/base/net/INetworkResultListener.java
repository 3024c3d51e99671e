/*
 * Receives each finished request's result along with the task's action code.
 */
package com.seldevan.app.base.net;

import com.seldevan.app.entity.Response;

public interface INetworkResultListener {
	public void onNetworkResult(int action, Response response);
}
