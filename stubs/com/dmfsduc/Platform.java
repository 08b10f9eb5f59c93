// Stand-in for the channel SDK's platform: it keeps the notifiers that it is given, for the
// stand-in's other classes to answer through.
package com.dmfsduc;

import com.dmfsduc.notifier.ExitNotifier;
import com.dmfsduc.notifier.InitNotifier;
import com.dmfsduc.notifier.LoginNotifier;
import com.dmfsduc.notifier.LogoutNotifier;
import com.dmfsduc.notifier.PayNotifier;
import com.dmfsduc.notifier.SwitchAccountNotifier;

public class Platform {
	private static final Platform instance = new Platform();

	private boolean landScape;
	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private SwitchAccountNotifier switchAccountNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;

	public static Platform getInstance() {
		return instance;
	}

	public void setIsLandScape(boolean landScape) {
		this.landScape = landScape;
	}

	/**
	 * The stand-in has no exit dialog of its own, so the game shows its own.
	 */
	public boolean isShowExitDialog() {
		return false;
	}

	public InitNotifier getInitNotifier() {
		return initNotifier;
	}

	public void setInitNotifier(InitNotifier initNotifier) {
		this.initNotifier = initNotifier;
	}

	public LoginNotifier getLoginNotifier() {
		return loginNotifier;
	}

	public void setLoginNotifier(LoginNotifier loginNotifier) {
		this.loginNotifier = loginNotifier;
	}

	public LogoutNotifier getLogoutNotifier() {
		return logoutNotifier;
	}

	public void setLogoutNotifier(LogoutNotifier logoutNotifier) {
		this.logoutNotifier = logoutNotifier;
	}

	public SwitchAccountNotifier getSwitchAccountNotifier() {
		return switchAccountNotifier;
	}

	public void setSwitchAccountNotifier(SwitchAccountNotifier switchAccountNotifier) {
		this.switchAccountNotifier = switchAccountNotifier;
	}

	public PayNotifier getPayNotifier() {
		return payNotifier;
	}

	public void setPayNotifier(PayNotifier payNotifier) {
		this.payNotifier = payNotifier;
	}

	public ExitNotifier getExitNotifier() {
		return exitNotifier;
	}

	public void setExitNotifier(ExitNotifier exitNotifier) {
		this.exitNotifier = exitNotifier;
	}
}
