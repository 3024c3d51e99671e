/*
 * Keeps object lists in preferences under a caller-chosen key, each stored as a Base64 string of
 * Java serialization. The list form is an int count followed by each element; the List overload of
 * saveAllHistoryList writes it and initAllHistoryList reads it back. The single-object form has no
 * count and pairs only with getHistoryData. addHistoryData reads, changes and rewrites the whole
 * list, and clearing or emptying a list stores an empty string.
 */
package com.seldevan.mall.manager.history;

import android.content.Context;
import android.util.Base64;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.utils.PreferencesUtils;
import com.seldevan.mall.utils.Utils;
import com.tencent.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class HistoryRecordUtils {
	
	/**
	 * Duplicates are found by equals, so a stored element is not added twice; because list is a
	 * List, saving resolves to the count-prefixed overload.
	 */
	public static void addHistoryData(Context context,String key,Object obj){
		List<Object> list = getAllHistoryData(context,key);
		if(list == null){
			list = new ArrayList<Object>();
		}
		if(list.contains(obj)){
			return;
		}
		list.add(obj);
		saveAllHistoryList(context,list,key);
	}
	
	public static void clearAllData(Context context,String key){
		PreferencesUtils.putString(context, key,"");
	}
	
	public static boolean deleteObject(Context context,String key,int index){
		List<Object> list = initAllHistoryList(context,PreferencesUtils.getString(context, key));
		Object obj = list.remove(index);
		saveAllHistoryList(context,list,key);
		return obj == null;
	}
	
	/**
	 * Returns null rather than an empty list when nothing is stored under key or decoding fails
	 * before the count is read.
	 */
	public static <T> List<T> getAllHistoryData(Context context,String key){
		return initAllHistoryList(context,PreferencesUtils.getString(context, key));
	}
	
	@SuppressWarnings("unchecked")
	public static  <T> T getHistoryData(Context context,String key){
		T se = null;
		String sCacheHistoryData = PreferencesUtils.getString(context, key);
		if(!Util.isEmpty(sCacheHistoryData)){
			try {
				ObjectInputStream oi = getOutputStream(context, sCacheHistoryData);
				se = (T) oi.readObject();
			} catch (Exception e) {
				CrashReporter.getInstance().report(e,null);
				e.printStackTrace();
			}
		}
		return se;
	} 
	
	/**
	 * Builds the reading side: the stored text is Base64-decoded and wrapped in an
	 * ObjectInputStream, or null is returned when Utils.isNull holds for it.
	 */
	private static ObjectInputStream getOutputStream(Context context,String objString) throws IOException {
		ObjectInputStream oi=null;
		if(Utils.isNull(objString)){
			oi=null;
		}else{
			byte[] stream = objString.getBytes(); 
			stream = Base64.decode(stream,android.util.Base64.DEFAULT);  
			ByteArrayInputStream inputStream = new ByteArrayInputStream(stream);
			oi=new ObjectInputStream(inputStream);	
		}
		return oi;
	}
	
	@SuppressWarnings("unchecked")
	private static <T> List<T> initAllHistoryList(Context context,String objString){
		List<T> list = null;
		try{
			ObjectInputStream ois = getOutputStream(context, objString);
			if(!Utils.isNull(ois)){
				int listSize = ois.readInt();
				list = new ArrayList<T>();
				// If a read fails partway through, the elements read so far stay in list and the
				// final statement returns them.
				for(int i = 0; i < listSize; i++){
					list.add((T)ois.readObject());
				}
				return list;
			}
		}catch (Exception e) {
			CrashReporter.getInstance().report(e,null);
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Single-object form: obj is written with no count prefix, so only getHistoryData reads it
	 * back; a null obj clears the key.
	 */
	public static <T> void saveAllHistoryList(Context context,T obj,String key){
		if(obj != null){
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
	            ObjectOutputStream oos = new ObjectOutputStream(baos); 
				oos.writeObject(obj); 
				PreferencesUtils.putString(context, key,new String(Base64.encode(baos.toByteArray(), 
	                    Base64.DEFAULT)));
			} catch (Exception e) {
				CrashReporter.getInstance().report(e,null);
				e.printStackTrace();
			}
		}else{
			PreferencesUtils.putString(context, key,"");
		}
	}
	
	public static <T> void saveAllHistoryList(Context context,List<T> list,String key){
		if(Utils.isNull(list)){
			PreferencesUtils.putString(context, key,"");
		}else{
			// An empty list is stored as an empty string rather than a zero count, so a later read
			// yields null.
			if(list.size() > 0){
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
		            ObjectOutputStream oos = new ObjectOutputStream(baos);
		            oos.writeInt(list.size());
					for(T obj : list){
						oos.writeObject(obj); 
					}
			        PreferencesUtils.putString(context, key,new String(Base64.encode(baos.toByteArray(), 
		                    Base64.DEFAULT)));
				}catch (Exception e) {
					CrashReporter.getInstance().report(e,null);
					e.printStackTrace();
				}
			}else{
				PreferencesUtils.putString(context, key,"");
			}
		}
	}
}
