/*
 * Holds process-wide session and device state in one shared instance. That state covers device
 * identifiers, the network token and cookies, login and update flags, the current location,
 * merchant and loan numbers, and a set of verification-progress flags. Callers reach it through
 * getInstance, which creates it lazily, or swap it wholesale through setCommInfo. It also
 * implements Parcelable, so the state can be written into a Parcel and rebuilt through CREATOR,
 * and writeToParcel and the Parcel constructor must keep the same field order. The cookie list and
 * the loading-dialog map are not part of the parcel.
 */
package com.rentato.qianbaobusinessnew.tool;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.AMapLocation;
import com.rentato.qianbaobusinessnew.view.LoadingDialog;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommInfo implements Parcelable {

	/**获取的设备信息*/
	private String ANDROID_IMEI = "";
	/**
	 * The device fields below start as null, and SDK_INT as 0, until their setters run; only
	 * ANDROID_IMEI starts as an empty string.
	 */
	private String MODEL;
	private String terminalNo;
	private String RELEASE;
	private int SDK_INT;
	private String BRAND;
	private String MOBILE;
	private String SIM_OPERATOR;
	private String SIM_OPERATOR_CODE;
	private String ANDROID_ID;
	private String UUID;
	private String VERSION;
	private String TERMINALTYPE;
	/**联网请求token*/
	private String token = "";
	/**程序是否处于压入后台状态*/
	private boolean isBackground = false;
	/**是否已登录*/
	private boolean isLogin = false;
	/**是否需要后台强制更新*/
	private boolean isForceUpdate = false;
	/**是否需要版本更新*/
	private boolean isVersionUpdate = false;
	/**定位信息*/
	private AMapLocation location;
	/**商户编号*/
	private String subOrganizationNo;
	/**商户最小申请额度*/
	private int applyMinAmount = 2000;
	/**商户可用额度*/
	private int usableQuota;
	/**申请编号*/
	private String applyNo;
	/**借款编号*/
	private String loanNo;
	/**获取cookie*/
	private List<HttpCookie> cookieList = new ArrayList<>();
	/**loading*/
	private final static Map<String, LoadingDialog> LoadingMap = new HashMap<>();
	/**是否执行申请*/
	private boolean isApplyAvailable = false;
	/**是否需要验证银行卡*/
	private boolean isNeedAuthBankCard = true;
	/**是否完成实名认证*/
	private boolean isAuthRealNameComplete = false;
	/**是否完成证件认证*/
	private boolean isAuthCertComplete = false;
	/**是否完成扫码授权*/
	private boolean isAuthScanComplete = false;
	/**是否完成联系人信息认证*/
	private boolean isAuthContactComplete = false;
	/**是否完成国籍信息数据*/
	private boolean hasNationInfo = false;
	/**是否完成生活信息*/
	private boolean hasPeriodInfo = false;
	/**消息跳转标志*/
	private String msg_jump_flag;
	

	/**
	 * Private, so outside code gets instances only through getInstance or the Parcel path behind
	 * CREATOR.
	 */
	private CommInfo() {}

	/**
	 * Public and mutable: getInstance creates it once, setCommInfo can replace it, and getCommInfo
	 * returns it as it stands, which is null if neither has run yet.
	 */
	public static CommInfo commInfo;
	
	/**
	 * Checks for null, then checks again under the class lock, so that two threads racing on first
	 * use do not each create an instance.
	 */
	public static CommInfo getInstance(){
		if (null == commInfo) {
			synchronized(CommInfo.class) {
				if(null == commInfo){
					commInfo = new CommInfo();
				}
			}
		}
		
		return commInfo; 
	}

	public static CommInfo getCommInfo() {
		return commInfo;
	}

	/**
	 * Replaces the shared instance, for example with one rebuilt from a Parcel; passing null makes
	 * the next getInstance call create a fresh default instance.
	 */
	public static void setCommInfo(CommInfo commInfo) {
		CommInfo.commInfo = commInfo;
	}
	
	public String getANDROID_IMEI() {
		return ANDROID_IMEI;
	}

	public void setANDROID_IMEI(String imei) {
		ANDROID_IMEI = imei;
	}

	public String getMODEL() {
		return MODEL;
	}

	public void setMODEL(String mODEL) {
		MODEL = mODEL;
	}

	public String getTerminalNo(){
		return terminalNo;
	}

	public void setTerminalNo(String mTerminalNo){
		terminalNo = mTerminalNo;
	}

	public String getRELEASE() {
		return RELEASE;
	}

	public void setRELEASE(String rELEASE) {
		RELEASE = rELEASE;
	}

	public int getSDK_INT() {
		return SDK_INT;
	}

	public void setSDK_INT(int sDK_INT) {
		SDK_INT = sDK_INT;
	}

	public String getBRAND() {
		return BRAND;
	}

	public void setBRAND(String bRAND) {
		BRAND = bRAND;
	}

	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}

	public String getSIM_OPERATOR() {
		return SIM_OPERATOR;
	}

	public void setSIM_OPERATOR(String sIM_OPERATOR) {
		SIM_OPERATOR = sIM_OPERATOR;
	}

	public String getSIM_OPERATOR_CODE() {
		return SIM_OPERATOR_CODE;
	}

	public void setSIM_OPERATOR_CODE(String sIM_OPERATOR_CODE) {
		SIM_OPERATOR_CODE = sIM_OPERATOR_CODE;
	}

	public String getANDROID_ID() {
		return ANDROID_ID;
	}

	public void setANDROID_ID(String aNDROID_ID) {
		ANDROID_ID = aNDROID_ID;
	}

	public String getUUID() {
		return UUID;
	}

	public void setUUID(String uUID) {
		UUID = uUID;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public String getTERMINALTYPE() {
		return TERMINALTYPE;
	}

	public void setTERMINALTYPE(String tERMINALTYPE) {
		TERMINALTYPE = tERMINALTYPE;
	}

	public boolean isBackground() {
		return isBackground;
	}

	public void setBackground(boolean isBackground) {
		this.isBackground = isBackground;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public boolean isForceUpdate() {
		return isForceUpdate;
	}

	public void setForceUpdate(boolean isForceUpdate) {
		this.isForceUpdate = isForceUpdate;
	}

	public boolean isVersionUpdate() {
		return isVersionUpdate;
	}

	public void setVersionUpdate(boolean isVersionUpdate) {
		this.isVersionUpdate = isVersionUpdate;
	}

	public AMapLocation getLocation() {
		return location;
	}

	public void setLocation(AMapLocation location) {
		this.location = location;
	}

	public String getApplyNo() {
		return applyNo;
	}

	public void setApplyNo(String applyNo) {
		this.applyNo = applyNo;
	}
	
	/**
	 * Returns the static map itself, so entries put into it are visible to every caller.
	 */
	public Map<String, LoadingDialog> getLoadingMap() {
		return LoadingMap;
	}

	public boolean isApplyAvailable() {
		return isApplyAvailable;
	}

	public void setApplyAvailable(boolean applyAvailable) {
		isApplyAvailable = applyAvailable;
	}

	public boolean isNeedAuthBankCard() {
		return isNeedAuthBankCard;
	}

	public void setNeedAuthBankCard(boolean needAuthBankCard) {
		isNeedAuthBankCard = needAuthBankCard;
	}

	public boolean isAuthRealNameComplete() {
		return isAuthRealNameComplete;
	}

	public void setAuthRealNameComplete(boolean authRealNameComplete) {
		isAuthRealNameComplete = authRealNameComplete;
	}

	public boolean isAuthCertComplete() {
		return isAuthCertComplete;
	}

	public void setAuthCertComplete(boolean authCertComplete) {
		isAuthCertComplete = authCertComplete;
	}

	public boolean isAuthScanComplete() {
		return isAuthScanComplete;
	}

	public void setAuthScanComplete(boolean authScanComplete) {
		isAuthScanComplete = authScanComplete;
	}

	public int getApplyMinAmount() {
		return applyMinAmount;
	}

	public void setApplyMinAmount(int applyMinAmount) {
		this.applyMinAmount = applyMinAmount;
	}

	public int getUsableQuota() {
		return usableQuota;
	}

	public void setUsableQuota(int usableQuota) {
		this.usableQuota = usableQuota;
	}

	public String getSubOrganizationNo() {
		return subOrganizationNo;
	}

	public void setSubOrganizationNo(String subOrganizationNo) {
		this.subOrganizationNo = subOrganizationNo;
	}

	public boolean isHasNationInfo() {
		return hasNationInfo;
	}

	public void setHasNationInfo(boolean hasNationInfo) {
		this.hasNationInfo = hasNationInfo;
	}

	public String getLoanNo() {
		return loanNo;
	}

	public void setLoanNo(String loanNo) {
		this.loanNo = loanNo;
	}

	public boolean isHasPeriodInfo() {
		return hasPeriodInfo;
	}

	public void setHasPeriodInfo(boolean hasPeriodInfo) {
		this.hasPeriodInfo = hasPeriodInfo;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public List<HttpCookie> getCookieList() {
		return cookieList;
	}

	public void setCookieList(List<HttpCookie> cookieList) {
		this.cookieList = cookieList;
	}

	public String getMsg_jump_flag() {
		return msg_jump_flag;
	}

	public void setMsg_jump_flag(String msg_jump_flag) {
		this.msg_jump_flag = msg_jump_flag;
	}

	public boolean isAuthContactComplete() {
		return isAuthContactComplete;
	}

	public void setAuthContactComplete(boolean authContactComplete) {
		isAuthContactComplete = authContactComplete;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; a Parcel is not keyed, so
	 * moving or adding a field on one side only shifts every later value into the wrong field.
	 * Each boolean comes back from one byte, and any nonzero byte means true.
	 */
	protected CommInfo(Parcel in) {
		ANDROID_IMEI = in.readString();
		MODEL = in.readString();
		RELEASE = in.readString();
		SDK_INT = in.readInt();
		BRAND = in.readString();
		MOBILE = in.readString();
		SIM_OPERATOR = in.readString();
		SIM_OPERATOR_CODE = in.readString();
		ANDROID_ID = in.readString();
		UUID = in.readString();
		VERSION = in.readString();
		TERMINALTYPE = in.readString();
		terminalNo = in.readString();
		// Uses the AMapLocation class loader so the nested Parcelable can be resolved; a null
		// location written by writeParcelable comes back as null.
		location = in.readParcelable(AMapLocation.class.getClassLoader());
		subOrganizationNo = in.readString();
		token = in.readString();
		isBackground = in.readByte() != 0;
		isLogin = in.readByte() != 0;
		isForceUpdate = in.readByte() != 0;
		isVersionUpdate = in.readByte() != 0;
		msg_jump_flag = in.readString();
		applyMinAmount = in.readInt();
		usableQuota = in.readInt();
		applyNo = in.readString();
		loanNo = in.readString();
		isApplyAvailable = in.readByte() != 0;
		isAuthRealNameComplete = in.readByte() != 0;
		isAuthCertComplete = in.readByte() != 0;
		isAuthScanComplete = in.readByte() != 0;
		isNeedAuthBankCard = in.readByte() != 0;
		hasNationInfo = in.readByte() != 0;
		hasPeriodInfo = in.readByte() != 0;
		isAuthContactComplete = in.readByte() != 0;
	}


	@Override
	public int describeContents() {
		// Zero, because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ANDROID_IMEI);
		dest.writeString(MODEL);
		dest.writeString(RELEASE);
		dest.writeInt(SDK_INT);
		dest.writeString(BRAND);
		dest.writeString(MOBILE);
		dest.writeString(SIM_OPERATOR);
		dest.writeString(SIM_OPERATOR_CODE);
		dest.writeString(ANDROID_ID);
		dest.writeString(UUID);
		dest.writeString(VERSION);
		dest.writeString(TERMINALTYPE);
		dest.writeString(terminalNo);
		dest.writeParcelable(location, flags);
		dest.writeString(subOrganizationNo);
		dest.writeString(token);
		dest.writeByte((byte) (isBackground ? 1 : 0));
		dest.writeByte((byte) (isLogin ? 1 : 0));
		dest.writeByte((byte) (isForceUpdate ? 1 : 0));
		dest.writeByte((byte) (isVersionUpdate ? 1 : 0));
		dest.writeString(msg_jump_flag);
		dest.writeInt(applyMinAmount);
		dest.writeInt(usableQuota);
		dest.writeString(applyNo);
		dest.writeString(loanNo);
		dest.writeByte((byte) (isApplyAvailable ? 1 : 0));
		dest.writeByte((byte) (isAuthRealNameComplete ? 1 : 0));
		dest.writeByte((byte) (isAuthCertComplete ? 1 : 0));
		dest.writeByte((byte) (isAuthScanComplete ? 1 : 0));
		dest.writeByte((byte) (isNeedAuthBankCard ? 1 : 0));
		dest.writeByte((byte) (hasNationInfo ? 1 : 0));
		dest.writeByte((byte) (hasPeriodInfo ? 1 : 0));
		dest.writeByte((byte) (isAuthContactComplete ? 1 : 0));
	}

	/**
	 * Android uses this to rebuild instances: createFromParcel goes through the Parcel
	 * constructor, and newArray returns an array of nulls of the given size.
	 */
	public static final Creator<CommInfo> CREATOR = new Creator<CommInfo>() {
		@Override
		public CommInfo createFromParcel(Parcel in) {
			return new CommInfo(in);
		}

		@Override
		public CommInfo[] newArray(int size) {
			return new CommInfo[size];
		}
	};
}
