/*
 * Network result callback; TaskCenter passes only OK or CONNECTERROR.
 */
package com.velvatra.core;

public interface IResponse {
	int OK = 1;
	int DATAERROR = 2;
	int TIMEOUT = 3;
	int CONNECTERROR = 4;
	
	void response(int state, String data);
}
