package com.zenvolia.fbb.entity.remote;

/**
 * Reply of withdrawBase, read by no caller: only its arrival counts.
 */
public class BaseBean {

}
