package com.belsanex.cn.ganga.base;

/**
 * Stand-in for the channel SDK's interface of a plug-in's user part; nothing here calls into it.
 */
public interface IUserManager {
}
