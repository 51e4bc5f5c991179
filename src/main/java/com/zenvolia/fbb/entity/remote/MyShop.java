package com.zenvolia.fbb.entity.remote;

/**
 * Reply of myShop, read by no caller.
 */
public class MyShop {

}
