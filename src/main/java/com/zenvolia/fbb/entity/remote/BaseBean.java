package com.zenvolia.fbb.entity.remote;

import com.zenvolia.fbb.entity.local.HttpStatus;

/**
 * Reply of withdrawBase: the envelope's result and desc, which tell a refused withdrawal.
 */
public class BaseBean extends HttpStatus {

}
