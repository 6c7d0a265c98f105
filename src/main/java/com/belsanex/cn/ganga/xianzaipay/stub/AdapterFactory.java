/*
 * Supplies the channel's implementations of the base adapter interfaces, creating each on first
 * request and returning that same object afterwards. The charger and activity stub do real work,
 * while the exiter, user manager and extend objects do nothing. Because the charger is cached, all
 * callers share one PayCharger and the PayInfo it stored last.
 */
package com.belsanex.cn.ganga.xianzaipay.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;

public class AdapterFactory implements IAdapterFactory {
	private NoOpExiter exiterImpl;
	private NoOpUserManager userManagerImpl;
	private NoOpExtend extend;
	private PayCharger chargerImpl;
	private ActivityStub activityStubImpl;
	@Override
	public ICharger charger() {  
		if (chargerImpl == null) {
			chargerImpl = new PayCharger();
		}
		return chargerImpl;
	}

	@Override
	public IActivityStub activityStub() {
		if (activityStubImpl == null) {
			activityStubImpl = new ActivityStub();
		}
		return activityStubImpl;
	}
	@Override
	public IExiter exiter() {
		if (exiterImpl == null) {
			exiterImpl = new NoOpExiter();
		}
		return exiterImpl; 
	}

	@Override
	public IUserManager userManager() {
		if (userManagerImpl == null) {
			userManagerImpl = new NoOpUserManager();  
		}
		return userManagerImpl;
	}
	@Override
	public IExtend extend() {
		if (extend == null) {
			extend = new NoOpExtend();
		}
		return extend;
	}
}
