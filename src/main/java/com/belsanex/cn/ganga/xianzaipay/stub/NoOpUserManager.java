package com.belsanex.cn.ganga.xianzaipay.stub;

import com.belsanex.cn.ganga.base.IUserManager;

/**
 * The channel's own user center handles users, so this part has nothing to do.
 */
public final class NoOpUserManager implements IUserManager {
}
