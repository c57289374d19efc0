/*
 * Groups static encoding and encryption helpers in nested classes: triple-DES string encryption
 * carried as Base64 text, an MD5 hex digest, a Base64 wrapper that strips line breaks, and AES
 * helpers that take Base64 keys and give hex ciphertext, or stream whole files. ThreeDES and
 * AESUtil route their Base64 work through the nested Base64 class, and the AES string methods use
 * toHex and toByte to move between cipher bytes and text. Every encrypt helper has a decrypt
 * partner with the same mode, padding, IV and key handling, and its output must be read back by
 * that partner. No state is kept besides constants.
 */
package com.rentato.qianbaobusinessnew.tool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptTool {
	/**
	 * Both methods build the key the same way and use CBC mode with the fixed iv bytes, so text
	 * decrypts only with the key string it was encrypted with.
	 */
	public static class ThreeDES{
		private final static String Algorithm = "DESede";
		private final static String iv = "01234567";
		public static String encryptThreeDESECB(String key,String src) throws Exception {
	        // DESedeKeySpec needs at least 24 bytes of the UTF-8 key and uses only the first 24; a
	        // shorter key throws InvalidKeyException.
	        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(Algorithm);
	        SecretKey securekey = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());  
			cipher.init(Cipher.ENCRYPT_MODE, securekey, ivSpec);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(baos);
			// writeChars emits each char as two big-endian bytes: a 3-char string becomes 6 bytes,
			// and padding fills it to one 8-byte block.
			out.writeChars(src);
			byte[] cipherByte=cipher.doFinal(baos.toByteArray());
			// This Base64 is the nested wrapper, which already returns a String without line
			// breaks.
			String res=new String(Base64.encodeBase64(cipherByte));
			res=res.replaceAll("\r", "");
			res=res.replaceAll("\n", "");
			return res;
			
	    }
	 
		public static String decryptThreeDESECB(String key,String src)throws Exception { 
	    	byte[] encData=Base64.decodeBase64(src.getBytes());
	        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("UTF-8"));
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(Algorithm);
	        SecretKey securekey = keyFactory.generateSecret(dks);
	        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
	        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());  
			cipher.init(Cipher.DECRYPT_MODE, securekey,ivSpec);
	        byte [] decData=cipher.doFinal(encData);
	        // Decoding as UTF-16 with no byte-order mark reads big-endian, matching the bytes
	        // writeChars produced in encryptThreeDESECB.
	        return new String(decData,"UTF-16");
	    }
	}
	
	public static class MD5{
		/**
		 * Hashes src in the platform default charset, so the digest of a non-ASCII string depends
		 * on that default.
		 */
		public static String toMd5(String src) throws Exception{  
	        String str = "";  
	        MessageDigest m=MessageDigest.getInstance("MD5");  
	        m.update(src.getBytes());
	        byte s[] = m.digest();
	        for (int i = 0; i < s.length; i++) {  
	            // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair:
	            // byte 0x0a gives 266, "10a", then "0a". The result is 32 lowercase chars.
	            str += Integer.toString((s[i] & 0xff) + 0x100, 16).substring(1);  
	        }
	        return str;  
		}  
	}
	
	/**
	 * Shadows the Apache Commons Codec class of the same name, so unqualified Base64 calls in this
	 * file resolve here.
	 */
	public static class Base64{
		public static String encodeBase64(byte[] input){
			String encStr = new String(org.apache.commons.codec.binary.Base64.encodeBase64(input));
			encStr=encStr.replaceAll("\r", "");
			encStr=encStr.replaceAll("\n", "");
			return encStr;
		}
		
		public static byte[] decodeBase64(byte[] input){
			return org.apache.commons.codec.binary.Base64.decodeBase64(input);
		}
	}
	/**
	 * The string methods decode the key from Base64 into raw AES key bytes, which must be 16, 24
	 * or 32 long, and carry ciphertext as uppercase hex; the file methods instead pad a plain
	 * string key.
	 */
	public static class AESUtil{
		private static final int keyLenght=16;
		private static final String defaultV="0";
		
		/**
		 * Uses the provider's default AES mode and padding with no IV; reversed by decrypt(String,
		 * String).
		 */
		public static String encrypt(String key, String content) throws Exception {
			return toHex(encrypt(Base64.decodeBase64(key.getBytes()), content.getBytes("utf-8")));
		}
		

		/**
		 * Uses CBC with PKCS5 padding and a zero IV; reversed by decryptToJava(String, String).
		 */
		public static String encrypt2Java(String key, String content)
				throws Exception {
			return toHex(encrypt2Java(Base64.decodeBase64(key.getBytes()), content.getBytes("utf-8")));
		}

		
		public static String decrypt(String key, String Localcontent)
				throws Exception {
			// toByte accepts upper- or lowercase hex and turns it back into cipher bytes.
			byte[] result = decrypt(Base64.decodeBase64(key.getBytes()), toByte(Localcontent));
			return new String(result,"utf-8") ;
		}
		

		public static String decryptToJava(String key, String Localcontent)
				throws Exception {
			byte[] rawKey=Base64.decodeBase64(key.getBytes());
			byte[] result = decryptToJava(rawKey, toByte(Localcontent));
			return new String(result,"utf-8") ;
		}
		
		// Pads the key on the right with defaultV until it reaches the given length
		private static String toMakekey(String key, int length, String defaultV) {
			int strLen = key.length();
			if (strLen < length) {
				// Example: "abc" with length 16 and "0" becomes "abc" plus thirteen zeros; keys
				// already at or past the length come back unchanged.
				while (strLen < length) {
					StringBuffer buffer = new StringBuffer();
					buffer.append(key).append(defaultV);
					key = buffer.toString();
					strLen = key.length();
				}
			}
			return key;
		}
		
		private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			return cipher.doFinal(clear);
		}

		private static byte[] encrypt2Java(byte[] raw, byte[] clear)
				throws Exception {
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// new byte[getBlockSize()] gives a 16-byte IV of zeros, and decryptToJava builds the
			// same one, which lets the pair interoperate.
			IvParameterSpec ivSpec = new IvParameterSpec(new byte[cipher
					.getBlockSize()]);
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
			return cipher.doFinal(clear);
		}

		private static byte[] decrypt(byte[] raw, byte[] encrypted)
				throws Exception {
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			return cipher.doFinal(encrypted);
		}

		private static byte[] decryptToJava(byte[] raw, byte[] encrypted)
				throws Exception {
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec ivSpec = new IvParameterSpec(new byte[cipher
					.getBlockSize()]);
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
			return cipher.doFinal(encrypted);
		}

		
		private final static String HEX = "0123456789ABCDEF";   
	    
	  
		/**
		 * toHex(String) and fromHex both use the platform default charset for the string side.
		 */
		public static String toHex(String s) {    
			return toHex(s.getBytes());
		}  
		  
		public static String fromHex(String hex)    {  
			return new String(toByte(hex));  
		} 
		
		
		public static byte[] toByte(String hexString) {    
			int len = hexString.length()/2;    
			byte[] result = new byte[len];    
			for (int i = 0; i < len; i++)   
				result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();  
			return result;  
		}    
		
		public static String toHex(byte[] buf) {    
			if (buf == null)    
				return "";    
			StringBuffer result = new StringBuffer(2*buf.length);    
			for (int i = 0; i < buf.length; i++) 
				appendHex(result, buf[i]);   
			return result.toString();  
		}    
		
		private static void appendHex(StringBuffer sb, byte b) { 
			// Masking with 0x0f drops sign-extended bits: byte -1 shifts to -1 and masks to 15, so
			// both digits become 'F'.
			sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));  
		} 
		
		
		/**
		 * The key is right-padded with '0' to 16 characters and its default-charset bytes become
		 * the AES key, so a key whose bytes are not 16, 24 or 32 long fails in init.
		 */
		public static Cipher initAESCipher(String sKey,int mode){
	        Cipher cipher=null;
			try {
	            sKey=toMakekey(sKey, keyLenght, defaultV);
				
				byte[] rawKey = sKey.getBytes();
				
				SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
				cipher = Cipher.getInstance("AES");
				cipher.init(mode,
						skeySpec);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			}
			return cipher;
	    }  
			
		public static File encryptFile(File image,String name,String sys_path,String localFormatkey){
			File f=null;
			FileOutputStream fos=null;
			FileInputStream fis=null;
			try {
				// If image cannot be opened, the exception comes before f is assigned, so null is
				// returned; later failures return f with whatever was written.
				fis = new FileInputStream(image);
				// sys_path and name are joined as plain strings, so sys_path needs its own
				// trailing separator.
				f=new File(sys_path+name);
				fos=new FileOutputStream(f);
				Cipher cipher=initAESCipher(localFormatkey,Cipher.ENCRYPT_MODE);
				CipherInputStream  cis=new CipherInputStream (fis,cipher);
				byte[] buffer=new byte[1024];
				int r;
				// CipherInputStream encrypts while reading and adds the final padded block once
				// the input is exhausted.
				while((r=cis.read(buffer))!=-1){
					fos.write(buffer,0,r);
					fos.flush();
				}
				// Closing cis also closes fis; the finally block closes both again and reports any
				// further IOException.
				cis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return f;
		}
		
		public static  File decryptFile(File file,String name,String sys_path,String  localFormatKey){
			OutputStream localOutputStream=null;
			InputStream localInputStream=null;
			File f=null;
		    try {  
		    	// Here f is assigned before any stream opens, so a File is returned even when the
		    	// input is missing.
		    	f=new  File(sys_path+name);
				Cipher localCipher=initAESCipher(localFormatKey,Cipher.DECRYPT_MODE);
			       
				localInputStream = new FileInputStream(file); 
				localOutputStream = new  FileOutputStream(f);  
				CipherOutputStream localCipherOutputStream = new  CipherOutputStream(localOutputStream, localCipher);  
				byte[] cache = new byte[1024];  
				int nRead = 0; 
				while((nRead = localInputStream.read(cache)) >= 0)  {  
					localCipherOutputStream.write(cache, 0, nRead);  
				}  
				// Closing the CipherOutputStream runs the final decryption step and writes the
				// last block; without it the output file would be short.
				localCipherOutputStream.close();  
		    } catch  (IOException e) {  
		        e.printStackTrace();  
		    }finally {  
		    	if (localInputStream != null) {
		    	    try {
		    	    	localInputStream.close();
		    	    } catch (IOException e) {
					e.printStackTrace();
		    	    }
		    	}
		    	if (localOutputStream != null) {
		    	    try {
		    	    	localOutputStream.close();
		    	    } catch (IOException e) {
					e.printStackTrace();
		    	    }
		    	}
		    }  
		    		    
		    return f;  
		}
	}
}
