package com.zenvolia.fbb.entity.pushdata;

/**
 * 接收到的推送消息的实体类
 */
public class Message {
}
