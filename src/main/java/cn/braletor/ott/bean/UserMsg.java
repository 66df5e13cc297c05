package cn.braletor.ott.bean;

import java.io.Serializable;

/**
 * 用户消息, UserMsgList 中的一条
 */
public class UserMsg implements Serializable {
}
