/*
 * Contract for SDK handlers: each constant is a port code that SDKService uses as an index into
 * its handler table, access answers synchronously with a string, and transmit takes a message and
 * returns nothing.
 */
package com.velvatra.sdk;

import com.velvatra.json.IJsonNode;

public interface Handler {
	final int ECHO = 0x01;
	final int APPINFO = 0x02;
	final int PLANTID = 0x05;
	final int ISLOGIN = 0x38;

	final int BROADCAST = 0x03;
	final int STATE = 0x04;
	final int CONNECT = 0x0b;	
	final int CERTIFY = 0x0c;
	final int GOODLIST = 0x0d;
	final int SERVERLIST = 0x0e;	
	final int UID = 0x0f;
	final int UUID = 0x10;
	final int UPDATE = 0x11;	
	final int RESOURCEVERSION = 0x12;
	final int UPDATEURL = 0x13;
	final int RECENT = 0x15;
	final int AFFICHE = 0x16;
	final int ROLEINFO = 0x17;
	final int DOWNURL = 0x18;
	final int SHARE = 0x39;
	
	final int INIT = 0x33;
	final int LOGIN = 0x34;
	final int LOGOUT = 0x35;
	final int PAY = 0x36;
	final int EXIT = 0x37;
	
	String access(IJsonNode json);
	void transmit(IJsonNode json);
}
