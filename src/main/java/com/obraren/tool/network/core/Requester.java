/*
 * Contract for sending one request with a typed callback; because it extends NetTask, an
 * implementation can return itself as the task handle.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;

import unnamed.NetRequest2;
import unnamed.NetTask;

public interface Requester extends NetTask {

    <T> NetTask send(NetRequest2 req, IResponse<T> callback);

}
