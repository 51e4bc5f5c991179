package com.zenvolia.fbb.entity.remote;

/**
 * Reply of saveFollow, read by no caller.
 */
public class CustomerFollowRecord {

}
