/*
 * Reports a game role's state to the SDK server and passes the role's profile to the User
 * singleton. Both steps read the same JSON node. The server report is a GET run on a background
 * thread by TaskCenter, and its callback only logs failures. The GameRoleInfo is built and handed
 * over at once on the calling thread, so it does not wait for the report.
 */
package com.sdk.handles;

import android.util.Log;

import com.dmfsduc.User;
import com.dmfsduc.entity.GameRoleInfo;
import com.velvatra.core.IResponse;
import com.velvatra.core.TaskCenter;
import com.velvatra.json.IJsonNode;
import com.velvatra.sdk.HandleAdapter;
import com.velvatra.sdk.SDKServer;
import com.velvatra.sdk.SDKService;

public class RoleInfoHandle extends HandleAdapter {

	/**
	 * Codes for the "state" field. This method tests only LOGIN and CREATE; every other code
	 * follows the same path as LOGIN, apart from the login flag.
	 */
	public final static int	LOGIN = 0;
	public final static int	UPLEVEL = 1;
	public final static int	LOGOUT = 2;
	public final static int CREATE = 3;
	public final static int STARTNEWPLAYERGUIDE = 4;
	public final static int ENDNEWPLAYERGUIDE = 5;
	
	@Override
	public void transmit(IJsonNode data) {
		String roleName = data.getJsonNode("name").getString();
		String level = data.getJsonNode("level").getString();
		int type = data.getJsonNode("state").getInt();
		// Every state except CREATE (3) is reported. For example, state 1 sends a report whose
		// login flag is "false".
		if (type != CREATE){
			//登录,登出以及升级，需要向SDK服务器报备线上情况
			String url = SDKServer.getRoleInfoUrl(roleName, level, String.valueOf(type == LOGIN));
			TaskCenter.instance().access(url,new IResponse(){
				@Override
				public void response(int state, String data) {
					// A failed report is only logged, and only when DEBUG is set; there is no
					// retry.
					if (state != IResponse.OK){
						//报备失败
						if (SDKServer.DEBUG) {
							Log.e("SDK", data);
						}
					}
				}
			});
		}
		//向活动通知用户信息
		GameRoleInfo gri = new GameRoleInfo();
		gri.setServerID(data.getJsonNode("serverId").getString());
		gri.setServerName(data.getJsonNode("serverName").getString());
		gri.setGameRoleName(data.getJsonNode("name").getString());
		gri.setGameRoleID(data.getJsonNode("pid").getString());
		gri.setGameBalance(data.getJsonNode("gold").getString());
		gri.setVipLevel(data.getJsonNode("vipLevel").getString());
		gri.setGameUserLevel(data.getJsonNode("level").getString());
		gri.setPartyName(data.getJsonNode("unionName").getString());
		gri.setRoleCreateTime(data.getJsonNode("ctime").getString());
		gri.setGameRoleGender("无");
		gri.setPartyId(data.getJsonNode("unionId").getString());
		// unionJob and unionJobName are treated as optional: a missing node becomes an empty
		// string.
		gri.setPartyRoleId(data.getJsonNode("unionJob")==null?"":data.getJsonNode("unionJob").getString());
		gri.setPartyRoleName(data.getJsonNode("unionJobName")==null?"":data.getJsonNode("unionJobName").getString());
		gri.setGameRolePower(data.getJsonNode("combat").getString());
		gri.setProfessionId("0");
		gri.setProfession("无");
		gri.setFriendlist("无");
		// The last argument is true only when the state is CREATE.
		User.getInstance().setGameRoleInfo(
				SDKService.sdkService.getActivity(),
				gri,
				type == CREATE);
	}

}
