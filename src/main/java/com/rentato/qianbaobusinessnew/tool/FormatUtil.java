/*
 * Turns raw account, card, ID, date and phone strings into masked or separated display text,
 * converts between screen units, and enables a button from input lengths. The static methods do
 * not call one another, except that formatBanknoWithBlank splits the output of formatBanknoBlank.
 * Too-short or wrongly sized input falls back to an empty string, a zero date or the input
 * unchanged, depending on the method. MyTextWatcher holds its button and fields and re-checks them
 * on every text change.
 */
package com.rentato.qianbaobusinessnew.tool;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtil {
	public static String formatAccountNoLastFour(String cardno) {
		if(TextUtils.isEmpty(cardno) || cardno.length() < 4)return "";
		// Keeps the last four characters: "6222021234567890" gives "7890".
		return cardno.substring(cardno.length() - 4, cardno.length());
	}

	public static String formatCertNo(String idNo) {
		if(TextUtils.isEmpty(idNo) || idNo.length() < 8){
			return "";
		}
		// Passes the range from eight before the end to four before the end to
		// StringTool.coverString.
		return StringTool.coverString(idNo, idNo.length() - 8, idNo.length() - 4);
	}

	public static String formatDate(String limit) {
		if(TextUtils.isEmpty(limit)  || limit.length() < 8){
			return "0000-00-00";
		}
		// Reads the first eight characters as yyyyMMdd digits and emits yyyy-MM-dd; anything past
		// the eighth is dropped.
		return limit.substring(0, 4) + "-" + limit.substring(4, 6) + "-" + limit.substring(6, 8);

	}

	public static String formatDate(String limit,String split) {
		if(TextUtils.isEmpty(limit)  || limit.length() < 8){
			return "0000"+split+"00"+split+"00";
		}
		return limit.substring(0, 4) + split + limit.substring(4, 6)+ split + limit.substring(6, 8);

	}
	public static String formatDateTime(long longdate,String format) {
		// The formatter is built before the zero check, so an invalid pattern throws even when
		// longdate is 0.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		if(longdate == 0){
			return "";
		}
		return simpleDateFormat.format(new Date(longdate));		
	}
	public static String formatBankno(String bankno){
		if(!TextUtils.isEmpty(bankno)&&bankno.length()>=16){
			int length = bankno.length();
			String last4=bankno.substring(length-4,length);
			// The first 12 characters become asterisks and the last 4 are kept, so a 19-digit
			// number shrinks to 16 characters.
			String top12=bankno.substring(0,12);
			StringBuilder sbt=new StringBuilder(top12);
			for(int i=0;i<top12.length();i++){
				sbt.replace(i,i+1,"*");
			}
			bankno=sbt.toString()+last4;		
		}else{
			LogUtil.e("卡号位数非法");
			bankno="";
		}
		return bankno;
	}

	public static String formatBanknoBlank(String bankno){
		if(!TextUtils.isEmpty(bankno)&&bankno.length()>=16){
			int length = bankno.length();
			// blanks is based on the original length, but the masked string is always 16 long, so
			// the next step subtracts one.
			int blanks = length /4;
			String last4=bankno.substring(length-4,length);
			String top12=bankno.substring(0,12);
			StringBuilder sbt=new StringBuilder(top12);
			for(int i=0;i<top12.length();i++){
				sbt.replace(i,i+1,"*");
			}
			bankno=sbt.toString()+last4;
			sbt=new StringBuilder(bankno);
			if(bankno.length()%4==0){
				blanks=blanks-1;
			}
			// For a 16-digit input blanks is 3 and spaces go in at 4, 9 and 14, giving "**** ****
			// **** 1234"; for 19 digits blanks stays 4 and the fourth insert adds a trailing
			// space.
			for(int i=1;i<=blanks;i++){
				sbt.insert(5*i-1," ");
			}
			bankno=sbt.toString();
		}
		return bankno;

	}
	public static String[] formatBanknoWithBlank(String bankno){
		bankno=formatBanknoBlank(bankno);
		String[] bankNo=new String[2];
		if(TextUtils.isEmpty(bankno)||bankno.length()<16){//未格式化的卡号原样返回
			bankNo[0]=bankno;
			bankNo[1]="";
			return bankNo;
		}
		// For "**** **** **** 1234" this gives "**** **** " and " 1234"; input shorter than 16 is
		// returned whole in slot 0.
		bankNo[0]=bankno.substring(0,10);
		bankNo[1]=bankno.substring(14,bankno.length());
		return bankNo;
	}
	public static String formatCertno(String certno){
		StringBuilder sbt = null;
		if(TextUtils.isEmpty(certno)||certno.length()!=18){
			if(TextUtils.isEmpty(certno)||certno.length()!=15){

			}else{
				// A 15-character number keeps indices 0 and 11; spaces at 3, 8 and 13 give groups
				// of 3, 4, 4 and 4.
				sbt=new StringBuilder(certno);
				for(int i=0;i<certno.length();i++){
					if(i>=1&&i<=10){
						sbt.replace(i,i+1,"*");
					}
					if(i>=12){
						sbt.replace(i,i+1,"*");
					}
				}
				certno=sbt.toString();
				sbt=new StringBuilder(certno);
				for(int i=0;i<certno.length();i++){
					if(i==3||i==8||i==13){
						sbt.insert(i," ");
					}
				}
				certno=sbt.toString();
			}
		}else{
			// An 18-character number keeps indices 0-3 and 14-15 and masks the rest; the spaces at
			// 6, 11 and 16 land in the growing builder, giving groups of 6, 4, 4 and 4. Other
			// lengths except 15 are returned unchanged.
			sbt=new StringBuilder(certno);
			for(int i=0;i<certno.length();i++){
				if(i>=4&&i<=13){
					sbt.replace(i,i+1,"*");
				}
				if(i>=16){
					sbt.replace(i,i+1,"*");
				}
			}
			certno=sbt.toString();
			sbt=new StringBuilder(certno);
			for(int i=0;i<certno.length();i++){
				if(i==6||i==11||i==16){
					sbt.insert(i," ");
				}
			}
			certno=sbt.toString();
		}
		return certno;
	}
	public static void formatMobile(CharSequence s, int start,
									int before, EditText editText) {
		if(s==null || s.length()==0 || s.toString().length()==0){
			return;
		}
		StringBuilder builder=new StringBuilder();
		// Rebuilds the text as 3-4-4 with spaces at index 3 and 8: other spaces are dropped, and a
		// space is inserted before the char that makes the length 4 or 9, so typing "1381" gives
		// "138 1".
		for(int i=0;i<s.length();i++){
			if(i!=3 && i!=8 && s.charAt(i)==' '){
				continue;
			}else{
				builder.append(s.charAt(i));
				if((builder.length()==4 || builder.length()==9) && builder.charAt(builder.length()-1)!=' '){
					builder.insert(builder.length()-1, ' ');
				}
			}
		}
		// setText fires the watcher again; the reformatted text equals itself, so this check stops
		// the recursion.
		if(!builder.toString().equals(s.toString())){
			// The cursor goes one past start, one more when it sits on an inserted space while
			// typing, and one back when deleting.
			int suffix = start + 1;

			if (builder.charAt(start) == ' ') {
				if (before == 0) {
					++suffix;
				} else {
					--suffix;
				}
			} else {
				if (before == 1) {
					--suffix;
				}
			}
			editText.setText(builder.toString());
			editText.setSelection(suffix);

		}
		return;
	}
	public static String formatMobile(String mobile,String split){
		if(TextUtils.isEmpty(mobile)||mobile.length()!=11){
			return mobile;
		}
		return mobile.substring(0,3)+split+mobile.substring(3,7)+split+mobile.substring(7,11);
	}
	public static String formatPerNumber(String msg) {
		Pattern p = Pattern.compile("[^0-9]");
		Matcher m = p.matcher(msg);
		msg = m.replaceAll("").trim();
		return msg;
	}

	public static int px2sp(Context context, float fontSize){
		return (int) (fontSize / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
	public static int dp2px(Context context,int dpValue){

		// Adding 0.5 rounds to the nearest pixel: 10dp at density 1.5 is 15.0 + 0.5, truncated to
		// 15.
		return (int)(dpValue * context.getResources().getDisplayMetrics().density + 0.5);
	}

	/**
	 * The button is enabled only when each field's text is strictly longer than the minLength at
	 * the same index.
	 */
	public static class MyTextWatcher implements TextWatcher{
		private EditText editTexts[];
		private int minLength[];
		private final Button btn;

		public MyTextWatcher(Button btn,EditText[] editTexts,int minLength[]){
			this.btn = btn;
			this.editTexts = editTexts;
			this.minLength=minLength;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

			try {
				boolean allLengthOk = true;
				for(int index=0;index<editTexts.length;index ++){
					allLengthOk = allLengthOk
							&& editTexts[index].getText().toString().length()
							> minLength[index];
				}

				btn.setEnabled(allLengthOk);
			} catch (IndexOutOfBoundsException e) {
				LogUtil.e(e.getLocalizedMessage());
			}

		}

		public void afterTextChanged(Editable s) {

		}


	}

}
