package com.belsanex.cn.ganga.base;

/**
 * Stand-in for the channel SDK's interface that hands out a plug-in's parts.
 */
public interface IAdapterFactory {
	ICharger charger();

	IActivityStub activityStub();

	IExiter exiter();

	IUserManager userManager();

	IExtend extend();
}
