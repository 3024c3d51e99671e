/*
 * Lazily created shared holder for two boolean flags, both starting true, that callers set and
 * read to signal whether dynamic content and user info need refreshing; getInstance builds one
 * instance on first use.
 */
package com.zalnovex.yhfreshmarket.manager;

public class PersonalManager {
	private static PersonalManager mPersonalManager;
	private boolean isUpdateDynamic = true;
	private boolean isUpdateUserInfo = true;
	public static PersonalManager getInstance() {
		if (mPersonalManager == null) {
			mPersonalManager = new PersonalManager();
		} 
		return mPersonalManager;
	}

	public void setUpdateUserInfo(boolean isUpdate) {
		this.isUpdateUserInfo = isUpdate;
	}

	public boolean getUpdateUserInfo() {
		return isUpdateUserInfo;
	}
	
	public void setUpdateDynamic(boolean isUpdate) {
		this.isUpdateDynamic = isUpdate;
	}

	public boolean getUpdateDynamic() {
		return isUpdateDynamic;
	}
}
