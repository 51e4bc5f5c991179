package com.zenvolia.fbb.entity.remote;

/**
 * Reply of getSmsVerificationCode, read by no caller.
 */
public class GetSmSVerificationCode {

}
