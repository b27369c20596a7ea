/*
 * Static helpers that cache text and image bytes in files, and that pull data out of HTML with
 * regular expressions. writeCache and writeToSDCache store text in the app's external cache
 * directory under the MD5 of a url. readCache finds the same file by recomputing that name, so the
 * same url string must be used for writing and reading. The other methods work on strings:
 * rewriting root-relative image paths, stripping tags, and collecting numeric ids or whole anchors
 * from links of one fixed form.
 */
package com.quatato.duanzi.phone.ui.util;

import android.content.Context;

import com.quatato.duanzi.phone.util.MD5;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CacheUtil {

	/**
	 * 写入缓存
	 * @param mContext
	 * @param url
	 * @param content
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void writeCache(Context mContext, String url , String content) throws FileNotFoundException, IOException {
		// readCache uses the same file name. An existing file is overwritten, and the text is
		// encoded with the platform default charset.
		File mFile = new File(mContext.getExternalCacheDir(), MD5.getMD5(url));//利用md5的url作为文件名
		FileOutputStream fos = new FileOutputStream(mFile);
		fos.write(content.getBytes());
		fos.flush();
		fos.close();
	}
	
	/**
	 * 写入到sd卡
	 * @param mContext
	 * @param url
	 * @param content
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void writeToSDCache(Context mContext, String url , String content) throws FileNotFoundException, IOException {
		// Same steps as writeCache, so the same url produces the same file.
		File mFile = new File(mContext.getExternalCacheDir(), MD5.getMD5(url));//利用md5的url作为文件名
		FileOutputStream fos = new FileOutputStream(mFile);
		fos.write(content.getBytes());
		fos.flush();
		fos.close();
	}
	
	/**
	 * 读取缓存
	 * @param mContext
	 * @param url
	 * @return
	 */
	public static String readCache(Context mContext, String url) {
		File cacheF = new File(mContext.getExternalCacheDir(), MD5.getMD5(url));
		boolean fileExists = cacheF.isFile();//得到这个文件路径下的文件
		try {
			if(fileExists){
				BufferedReader reader = new BufferedReader(new FileReader(cacheF));
				StringBuffer sb = new StringBuffer();
				String line = null;
				// readLine strips line breaks and they are not added back, so multi-line content
				// comes back joined into one line.
				while((line = reader.readLine())!=null){
					sb.append(line);
				}
				reader.close();
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the file is absent or reading threw.
		return null;
	}
	
	/**
	 * 将byte文件保存为图片
	 * @param bfile
	 * @param path 路径
	 * @return
	 */
	public static boolean writeToPic(final byte[] bfile,final String path){
		File mFile = new File(path);
		// True only when the whole array was written and the stream closed. Any exception gives
		// false.
		boolean okay=false; 
		try {
			FileOutputStream os = new FileOutputStream(mFile);
			os.write(bfile);
		    os.close();
		    okay=true;     
		} catch (Exception e) {
			okay=false;
		    e.printStackTrace();
		}
		return okay;
	}
	
	
	
	/**
	 * 读取html中没有http://的路径转为 缓存中的url
	 * @param content 要读取的html
	 * @param filePath 要绑定的地址
	 */
	public static String replaceWithHttp(String content,String filePath){
		try {
	    	if(StringUtil.isNotNull(content)&&StringUtil.isNotNull(filePath)){
	    		// Captures a src value that starts with '/' and ends in three characters from
	    		// small sets, as in .png or .gif. The dot before them matches any character.
	    		final Pattern p = Pattern.compile("src=\"(/[^\"]+.[g|j|p][i|p|n][f|g])\"");//以/开头的图片
				Matcher m = p.matcher(content);
				while(m.find()){
					// Every occurrence of the path in the whole content gets the prefix:
					// src="/a/b.png" with filePath cache becomes src="cache//a/b.png". The matcher
					// is rebuilt because content changed. The loop ends once no src starts with
					// '/', so filePath must not start with '/'.
					content=content.replace(m.group(1), filePath+"/"+m.group(1));
					m = p.matcher(content);
				}
	    	}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null or empty inputs, and any exception, return content unchanged.
		return content;
	}
	
	/**
	 * 去除html代码
	 * @param htmlStr
	 * @return
	 */
	public static String delHTMLTag(String htmlStr){ 
		String regEx_script="<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式 
		String regEx_style="<style[^>]*?>[\\s\\S]*?<\\/style>"; //定义style的正则表达式 
		String regEx_html="<[^>]+>"; //定义HTML标签的正则表达式 
		// Script and style blocks are removed first, bodies included, because stripping tags first
		// would leave their code as text. Example: <p>Hi<script>x</script></p> becomes Hi.
		Pattern p_script=Pattern.compile(regEx_script,Pattern.CASE_INSENSITIVE); 
		Matcher m_script=p_script.matcher(htmlStr); 
		htmlStr=m_script.replaceAll(""); //过滤script标签 
		Pattern p_style=Pattern.compile(regEx_style,Pattern.CASE_INSENSITIVE); 
		Matcher m_style=p_style.matcher(htmlStr); 
		htmlStr=m_style.replaceAll(""); //过滤style标签 
		Pattern p_html=Pattern.compile(regEx_html,Pattern.CASE_INSENSITIVE); 
		Matcher m_html=p_html.matcher(htmlStr); 
		htmlStr=m_html.replaceAll(""); //过滤html标签 
		return htmlStr.trim(); //返回文本字符串 
	} 
	
	/**
	 * 匹配段子的url
	 * @param content
	 * @return
	 */
	public static String getItemsUrl(String content){
		// Starts from a fixed request URL ending in '='. Each matched link's numeric id is
		// appended, followed by a comma.
		StringBuffer items = new StringBuffer("http://i.snssdk.com/2/essay/zone/detail/?group_ids=");//base_url
		try {
			if(StringUtil.isNotNull(content)){
				final Pattern p = Pattern.compile("<a href=\"http://m.neihanshequ.com/group/([0-9]+)/\">[^<]+</a>");
				Matcher m = p.matcher(content);
				while(m.find()){
					items.append(m.group(1)).append(",");//id
				}
				// Drops the trailing comma, so ids 12 and 34 give ...=12,34. With no matches the
				// base ends in '=', nothing is removed, and the bare base URL is returned.
				if(items.charAt(items.length()-1)==','){
					items.deleteCharAt(items.length()-1);//去除最后一个,
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items.toString();
	}
	
	
	/**
	 * 得到标签与url的类别
	 * @param content
	 * @return
	 */
	public static ArrayList<String> getItemsRelace(String content){
		ArrayList<String> lists = new ArrayList<String>();
		try {
			if(StringUtil.isNotNull(content)){
				final Pattern p = Pattern.compile("<a href=\"http://m.neihanshequ.com/group/([0-9]+)/\">[^<]+</a>");
				Matcher m = p.matcher(content);
				while(m.find()){
					// m.group() is the whole anchor, not just the id. Anchors are kept in document
					// order, duplicates included.
					lists.add(m.group());//item
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lists;
	}
}
