/*
 * Plain serializable record for one news item, carried from network parsing to cloud storage and
 * local database rows.
 */
package com.quatato.duanzi.phone.entity;

import java.io.Serializable;

public class News implements Serializable{

	public String id; 
	public String title; 
	public String digest; 
	public String imgsrc; 
	public int count; 
	public String time;
	public String url;
	public String boardid;
	public String updatedAt; 
	public String createdAt; 

}
