package com.elvano.activity.application;

import android.app.Application;

/**
 * 应用类
 */
public class CommonApplication extends Application {

	/** 城市(新闻库)名, 取栏目列表时作 db 参数 */
	public static String CITY_NAME = "henan";
}
