/*
 * Maps a URL type number to a page title and address through two arrays indexed by the URL_TYPE
 * values; slot 0 is empty, and any type outside the arrays gives "".
 */
package com.milerix.aonegame.model;

/**
 * 网址管理器，用来维护网页链接<br>
 * URL_TYPE.USER_CENTER=1是用户中心<br>
 * URL_TYPE.CHNAGE_PASSWORD=2是修改密码
 *
 */
public class AoneUrlManager {
	public static String TYPE = "URL_TYPE";
	
	public interface URL_TYPE{
		/**用户中心*/
		int USER_CENTER = 1;
		/**修改密码*/
		int CHNAGE_PASSWORD = 2;
	}
	
	private static String[] TITLES = {"","用户中心","修改密码"};
	private static String[] URLS = {"","http://www.baidu.com","http://www.google.com"};

	public static String getTitle(int type){
		return (type >= 0 && type<TITLES.length)?TITLES[type]:"";
	}
	
	public static String getURL(int type){
		return (type >= 0 && type<URLS.length)?URLS[type]:"";
	}
	
}
