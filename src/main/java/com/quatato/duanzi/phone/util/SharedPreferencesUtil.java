/*
 * Keeps the login session and tenant details in one private preferences file through a lazily
 * created singleton. Both static fields are shared by all callers. The file is opened only by init
 * or getInstance(Context), and the static accessors go through the no-argument getInstance, which
 * never opens it. One of the first two must therefore run beforehand, or the accessors throw a
 * NullPointerException. Every write commits synchronously on the calling thread.
 */
package com.quatato.duanzi.phone.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

@SuppressLint("NewApi")
public class SharedPreferencesUtil {
	private static SharedPreferencesUtil preferencesUtil;
	private static SharedPreferences   mPreferences;

	private SharedPreferencesUtil() {
    
	}

	/**
	 * The first non-null context opens the file; later calls ignore their context because both
	 * fields are already set. A null context on that first call throws.
	 */
	public synchronized static SharedPreferencesUtil getInstance(Context context) {
		if (preferencesUtil == null) {
			preferencesUtil = new SharedPreferencesUtil();
		}
		if (mPreferences == null) {
			mPreferences = context.getSharedPreferences("uyjg", Context.MODE_PRIVATE);
		}
		return preferencesUtil;
	}
	
	/**
	 * Does the same setup as getInstance(Context) but returns nothing; calling it again has no
	 * effect.
	 */
	public synchronized static void init(Context context) {
	  if (preferencesUtil == null) {
	    preferencesUtil = new SharedPreferencesUtil();
	  }
	  if (mPreferences == null) {
	    mPreferences = context.getSharedPreferences("uyjg", Context.MODE_PRIVATE);
	  }
	}
	
	/**
	 * Creates the wrapper if needed but leaves the preferences handle as it is, so it can return
	 * an instance whose reads and writes fail.
	 */
	public synchronized static SharedPreferencesUtil getInstance() {
	  if (preferencesUtil == null) {
      preferencesUtil = new SharedPreferencesUtil();
    }
	  return preferencesUtil;
	}
	
	public static String getTenantID(){
    return getInstance().getString("tenantID", "");
  }
	
	public static void setTenantID(String tenantID){
    getInstance().putString("tenantID", tenantID);
  }
	
	public static String getUserName(){
	  return getInstance().getString("username", "");
	}
	
	public static void setUserName(String username){
    getInstance().putString("username", username);
  }
	
	public static String getPassword(){
    return getInstance().getString("password", "");
  }
	
	public static void setPassword(String password){
    getInstance().putString("password", password);
  }
	
	public static boolean isLogin(){
    return getInstance().getBoolean("islogin", false);
  }
	
	public static void setLogin(boolean islogin){
    getInstance().putBoolean("islogin", islogin);
  }
	
	public static void setOpenID(String openID){
    getInstance().putString("openID", openID);
  }
	
	public static String getOpenID(){
    return getInstance().getString("openID", "");
  }
	
	public static void setLoginType(String loginType){
    getInstance().putString("loginType", loginType);
  }
	
	/**
	 * An unset login type reads as "1", while the other strings default to empty.
	 */
	public static String getLoginType(){
    return getInstance().getString("loginType", "1");
  }
	
	public static String getUseruuid() {
	    return getInstance().getString("useruuid", "");
	}
	
	public static void setUseruuid(String useruuid) {
	  getInstance().putString("useruuid", useruuid);
	}

	
	public static String getTenanttypes() {
	  return getInstance().getString("tenanttypes", "");
	}
	
	public static void setTenanttypes(String tenanttypes) {
	  getInstance().putString("tenanttypes", tenanttypes);
	}
	
	public static String getTenanttype() {
	  return getInstance().getString("tenanttype", "");
	}
	
	public static void setTenanttype(String tenanttype) {
	  getInstance().putString("tenanttype", tenanttype);
	}
	
	public static String getRoleID() {
	  return getInstance().getString("roleID", "");
	}
	
	public static void setRoleID(String roleID) {
	  getInstance().putString("roleID", roleID);
	}
	
	public static String getJurisdictList() {
	  return getInstance().getString("jurisdictList", "");
	}
	
	/**
	 * Splits the stored value on commas, so "a,b" gives [a, b]. An empty or missing value gives an
	 * empty list. String.split drops trailing empty pieces, so "a,b," also gives [a, b], while
	 * "a,,b" keeps an empty middle entry.
	 */
	public static ArrayList<String> getJurisdictArrayList() {
	  String jurisdictList = getInstance().getString("jurisdictList", "");
	  ArrayList<String> arrayList = new ArrayList<>();
	  if (!TextUtils.isEmpty(jurisdictList)) {
	    Collections.addAll(arrayList, jurisdictList.split(","));
	  }
    return arrayList;
  }
	
	public static void setJurisdictList(String jurisdictList) {
	  getInstance().putString("jurisdictList", jurisdictList);
	}

	/**
	 * commit writes to disk before returning, but its success flag is discarded, so a failed write
	 * goes unnoticed. The same holds for the other put methods.
	 */
	public void putString(String key, String value) {
		mPreferences.edit().putString(key, value).commit();
	}

	public void putInt(String key, int value) {
		mPreferences.edit().putInt(key, value).commit();
	}

	public void putSet(String key, Set<String> value) {
		mPreferences.edit().putStringSet(key, value).commit();
	}
	
	/**
	 * On Android the returned set must not be modified, since it can be the stored instance
	 * itself.
	 */
	public Set<String> getSet(String key, Set<String> defValue){
		return mPreferences.getStringSet(key, defValue);
	}
	
	public String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return mPreferences.getInt(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}
}
